package com.solbetor.finder.games;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.preference.PreferenceManager;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.solbetor.finder.TestSupport;
import com.solbetor.finder.application.GBApplication;
import com.solbetor.finder.events.NotificationEvents.EventKind;
import com.solbetor.finder.events.models.messages.NotificationMessage;
import com.solbetor.finder.screens.games.GamesScreen;
import com.solbetor.finder.server.StandInServer;

import de.greenrobot.event.EventBus;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GamesLinkPresenterTest {
    private final List<NotificationMessage> games = new ArrayList<>();
    private StandInServer server;
    private GBApplication app;

    public void onEvent(NotificationMessage message) {
        games.add(message);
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

    private GamesScreen open(int loginType, Intent intent) {
        PreferenceManager.getDefaultSharedPreferences(app).edit().putInt("games_login_type", loginType).commit();
        return Robolectric.buildActivity(GamesScreen.class, intent).setup().get();
    }

    private static Intent registration(int scheduleId) {
        return new Intent().putExtra("request_code", 50).putExtra("game_schedule_id", scheduleId);
    }

    /** The shown dialog whose title or content is the text, or null. */
    private static MaterialDialog shown(String text) {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            MaterialDialog shown = (MaterialDialog) dialog;
            if (text.equals(shown.getTitleView().getText().toString()) || text.equals(shown.getContentView().getText().toString())) return shown;
        }
        return null;
    }

    @Test
    public void deviceSignInRegistersForTheGameAndOpensIt() throws Exception {
        GamesScreen screen = open(3, registration(StandInServer.GAME_SCHEDULE_ID));
        TestSupport.waitFor(() -> !games.isEmpty());
        assertEquals(EventKind.Games, games.get(0).getKind());
        Intent game = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, game.getAction());
        assertEquals(server.getUrl() + "games/700", game.getDataString());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertTrue(screen.isFinishing());
        assertTrue(GamesStateHelper.b(screen));
    }

    @Test
    public void rulesSignInShowsTheRulesAndAnswersTheInitDataChallenge() throws Exception {
        TestSupport.loadInitData();
        GamesScreen screen = open(4, new Intent());
        assertEquals(server.getUrl() + "rules", shadowOf(screen).getNextStartedActivity().getDataString());
        TestSupport.waitFor(() -> !games.isEmpty());
        assertEquals(Long.toString(StandInServer.RULES_CHALLENGE_ID), GamesStateHelper.getUser(screen));
        assertTrue(GamesStateHelper.b(screen));
        assertEquals(51, shadowOf(screen).getResultCode());
    }

    @Test
    public void failuresReachTheUser() throws Exception {
        // game by id: no such schedule
        GamesScreen screen = open(3, registration(99));
        TestSupport.waitFor(() -> !games.isEmpty());
        assertNull(shadowOf(screen).getNextStartedActivity());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());

        // name sign-in: response code 2 shows the server's message, then the name dialog signs in
        GamesStateHelper.b(app);
        games.clear();
        screen = open(2, new Intent());
        MaterialDialog nameDialog = shown("Enter name_Unstyled");
        TestSupport.waitFor(() -> "Please enter a name.".equals(ShadowToast.getTextOfLatestToast()));
        nameDialog.getInputEditText().setText("Ann");
        nameDialog.getActionButton(DialogAction.POSITIVE).performClick();
        TestSupport.waitFor(() -> !games.isEmpty());
        assertEquals(51, shadowOf(screen).getResultCode());
        assertEquals("Ann", GamesStateHelper.getUser(screen));

        // social sign-in without the grant: card dialog, then the social request, then the error
        TestSupport.loadInitData();
        GamesStateHelper.b(app);
        screen = open(0, new Intent());
        assertTrue(shown("Do you have a loyalty card?").isShowing());
        TestSupport.waitFor(() -> shown("Not allowed") != null);
        assertTrue(GamesStateHelper.getUser(screen).isEmpty());
        shown("Not allowed").getActionButton(DialogAction.POSITIVE).performClick();
        assertTrue(screen.isFinishing());
        assertEquals(51, shadowOf(screen).getResultIntent().getIntExtra("request_code", 0));
    }
}
