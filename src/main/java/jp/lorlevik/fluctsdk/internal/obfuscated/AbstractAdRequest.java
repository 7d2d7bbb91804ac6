/*
 * Builds the HTTP request for an ad load. A subclass supplies the ad type through getAdType, and
 * buildRequest starts a builder from it. The builder gets a fixed protocols list, the screen size
 * in pixels and in dp, and an api entry when Lorlevik.useOmsdk() is true. loadAd then passes that
 * request, with the media id and targeting, to the inherited four-argument buildRequest.
 */
package jp.lorlevik.fluctsdk.internal.obfuscated;

import android.content.Context;

import jp.lorlevik.fluctsdk.Lorlevik;
import jp.lorlevik.fluctsdk.LorlevikAdRequestTargeting;
import jp.lorlevik.fluctsdk.shared.MediaId;

public abstract class AbstractAdRequest extends AdRequestBuilder {
	public AbstractAdRequest(DeviceInfo deviceInfo) {
		super(deviceInfo);
	}

	public AdHttpRequest loadAd(Context applicationContext, MediaId mediaId, LorlevikAdRequestTargeting targeting) {
		HttpRequest request = this.buildRequest(applicationContext);
		return super.buildRequest(applicationContext, request, mediaId, targeting);
	}

	protected abstract String getAdType();

	HttpRequest buildRequest(Context applicationContext) {
		HttpRequest.Builder builder = (new HttpRequest.Builder(this.getAdType())).addQueryParam("protocols", "3,6")
				.addQueryParam("devicew", this.requestConfig.getScreenWidthPx(applicationContext))
				.addQueryParam("deviceh", this.requestConfig.getScreenHeightPx(applicationContext))
				.addQueryParam("w", this.requestConfig.getScreenWidthDp(applicationContext))
				.addQueryParam("h", this.requestConfig.getScreenHeightDp(applicationContext));
		// When useOmsdk() is false, the api parameter is left out entirely rather than sent empty.
		if (Lorlevik.useOmsdk()) {
			builder.addQueryParam("api", ApiFramework.join(ApiFramework.OMID1));
		}

		return builder.build();
	}
}
