/*
 * Adds the game schedule id to the device fields; it is sent as game_schedule_id.
 */
package com.solbetor.finder.entities.queries.requests;

public class GameByIdRequest extends BaseRequest {
    private final int gameScheduleId;

    public GameByIdRequest(String deviceId, String deviceType, int gameScheduleId) {
        super(deviceId, deviceType);
        this.gameScheduleId = gameScheduleId;
    }
}
