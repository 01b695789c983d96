/*
 * A broadcast receiver whose only work is passing the dismissal to
 * GcmNotificationIntentService.cancelNotification with the context it was given.
 */
package com.solbetor.finder.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.solbetor.finder.GcmNotificationIntentService;

/**
 * Fired when the user dismisses the push notification: clears it and resets the badge count.
 */
public class NotificationDeleteReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        GcmNotificationIntentService.cancelNotification(context);
    }
}
