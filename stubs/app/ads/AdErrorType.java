// Stand-in for maio's failure reasons (maio SDK, not served by any registry; the obfuscated SDK
// names this type app.ads.AdErrorType). Names as the adapter's FailNotificationReasonExtend reads them.
package app.ads;

public enum AdErrorType {
    RESPONSE,
    NETWORK_NOT_READY,
    NETWORK,
    UNKNOWN,
    AD_STOCK_OUT,
    VIDEO
}
