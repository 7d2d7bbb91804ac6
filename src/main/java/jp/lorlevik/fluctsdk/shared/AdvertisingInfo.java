/*
 * An immutable pair of advertising id and limit-ad-tracking flag;
 * FullscreenVideoLogEventBuilder.setAdInfo writes them as the ifa and lmt fields.
 */
package jp.lorlevik.fluctsdk.shared;

/**
 * The advertising id and its limit-ad-tracking flag.
 */
public class AdvertisingInfo {
    private final String advertisingId;
    private final boolean lmt;

    public AdvertisingInfo(String advertisingId, boolean lmt) {
        this.advertisingId = advertisingId;
        this.lmt = lmt;
    }

    public String getAdvertisingId() {
        return advertisingId;
    }

    public boolean isLmt() {
        return lmt;
    }
}
