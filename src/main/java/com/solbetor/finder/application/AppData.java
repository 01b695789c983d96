/*
 * Holds the session: the init response, which is set directly on a public field, and a device id
 * kept in the "session" preferences. Payload and style lookups read through that field and return
 * null or an empty list until it is set.
 */
package com.solbetor.finder.application;

import android.content.Context;
import android.content.SharedPreferences;

import com.solbetor.finder.entities.queries.responses.BaseResponse;
import com.solbetor.finder.entities.queries.responses.payloads.BasePayload;
import com.solbetor.finder.entities.queries.responses.payloads.InitPayload;
import com.solbetor.finder.entities.styledviewdata.StyledView;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * The session: the init response from the server and the device id.
 */
public class AppData {
    /**
     * Whatever is stored here must carry an InitPayload, because getInitPayload casts it.
     */
    public BaseResponse<? extends BasePayload> initResponse;

    private final SharedPreferences prefs;

    public AppData(Context context) {
        prefs = context.getSharedPreferences("session", Context.MODE_PRIVATE);
    }

    /** A random id made on first use and kept. */
    public String getDeviceId(Context context) {
        String id = prefs.getString("device_id", null);
        if (id == null) {
            // Worked example: the first call stores a new random UUID. Later calls, even after a
            // restart, return that same string.
            id = UUID.randomUUID().toString();
            // apply writes in the background, but the preferences object already returns the new
            // value, so the very next call gets the same id.
            prefs.edit().putString("device_id", id).apply();
        }
        return id;
    }

    public InitPayload getInitPayload() {
        return initResponse == null ? null : (InitPayload) initResponse.getPayload();
    }

    public List<StyledView> getStyles() {
        InitPayload payload = getInitPayload();
        // When there is no payload or no styles, a new empty list is returned; otherwise the
        // payload's own list is returned.
        return payload == null || payload.getStyles() == null ? new ArrayList<StyledView>() : payload.getStyles();
    }
}
