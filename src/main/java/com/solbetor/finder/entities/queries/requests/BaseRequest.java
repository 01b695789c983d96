/*
 * Holds the device fields sent with every request.
 */
package com.solbetor.finder.entities.queries.requests;

/** What every request to the server carries: the device. */
public class BaseRequest {
    /**
     * There are no getters; Gson reads these fields as device_id and device_type.
     */
    private final String deviceId;
    private final String deviceType;

    public BaseRequest(String deviceId, String deviceType) {
        this.deviceId = deviceId;
        this.deviceType = deviceType;
    }
}
