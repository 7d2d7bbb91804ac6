package jp.lorlevik.fluctsdk;

/**
 * Error codes the SDK reports to its listeners and in its log events.
 */
public enum LorlevikErrorCode {
    NOT_CONNECTED_TO_INTERNET(1),
    NETWORK_ERROR(2),
    CONNECTION_TIMEOUT(3),
    SERVER_ERROR(4),
    BAD_REQUEST(5),
    NO_ADS(6),
    NO_ADS_FOR_CHILD_USERS(7),
    WRONG_CONFIGURATION(8),
    ILLEGAL_STATE(9),
    NOT_READY(10),
    LOAD_FAILED(11),
    VIDEO_PLAY_FAILED(12),
    BROWSER_NOT_FOUND(13),
    NOT_CERTIFIED_ADNETWORK_BY_GOOGLE_PLAY(14),
    /**
     * UNKNOWN uses -1, outside the 1 to 14 range of the real codes. The numbers are what getCode
     * reports, so renumbering changes reported values.
     */
    UNKNOWN(-1);

    private final int code;

    LorlevikErrorCode(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
