/*
 * Moves the games flow on from one held activity. It opens game and rules URLs in the browser and
 * sets that activity's result for whoever started it. It also starts the settings screen from a
 * given activity. Results set here reach the caller only when the activity finishes.
 */
package com.solbetor.finder;

import android.app.Activity;
import android.content.Intent;

import com.solbetor.finder.entities.games.GameEntry;
import com.solbetor.finder.helpers.BrowserLauncher;
import com.solbetor.finder.screens.StandardActivity;
import com.solbetor.finder.screens.settings.SettingsScreen;

/**
 * Where the games flow goes next: the game itself, the rules, the user's settings, or back to the
 * caller with a result.
 */
public class GameNavigator {
    private final StandardActivity activity;

    public GameNavigator(StandardActivity activity) {
        this.activity = activity;
    }

    /** Opens the game. */
    public void openGame(GameEntry entry) {
        BrowserLauncher.openUrl(entry.getUrl(), activity);
        // Success is recorded right after the browser is asked to open the game, so the caller
        // sees RESULT_OK once this activity finishes.
        setResult(Activity.RESULT_OK);
    }

    /** Returns to the caller with the result and the request code it answers. */
    public void returnToCaller(int requestCode, int resultCode) {
        // The request code travels in the "request_code" extra, so the caller can match the result
        // even though it arrives under the caller's own request.
        activity.setResult(resultCode, new Intent().putExtra("request_code", requestCode));
    }

    public void setResult(int resultCode, Intent data) {
        activity.setResult(resultCode, data);
    }

    public void setResult(int resultCode) {
        activity.setResult(resultCode);
    }

    /** Opens the user's settings, where name and card are entered; the id is not a request code. */
    public void openSettings(StandardActivity from, int id) {
        // The settings screen is started from the given activity, not the one held by this
        // navigator.
        from.startActivity(new Intent(from, SettingsScreen.class));
    }

    /** Shows the games rules, which the user accepts before a rules sign-in. */
    public void showRules() {
        // Before the init response arrives there is no payload, and the call does nothing.
        if (activity.getInitPayload() != null) {
            BrowserLauncher.openUrl(activity.getInitPayload().getRulesUrl(), activity);
        }
    }
}
