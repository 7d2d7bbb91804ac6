/*
 * Builds a presentation ad request: a fixed endpoint with an API versions list, the screen size in
 * pixels, an SDK delivery type and an href query, which the base builder then wraps with the media
 * id.
 */
package jp.lorlevik.fluctsdk.internal.obfuscated;

import android.content.Context;

import jp.lorlevik.fluctsdk.shared.MediaId;

public class PresentationAdRequest extends AdRequestBuilder {
  public PresentationAdRequest(
      final DeviceInfo deviceInfo) {
    super(deviceInfo);
  }

  public AdHttpRequest request(final Context context, MediaId mediaId, String placementId, String ifaGroupId) {

    // The one-argument buildRequest is the private overload below; the base class's four-argument
    // version wraps its result, with null as the last argument.
    return super.buildRequest(context, buildRequest(context), mediaId, null);
  }

  private HttpRequest buildRequest(final Context context) {

    return new HttpRequest.Builder("https://sh.adingo.jp/sdk/a/p/")
        .addQueryParam("api", "5,6")
        .addQueryParam("devicew", requestConfig.getScreenWidthPx(context))
        .addQueryParam("deviceh", requestConfig.getScreenHeightPx(context))
        .addQueryParam("deliveryType", "SDK")
        .addQueryParam("href", "https://pdn.adingo.jp")
        .build();
  }
}
