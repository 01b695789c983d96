/*
 * The payload of games/authenticate; game_user_id is read into a long.
 */
package com.solbetor.finder.entities.queries.responses.payloads;

public class GamesAuthenticatePayload extends BasePayload {
    private long gameUserId;

    public long getGameUserId() {
        return gameUserId;
    }
}
