package jp.lorlevik.fluctsdk.shared;

import jp.lorlevik.fluctsdk.LorlevikErrorCode;

/**
 * Thrown by an ad network adapter whose creative params cannot be used; carries the error code to
 * report.
 */
public class AdnetworkCreativeParseException extends RuntimeException {
    public final LorlevikErrorCode errorCode;

    /**
     * Unchecked, so it can pass through adapter methods that declare no exceptions.
     */
    public AdnetworkCreativeParseException(LorlevikErrorCode errorCode, String message) {
        super(message);
        this.errorCode = errorCode;
    }
}
