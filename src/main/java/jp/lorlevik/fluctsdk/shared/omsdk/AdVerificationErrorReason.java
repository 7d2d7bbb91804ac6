package jp.lorlevik.fluctsdk.shared.omsdk;

/**
 * Why an ad verification was not executed (VAST verificationNotExecuted).
 */
public enum AdVerificationErrorReason {
    /** The verification's API framework is not supported. */
    NOT_SUPPORTED
}
