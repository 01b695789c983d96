/*
 * The payload of the games/game answer, read from its game object.
 */
package com.solbetor.finder.entities.queries.responses.payloads;

import com.solbetor.finder.entities.games.GameEntry;

public class GameByIdPayload extends BasePayload {
    private GameEntry game;

    public GameEntry getGame() {
        return game;
    }
}
