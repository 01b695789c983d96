package com.solbetor.finder;

import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.content.WakefulBroadcastReceiver;

import com.Fastop.finder.R;
import com.solbetor.finder.application.GBApplication;
import com.solbetor.finder.events.NotificationEvents.EventKind;
import com.solbetor.finder.events.bus.messages.NotificationEvent;
import com.solbetor.finder.events.bus.messages.RefreshEvent;
import com.solbetor.finder.receivers.NotificationDeleteReceiver;
import com.solbetor.finder.screens.InitScreen;
import com.solbetor.finder.util.ViewUtils;
import com.google.android.gms.gcm.GoogleCloudMessaging;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * Intent service that shows a notification when a GCM message arrives.
 */
public class GcmNotificationIntentService extends IntentService {
    /**
     * This stays empty when the lookup in onCreate fails, and the notification content is then
     * formatted with an empty name.
     */
    private String appName = "";

    public GcmNotificationIntentService() {
        // IntentService takes a worker thread name; an empty one is passed here.
        super("");
    }

    @Override
    public void onCreate() {
        super.onCreate();


        try {
            PackageManager packageManager = getPackageManager();
            // The activity is named by a string literal, so renaming InitScreen makes this throw
            // NameNotFoundException. That exception is caught and leaves appName at its initial
            // value.
            ComponentName comp = new ComponentName(getPackageName(), "com.solbetor.finder.screens.InitScreen");
            ActivityInfo activityInfo = packageManager.getActivityInfo(comp, PackageManager.GET_META_DATA);
            appName = activityInfo.nonLocalizedLabel.toString();
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        Bundle extras = intent.getExtras();
        GoogleCloudMessaging gcm = GoogleCloudMessaging.getInstance(this);

        // The getMessageType() intent parameter must be the intent you received
        // in your BroadcastReceiver.
        String messageType = gcm.getMessageType(intent);

        if (extras != null && !extras.isEmpty()) { // has effect of unparcelling Bundle
            // Only data messages produce a notification. Other message types and empty extras are
            // dropped, but the wake lock is still released below.
            if (GoogleCloudMessaging.MESSAGE_TYPE_MESSAGE.equals(messageType)) {
                showNotification(intent.getExtras());
            }
        }
        // Release the wake lock provided by the WakefulBroadcastReceiver.
        WakefulBroadcastReceiver.completeWakefulIntent(intent);
    }

    /**
     * Shows the push notification for the received message and updates the badge count.
     */
    public void showNotification(Bundle extras) {
        NotificationManager mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        BadgeCounter badgeCounter = new BadgeCounter(getApplicationContext());

        String title = extras.getString("alert");
        String content = String.format(GBApplication.getInstance().getLocalization().getNotificationContentFormat(), appName);

        // The badge counter holds the count from before this message. For example, a stored 0
        // gives unread 1 and keeps the alert text as the title, while a stored 2 gives unread 3
        // and a title from NotificationsLabelTitle formatted with "3".
        int unread = badgeCounter.getBadgeCount() + 1;
        if (unread > 1) {
            title = ViewUtils.getFormattedString("NotificationsLabelTitle", new Object[]{Integer.toString(unread)});
        }

        Notification.Builder builder = new Notification.Builder(this)
                .setSmallIcon(R.drawable.logo_push_notification)
                .setContentTitle(title)
                .setContentText(content)
                .setTicker(GBApplication.getInstance().getLocalization().getNotificationTicker())
                .setDefaults(Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE);

        Intent pushIntent = createActivityIntent();
        // Request code 1 with FLAG_UPDATE_CURRENT reuses a single PendingIntent and replaces its
        // extras each time instead of creating a new one.
        PendingIntent contentIntent = PendingIntent.getActivity(this, 1, pushIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        builder.setContentIntent(contentIntent);
        Notification notificationNew = builder.build();
        // Auto-cancel removes the notification on tap. A tap does not fire the delete intent, so
        // only a dismissal reaches NotificationDeleteReceiver.
        notificationNew.flags |= Notification.FLAG_AUTO_CANCEL;
        notificationNew.number = unread;
        notificationNew.deleteIntent = createDeleteIntent();

        // With the fixed id 1, each message replaces the previous notification. cancelNotification
        // depends on this same id.
        mNotificationManager.notify(1, notificationNew);

        // The count is stored after notify, so the next message counts up from this value.
        badgeCounter.setBadgeCount(unread);

        postCountEvents();
    }

    private Intent createActivityIntent() {
        // Put in some extra bundle information to launch into the right spot in the navigation
        Intent pushIntent = new Intent(this, InitScreen.class);
        // The extra key contains a space, and any reader must use the exact same literal.
        pushIntent.putExtra("start messages", true);
        return pushIntent;
    }

    private PendingIntent createDeleteIntent() {

        // Add clear intent to reset count if intent was cleared but not tapped
        Intent clearIntent = new Intent(this, NotificationDeleteReceiver.class);
        return PendingIntent.getBroadcast(this, 1, clearIntent, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    /**
     * Helper method to cancel the notification
     *
     * @param context the context used to reach the notification service
     */
    public static void cancelNotification(Context context) {
        NotificationManager nMgr = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // This id must stay equal to the one used in showNotification.
        nMgr.cancel(1);

        // Reset the badge count
        resetBadge(context);
    }

    /**
     * Set's the app's badge icon count to 0, based on the notification tab count
     *
     * @param context the context used for the badge counter
     */
    private static void resetBadge(Context context) {
        BadgeCounter badgeCounter = new BadgeCounter(context);
        badgeCounter.setBadgeCount(0);
    }

    private void postCountEvents() {
        List<EventKind> eventKinds = new ArrayList<>();
        eventKinds.add(EventKind.MessageCount);
        eventKinds.add(EventKind.PromotionList);
        // Listeners receive the refresh for message count and promotion list before the
        // NotificationEvent.
        EventBus.getDefault().post(new RefreshEvent(eventKinds));

        EventBus.getDefault().post(new NotificationEvent());
    }
}
