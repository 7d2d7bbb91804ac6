/*
 * Rewarded video request that reuses the base request logic and supplies its endpoint through
 * getAdType.
 */
package jp.lorlevik.fluctsdk.internal.obfuscated;

public class RewardedVideoRequest extends AbstractAdRequest {
    public RewardedVideoRequest(final DeviceInfo deviceInfo) {
        super(deviceInfo);
    }

    @Override
    protected String getAdType() {
        return "https://sh.adingo.jp/sdk/hb/a/rv/";
    }
}
