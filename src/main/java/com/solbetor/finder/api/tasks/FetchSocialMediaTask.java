/*
 * Builds the games sign-in request and sends it under key 789000 to the games/authenticate path.
 * The request holds the device id, the device type string, the user and password stored for the
 * games, and the login type from settings. The answer reaches the given listener through
 * ApiQuery.send.
 */
package com.solbetor.finder.api.tasks;

import com.Fastop.finder.R;
import com.solbetor.finder.api.ApiQuery;
import com.solbetor.finder.application.GBApplication;
import com.solbetor.finder.entities.queries.requests.GamesAuthenticateRequest;
import com.solbetor.finder.entities.queries.responses.wrappers.GamesAuthenticateResponse;
import com.solbetor.finder.games.GamesStateHelper;
import com.solbetor.finder.listeners.GamesResultListener;
import com.solbetor.finder.screens.StandardActivity;

/**
 * Authenticates the games player (key 789000) with the stored credentials and login type.
 */
public class FetchSocialMediaTask {
    private final StandardActivity activity;
    private final GamesResultListener listener;

    public FetchSocialMediaTask(StandardActivity activity, GamesResultListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    public void execute() {
        // The device id comes from the session data, which creates and stores one on first use.
        GBApplication app = activity.getAppState();
        GamesAuthenticateRequest request = new GamesAuthenticateRequest(app.getAppData().getDeviceId(activity), activity.getString(R.string.device_type),
                GamesStateHelper.getUser(activity), GamesStateHelper.getPassword(activity), app.getSettings().getGamesLoginType());
        // The listener tells this answer apart from others by the key 789000, and a success
        // carries a GamesAuthenticateResponse.
        new ApiQuery<>(789000, "games/authenticate", request, GamesAuthenticateResponse.class).send(listener);
    }
}
