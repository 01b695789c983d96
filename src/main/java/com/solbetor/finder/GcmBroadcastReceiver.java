/*
 * Sends each incoming GCM intent on to the notification service in this package while a wake lock
 * keeps the device awake.
 */
package com.solbetor.finder;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.WakefulBroadcastReceiver;

/**
 * Receives GCM messages and hands the intent to GcmNotificationIntentService under a wake lock.
 */
public class GcmBroadcastReceiver extends WakefulBroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        // The explicit component makes sure the intent can only start this package's service.
        ComponentName comp = new ComponentName(context.getPackageName(), GcmNotificationIntentService.class.getName());
        // The wake lock is held until the service reports the intent complete.
        startWakefulService(context, intent.setComponent(comp));
        // RESULT_OK is the result code that goes back to whoever sent an ordered broadcast.
        setResultCode(Activity.RESULT_OK);
    }
}
