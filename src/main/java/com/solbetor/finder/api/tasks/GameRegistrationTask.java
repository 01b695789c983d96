/*
 * Asks the server at games/game for the game with a schedule id, sending the device id and type.
 * The answer reaches the listener under key 9563543.
 */
package com.solbetor.finder.api.tasks;

import com.Fastop.finder.R;
import com.solbetor.finder.api.ApiQuery;
import com.solbetor.finder.entities.queries.requests.GameByIdRequest;
import com.solbetor.finder.entities.queries.responses.wrappers.GameByIdResponse;
import com.solbetor.finder.listeners.GamesResultListener;
import com.solbetor.finder.screens.StandardActivity;

/**
 * Registers the player for a scheduled game and fetches that game (key 9563543).
 */
public class GameRegistrationTask {
    private final int scheduleId;
    private final StandardActivity activity;
    private final GamesResultListener listener;

    public GameRegistrationTask(int scheduleId, StandardActivity activity, GamesResultListener listener) {
        this.scheduleId = scheduleId;
        this.activity = activity;
        this.listener = listener;
    }

    public void execute() {
        // The schedule id goes out as game_schedule_id, next to device_id and device_type.
        GameByIdRequest request = new GameByIdRequest(activity.getAppState().getAppData().getDeviceId(activity), activity.getString(R.string.device_type), scheduleId);
        // Listeners recognise this answer by key 9563543, and a success carries a
        // GameByIdResponse.
        new ApiQuery<>(9563543, "games/game", request, GameByIdResponse.class).send(listener);
    }
}
