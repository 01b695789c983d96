/*
 * The callback side of ApiQuery. Each answer arrives with the key its query was created with, so
 * one listener can tell several queries apart, as InitScreen does with INIT_KEY. StandardActivity
 * implements this interface and hides its progress dialog on every outcome.
 */
package com.solbetor.finder.listeners;

import android.os.Handler;

import com.solbetor.finder.api.ApiQuery;
import com.solbetor.finder.entities.queries.requests.BaseRequest;
import com.solbetor.finder.entities.queries.responses.BaseResponse;
import com.solbetor.finder.entities.queries.responses.payloads.BasePayload;

/** Receives the answers of ApiQuery.send on its handler. */
public interface GamesResultListener {
    void onSuccess(int key, BaseResponse<? extends BasePayload> res);

    void onFailure(int key, BaseResponse<? extends BasePayload> res);

    /** The server could not be reached; the query can be sent again. */
    void onConnectionFailed(int key, BaseResponse<? extends BasePayload> res, ApiQuery<? extends BasePayload, ? extends BaseRequest> query);

    /**
     * StandardActivity returns a main-looper handler, so its answers reach the views on the UI
     * thread.
     */
    Handler getHandler();
}
