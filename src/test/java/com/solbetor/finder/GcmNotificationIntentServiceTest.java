/*
 * Drives GcmNotificationIntentService the way a push arrives: a broadcast reaches the app's
 * receiver, the receiver starts the service, and the test runs the service's handler
 * synchronously. The test class registers itself on the default EventBus and records every posted
 * event in order. The NotificationManager and BadgeCounter show what the service left behind.
 */
package com.solbetor.finder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import com.solbetor.finder.events.NotificationEvents.EventKind;
import com.solbetor.finder.events.bus.messages.NotificationEvent;
import com.solbetor.finder.events.bus.messages.RefreshEvent;

import de.greenrobot.event.EventBus;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GcmNotificationIntentServiceTest {
    private final List<Object> events = new ArrayList<>();
    private Application app;
    private NotificationManager notifications;

    /**
     * Catches every event posted while the test is registered, since its parameter is Object.
     */
    public void onEvent(Object event) {
        events.add(event);
    }

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
    }

    /** Broadcasts the GCM intent as the system does and runs the service with what the receiver started. */
    private void deliver(Intent message) {
        // The action and the app's own package limit delivery to this app's receivers.
        app.sendBroadcast(message.setAction("com.google.android.c2dm.intent.RECEIVE").setPackage(app.getPackageName()));
        // Broadcasts are delivered on the main looper; without idling, no service would have been
        // started yet.
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(app).getNextStartedService();
        GcmNotificationIntentService service = Robolectric.buildIntentService(GcmNotificationIntentService.class, started).create().get();
        // Calling onHandleIntent directly runs the work on the test thread, so its effects are
        // visible when it returns.
        service.onHandleIntent(started);
    }

    @Test
    public void messagesShowNotificationAndDismissalClearsIt() throws Exception {
        deliver(new Intent().putExtra("alert", "Fuel is cheaper today"));
        Notification first = shadowOf(notifications).getNotification(1);
        assertEquals("Fuel is cheaper today", first.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("New messages from Finder", first.extras.getString(Notification.EXTRA_TEXT));
        assertEquals(1, first.number);
        assertTrue(shadowOf(first.contentIntent).getSavedIntent().getBooleanExtra("start messages", false));
        // Events arrive in this order: a RefreshEvent naming the message count and the promotion
        // list, then a NotificationEvent.
        assertEquals(Arrays.asList(EventKind.MessageCount, EventKind.PromotionList), ((RefreshEvent) events.get(0)).getKinds());
        assertTrue(events.get(1) instanceof NotificationEvent);

        deliver(new Intent().putExtra("alert", "Another"));
        // The notification keeps id 1, so the second message updates it rather than adding
        // another.
        Notification second = shadowOf(notifications).getNotification(1);
        // With two messages the title becomes the count instead of the latest alert, and the badge
        // counter stores 2.
        assertEquals("2 new messages", second.extras.getString(Notification.EXTRA_TITLE));
        assertEquals(2, second.number);
        assertEquals(2, new BadgeCounter(app).getBadgeCount());

        // Sending the delete intent acts as the user dismissing the notification; idling lets its
        // handler run.
        second.deleteIntent.send();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(notifications).getNotification(1));
        assertEquals(0, new BadgeCounter(app).getBadgeCount());
    }

    @Test
    public void otherMessageTypesAndEmptyMessagesShowNothing() {
        // A message_type of deleted_messages is ignored even though it carries an alert.
        deliver(new Intent().putExtra("message_type", "deleted_messages").putExtra("alert", "x"));
        // An intent with no extras, handed straight to a fresh service, must also produce nothing.
        Robolectric.buildIntentService(GcmNotificationIntentService.class).create().get().onHandleIntent(new Intent());
        assertNull(shadowOf(notifications).getNotification(1));
        assertTrue(events.isEmpty());
        assertEquals(0, new BadgeCounter(app).getBadgeCount());
    }
}
