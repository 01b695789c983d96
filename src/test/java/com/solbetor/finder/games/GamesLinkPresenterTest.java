/*
 * Runs GamesScreen against StandInServer for each games login type and checks which pages open,
 * what is stored and what the user is told. Each test starts a server, and the class counts
 * NotificationMessage events from the default EventBus in games; the waits use that count as the
 * sign that a flow has ended. open stores the login type in preferences before building the
 * screen, so the screen reads it at start. confirm finds the newest dialog by its text, types into
 * it when input is given and presses its positive button.
 */
package com.solbetor.finder.games;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.preference.PreferenceManager;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.solbetor.finder.TestSupport;
import com.solbetor.finder.application.GBApplication;
import com.solbetor.finder.events.models.messages.NotificationMessage;
import com.solbetor.finder.screens.games.GamesScreen;
import com.solbetor.finder.screens.settings.SettingsScreen;
import com.solbetor.finder.server.StandInServer;

import de.greenrobot.event.EventBus;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class GamesLinkPresenterTest {
    private int games;
    private StandInServer server;
    private GBApplication app;

    public void onEvent(NotificationMessage message) {
        // Counts every NotificationMessage, so a failure message ends a wait just as a success
        // does.
        games++;
    }

    @Before
    public void setUp() throws Exception {
        server = TestSupport.startServer();
        app = GBApplication.getInstance();
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
        server.stop();
    }

    private ActivityController<GamesScreen> open(int loginType, Intent intent) {
        PreferenceManager.getDefaultSharedPreferences(app).edit().putInt("games_login_type", loginType).commit();
        return Robolectric.buildActivity(GamesScreen.class, intent).setup();
    }

    private static Intent registration(int scheduleId) {
        // The extras carry request code 50 and the schedule id to register for.
        return new Intent().putExtra("request_code", 50).putExtra("game_schedule_id", scheduleId);
    }

    private static MaterialDialog latest() {
        return (MaterialDialog) ShadowDialog.getLatestDialog();
    }

    /** Waits for a dialog with the title or content, types the input if any and confirms. */
    private static void confirm(String text, String input) throws Exception {
        // Title and content are joined with | so the text can be found in either one.
        TestSupport.waitFor(() -> (latest().getTitleView().getText() + "|" + latest().getContentView().getText()).contains(text));
        if (input != null) latest().getInputEditText().setText(input);
        latest().getActionButton(DialogAction.POSITIVE).performClick();
    }

    @Test
    public void deviceSignInRegistersForTheGameAndOpensItOnce() throws Exception {
        GamesScreen screen = open(3, registration(StandInServer.GAME_SCHEDULE_ID)).get();
        TestSupport.waitFor(() -> games > 0);
        // The game page on the server opens exactly once; the second lookup finds no further
        // activity.
        assertEquals(server.getUrl() + "games/700", shadowOf(screen).getNextStartedActivity().getDataString());
        assertNull(shadowOf(screen).getNextStartedActivity());
        assertEquals(1, ShadowToast.shownToastCount());
    }

    @Test
    public void rulesSignInAnswersTheChallengeOnceBackFromTheRules() throws Exception {
        // no challenge yet: back to the caller, nothing stored
        ActivityController<GamesScreen> controller = open(4, new Intent());
        // Pausing, stopping, then restarting and resuming acts as a return from another screen.
        controller.pause().stop().restart().start().resume();
        assertTrue(controller.get().isFinishing());
        // Without init data there is no challenge, so the screen finishes and stores no user.
        assertTrue(GamesStateHelper.getUser(app).isEmpty());

        TestSupport.loadInitData();
        controller = open(4, new Intent());
        GamesScreen screen = controller.get();
        // With init data the rules page opens first, and no user is stored until the screen comes
        // back.
        assertEquals(server.getUrl() + "rules", shadowOf(screen).getNextStartedActivity().getDataString());
        assertTrue(GamesStateHelper.getUser(screen).isEmpty());
        controller.pause().stop().restart().start().resume();
        TestSupport.waitFor(() -> games > 0);
        // Coming back answers the challenge: the user becomes the challenge id and the result code
        // is 51.
        assertEquals(Long.toString(StandInServer.RULES_CHALLENGE_ID), GamesStateHelper.getUser(screen));
        assertEquals(51, shadowOf(screen).getResultCode());
    }

    @Test
    public void failuresReachTheUser() throws Exception {
        // game by id: no such schedule
        GamesScreen screen = open(3, registration(99)).get();
        // Schedule 99 is unknown to the server: a message still arrives, but no game page opens.
        TestSupport.waitFor(() -> games > 0);
        assertNull(shadowOf(screen).getNextStartedActivity());

        // name sign-in: nothing is sent before a name; an empty one gets the server's message
        GamesStateHelper.clearSignIn(app);
        // Reset so that the next wait sees only events from the name sign-in.
        games = 0;
        open(2, new Intent());
        confirm("Enter name", "");
        TestSupport.waitFor(() -> "Please enter a name.".equals(ShadowToast.getTextOfLatestToast()));
        // A second open with a real name stores it as the user once the message arrives.
        screen = open(2, new Intent()).get();
        confirm("Enter name", "Ann");
        TestSupport.waitFor(() -> games > 0);
        assertEquals(3, ShadowToast.shownToastCount()); // two welcomes, one refusal
        assertEquals("Ann", GamesStateHelper.getUser(screen));

        // social, no registered card: the settings, then back from them the not-granted error
        TestSupport.loadInitData();
        GamesStateHelper.clearSignIn(app);
        ActivityController<GamesScreen> controller = open(0, new Intent());
        screen = controller.get();
        confirm("Do you have a loyalty card?", null);
        confirm("Is your card registered?", null);
        // Confirming both questions opens SettingsScreen.
        assertEquals(SettingsScreen.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        controller.pause().stop().restart().start().resume();
        confirm("Not allowed", null);
        assertTrue(screen.isFinishing());
        // The result intent passes request code 51 back to the caller.
        assertEquals(51, shadowOf(screen).getResultIntent().getIntExtra("request_code", 0));
    }
}
