/*
 * Viewability request that reuses the base request logic and supplies its endpoint through
 * getAdType.
 */
package jp.lorlevik.fluctsdk.internal.obfuscated;

public class ViewabilityRequest extends AbstractAdRequest {

    public ViewabilityRequest(final DeviceInfo deviceInfo) {
        super(deviceInfo);
    }

    @Override
    protected String getAdType() {
        return "https://sh.adingo.jp/sdk/hb/a/vi/";
    }

}
