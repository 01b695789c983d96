/*
 * Reads and writes the games state in the private shared preferences file "games". That file holds
 * the user and password, plus the game user id with its login type. The rules challenge id is not
 * stored here; it comes from the init data held by the activity. Sign-in is judged only by whether
 * game_user_id is present, and clearSignIn wipes every key of the file at once.
 */
package com.solbetor.finder.games;

import android.content.Context;
import android.content.SharedPreferences;

import com.solbetor.finder.screens.StandardActivity;

/**
 * The player's games state: credentials, the game user id once signed in, and the rules
 * challenge from the init data.
 */
public class GamesStateHelper {
    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("games", Context.MODE_PRIVATE);
    }

    /** Login types 0 and 1 sign in with a social account. */
    public static boolean isSocialLogin(int loginType) {
        return loginType == 0 || loginType == 1;
    }

    /** Whether the player is signed in already. */
    public static boolean isSignedIn(StandardActivity activity) {
        // Only the presence of the key counts, so a stored empty id still means signed in.
        return prefs(activity).contains("game_user_id");
    }

    /** Forgets the credentials and the sign-in after a failed authentication. */
    public static void clearSignIn(Context context) {
        // clear removes the user, the password, the game user id and the login type together.
        // apply updates the in-memory values at once and writes to disk in the background.
        prefs(context).edit().clear().apply();
    }

    /** Whether credentials are stored. */
    public static boolean hasCredentials(StandardActivity activity) {
        // An unset user reads back as empty, so this is true only when a non-empty user was
        // stored; the password is not checked.
        return !getUser(activity).isEmpty();
    }

    /** The rules challenge id of the init data, or -1. */
    public static long getRulesChallengeId(StandardActivity activity) {
        return activity.getInitPayload() == null ? -1 : activity.getInitPayload().getRulesChallengeId();
    }

    public static void storeCredentials(Context context, String user, String password) {
        // Both values overwrite any earlier ones in a single edit.
        prefs(context).edit().putString("user", user).putString("password", password).apply();
    }

    public static void storeGameUser(Context context, String gameUserId, int loginType) {
        // The login type is kept next to the id so that both are written in the same edit.
        prefs(context).edit().putString("game_user_id", gameUserId).putInt("login_type", loginType).apply();
    }

    public static String getUser(Context context) {
        // Gives an empty string when nothing is stored or after clearSignIn.
        return prefs(context).getString("user", "");
    }

    public static String getPassword(Context context) {
        return prefs(context).getString("password", "");
    }
}
