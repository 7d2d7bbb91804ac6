/*
 * Pairs a VAST error code with a message. ErrorCode wraps the number and serializes it as a
 * one-key JSON object, so code 303 becomes {"code":303}.
 */
package jp.lorlevik.fluctsdk.shared.vast;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A VAST error: its code (VAST error number) and a message.
 */
public class ErrorContainer {
    public static class ErrorCode {
        public final int code;

        public ErrorCode(int code) {
            this.code = code;
        }

        public JSONObject toJsonObject() throws JSONException {
            return new JSONObject().put("code", code);
        }
    }

    public final ErrorCode errorCode;
    public final String message;

    public ErrorContainer(ErrorCode errorCode, String message) {
        this.errorCode = errorCode;
        this.message = message;
    }
}
