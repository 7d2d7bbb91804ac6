/*
 * Maps error strings from the server to enum values, and those values to public LorlevikErrorCode
 * values. fromValue needs an exact, case-sensitive match and returns null for anything else.
 * toErrorCode maps null, and any type without its own case, to UNKNOWN. Example: "no_ads" gives
 * NO_ADS and then LorlevikErrorCode.NO_ADS, while "No_Ads" gives null and then UNKNOWN.
 */
package jp.lorlevik.fluctsdk.internal.obfuscated;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import jp.lorlevik.fluctsdk.LorlevikErrorCode;

public enum ServerErrorType {
    /**
     * Server error.
     */
    SERVER_ERROR("server_error"),

    /**
     * No ads.
     */
    NO_ADS("no_ads"),

    /**
     * Bad request.
     */
    BAD_REQUEST("bad_request"),
    ;

    final String serverValue;

    ServerErrorType(
            final String serverValue) {
        this.serverValue = serverValue;
    }

    @Nullable
    public static ServerErrorType fromValue(@NonNull final String serverValue) {
        for (ServerErrorType type : ServerErrorType.values()) {
            if (type.serverValue.equals(serverValue)) {
                return type;
            }
        }
        return null;
    }

    @NonNull
    public static LorlevikErrorCode toErrorCode(@Nullable final ServerErrorType type) {
        if (type == null) {
            return LorlevikErrorCode.UNKNOWN;
        }
        switch (type) {
            case SERVER_ERROR:
                return LorlevikErrorCode.SERVER_ERROR;
            case NO_ADS:
                return LorlevikErrorCode.NO_ADS;
            case BAD_REQUEST:
                return LorlevikErrorCode.BAD_REQUEST;
            default:
                return LorlevikErrorCode.UNKNOWN;
        }
    }
}
