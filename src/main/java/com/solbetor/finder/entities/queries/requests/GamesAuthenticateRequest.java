/*
 * Adds credentials and login type to the device fields.
 */
package com.solbetor.finder.entities.queries.requests;

public class GamesAuthenticateRequest extends BaseRequest {
    private final String user;
    private final String password;
    /**
     * Sent as login_type, next to user and password, in the JSON body.
     */
    private final int loginType;

    public GamesAuthenticateRequest(String deviceId, String deviceType, String user, String password, int loginType) {
        super(deviceId, deviceType);
        this.user = user;
        this.password = password;
        this.loginType = loginType;
    }
}
