/*
 * Stores credentials for a social sign-in, built from the device alone. The user is the device id,
 * then "_social_", then the games login type from the settings; the password is always empty.
 */
package com.solbetor.finder.helpers;

import com.solbetor.finder.application.GBApplication;
import com.solbetor.finder.games.GamesStateHelper;
import com.solbetor.finder.screens.StandardActivity;

/**
 * Signs in with the social account of the stored login type: the device's account on that
 * network, which the server knows once the user has granted the app access.
 */
public class GameAccountHelper {
    public static void storeSocialCredentials(StandardActivity activity) {
        GBApplication app = activity.getAppState();
        // With device id "d1" and login type 1 the stored user becomes "d1_social_1", which makes
        // GamesStateHelper.hasCredentials true.
        GamesStateHelper.storeCredentials(activity, app.getAppData().getDeviceId(activity) + "_social_" + app.getSettings().getGamesLoginType(), "");
    }
}
