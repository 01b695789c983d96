/*
 * Sends one server request and turns the answer into a typed response. execute builds the URL from
 * the stored server address plus a path, POSTs the request as snake-case JSON and reads the reply
 * through the same Gson. It folds any I/O failure into a response whose code is -1. send runs
 * execute on a new thread and then posts the result to the listener's handler. There, the response
 * code picks one of three callbacks, each tagged with the query's key.
 */
package com.solbetor.finder.api;

import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.solbetor.finder.application.GBApplication;
import com.solbetor.finder.entities.queries.requests.BaseRequest;
import com.solbetor.finder.entities.queries.responses.BaseResponse;
import com.solbetor.finder.entities.queries.responses.payloads.BasePayload;
import com.solbetor.finder.entities.styledviewdata.StyledButton;
import com.solbetor.finder.entities.styledviewdata.StyledDivider;
import com.solbetor.finder.entities.styledviewdata.StyledView;
import com.solbetor.finder.listeners.GamesResultListener;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * One request to the server: posts the request as JSON to the path under the server address of
 * the settings and reads the answer into the response class.
 */
public class ApiQuery<P extends BasePayload, R extends BaseRequest> {
    /**
     * Same naming policy as GSON but without the style adapter. The adapter reads through this
     * one, so asking for StyledView.class does not call the adapter again without end.
     */
    private static final Gson PLAIN = new GsonBuilder()
            .setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES).create();

    /** Styles arrive in one list; their "type" tells the class to read each into. */
    private static final Gson GSON = new GsonBuilder()
            .setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
            .registerTypeAdapter(StyledView.class, (JsonDeserializer<StyledView>) (json, type, context) -> {
                JsonElement kind = json.getAsJsonObject().get("type");
                // A missing "type" counts as an empty name and falls through to plain StyledView.
                String name = kind == null ? "" : kind.getAsString();
                // For example, "button" reads as StyledButton, "divider" as StyledDivider, and any
                // other value, such as "label", as StyledView.
                Class<? extends StyledView> cls = "button".equals(name) ? StyledButton.class
                        : "divider".equals(name) ? StyledDivider.class : StyledView.class;
                return PLAIN.fromJson(json, cls);
            })
            .create();

    /**
     * Passed unchanged to every listener callback, so one listener can tell which query answered;
     * for example, 789000 means the games sign-in.
     */
    private final int key;
    private final String path;
    private final R request;
    private final Class<? extends BaseResponse<P>> responseClass;

    public ApiQuery(int key, String path, R request, Class<? extends BaseResponse<P>> responseClass) {
        this.key = key;
        this.path = path;
        this.request = request;
        this.responseClass = responseClass;
    }

    public int getKey() {
        return key;
    }

    /** Blocks until the server answers; an unreachable server gives response code -1. */
    public BaseResponse<P> execute() {
        try {
            // The path is appended as it is, so the stored server URL must end with a slash; paths
            // here such as games/authenticate have none.
            HttpURLConnection connection = (HttpURLConnection) new URL(GBApplication.getInstance().getSettings().getServerUrl() + path).openConnection();
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            // Each phase gets ten seconds. Running out throws an IOException, which becomes the -1
            // answer.
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            connection.setRequestProperty("Content-Type", "application/json");
            // The body must be written and closed before getInputStream waits for the reply.
            // Fields go out in snake case, for example deviceId as device_id.
            try (OutputStream out = connection.getOutputStream()) {
                out.write(GSON.toJson(request).getBytes(StandardCharsets.UTF_8));
            }
            // For an HTTP status of 400 or above getInputStream throws, so those answers also
            // become -1 rather than the server's own body.
            try (InputStreamReader in = new InputStreamReader(connection.getInputStream(), StandardCharsets.UTF_8)) {
                return GSON.fromJson(in, responseClass);
            }
        } catch (IOException e) {
            // The failure is built as JSON and read through the same Gson so that any response
            // class can hold it. response_code fills responseCode with -1, and the payload stays
            // null.
            JsonObject failure = new JsonObject();
            failure.addProperty("response_code", -1);
            failure.addProperty("message", "The server could not be reached: " + e.getMessage());
            return GSON.fromJson(failure, responseClass);
        }
    }

    /**
     * Runs the request on a worker thread and hands the answer to the listener on its handler:
     * onSuccess on success, onFailure on an error answer, onConnectionFailed
     * when the server could not be reached.
     */
    public void send(final GamesResultListener listener) {
        // execute blocks on the network, so it runs on a new thread and never on the caller's.
        new Thread(() -> {
            final BaseResponse<P> response = execute();
            // The callback is posted so that listener code runs on the listener's handler thread
            // and not on the worker.
            listener.getHandler().post(() -> {
                // Only 0 counts as success, and an answer without response_code also reads as 0.
                // For -1 the listener also receives this query itself. Codes 1, 2 and any others
                // go to onFailure.
                if (response.getResponseCode() == 0) listener.onSuccess(key, response);
                else if (response.getResponseCode() == -1) listener.onConnectionFailed(key, response, this);
                else listener.onFailure(key, response);
            });
        }).start();
    }
}
