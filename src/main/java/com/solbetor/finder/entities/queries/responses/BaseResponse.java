/*
 * Holds the common shape of every server answer: codes, messages and a typed payload, all filled
 * by Gson from snake-case keys.
 */
package com.solbetor.finder.entities.queries.responses;

import com.solbetor.finder.entities.queries.responses.payloads.BasePayload;

/**
 * A server answer: response code 0 is success, 1 an error told by the error code, 2 an error
 * whose message is for the user; -1 is made here when the server could not be reached.
 */
public class BaseResponse<P extends BasePayload> {
    public enum ErrorCodes {
        /**
         * Compare getValue with getErrorCode; 107 is this constant's value.
         */
        SOCIAL_MEDIA_NOT_GRANTED(107);

        private final int value;

        ErrorCodes(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    /**
     * An answer with no response_code keeps 0 and so counts as success.
     */
    private int responseCode;
    private int errorCode;
    private String message;
    private String messageTitle;
    /**
     * Null in the -1 answer that ApiQuery builds, and in any answer without a payload.
     */
    private P payload;

    public int getResponseCode() {
        return responseCode;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getMessage() {
        return message;
    }

    public String getMessageTitle() {
        return messageTitle;
    }

    public P getPayload() {
        return payload;
    }
}
