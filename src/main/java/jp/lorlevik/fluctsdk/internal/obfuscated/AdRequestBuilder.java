/*
 * Builds the ad server request: copies a base HttpRequest, appends the media ids, device and app
 * fields read from DeviceInfo and the supported MIME list as query parameters, then adds optional
 * targeting. The result is wrapped in an AdHttpRequest, which later adds the User-Agent header and
 * the advertising id before sending. Subclasses share the DeviceInfo held in requestConfig.
 */
package jp.lorlevik.fluctsdk.internal.obfuscated;

import android.content.Context;

import jp.lorlevik.fluctsdk.LorlevikAdRequestTargeting;
import jp.lorlevik.fluctsdk.shared.MediaId;
import jp.lorlevik.fluctsdk.shared.SupportedMime;
import jp.lorlevik.fluctsdk.shared.targeting.CustomKvStringifier;

public abstract class AdRequestBuilder {
    protected final DeviceInfo requestConfig;

    public AdRequestBuilder(final DeviceInfo requestConfig) {
        this.requestConfig = requestConfig;
    }

    /**
     * Several of the DeviceInfo getters take the context, so the context is passed both to them
     * and to the AdHttpRequest. A null targeting just skips the optional parameters.
     */
    protected AdHttpRequest buildRequest(final Context context, final HttpRequest mediaRequest,
                                         final MediaId mediaId, final LorlevikAdRequestTargeting targeting)
    {

        // The Builder starts from mediaRequest, so its URL and any existing headers or parameters
        // are kept and these pairs are appended after them.
        HttpRequest.Builder requestBuilder = new HttpRequest
                .Builder(mediaRequest)
                .addQueryParam("G", mediaId.getGroupId())
                .addQueryParam("u", mediaId.getUnitId())
                .addQueryParam("os", requestConfig.getOsName())
                .addQueryParam("sv", requestConfig.getSdkVersion())
                .addQueryParam("osv", requestConfig.getOsVersion())
                .addQueryParam("dm", requestConfig.getModel())
                .addQueryParam("bundle", requestConfig.getPackageName(context))
                .addQueryParam("ns", requestConfig.getConnectionType(context))
                .addQueryParam("loc", requestConfig.getLocale())
                .addQueryParam("make", requestConfig.getManufacturer())
                .addQueryParam("hwv", requestConfig.getProduct())
                .addQueryParam("apv", requestConfig.getUserAgent(context))
                .addQueryParam("mcc", requestConfig.getNetworkOperatorName(context))
                .addQueryParam("mnc", requestConfig.getNetworkType(context))
                .addQueryParam("lorlevik_uid", requestConfig.getCarrierCode(context))
                .addQueryParam("mimes", SupportedMime.getDlvParam());

        if (targeting != null) {
            addTargeting(requestBuilder, targeting);
        }

        return new AdHttpRequest(context, requestBuilder.build());
    }

    /**
     * Each targeting field is added only when it is present: a null year of birth or publisher id
     * is left out, and gender is sent only when it is MALE or FEMALE. The kv parameter is added
     * only when CustomKvStringifier returns a non-null string.
     */
    void addTargeting(final HttpRequest.Builder requestBuilder, final LorlevikAdRequestTargeting targeting) {
        if (targeting.getYOB() != null) {
            requestBuilder.addQueryParam("yob", targeting.getYOB());
        }

        if (isGenderSet(targeting.getGender())) {
            requestBuilder.addQueryParam("gender", targeting.getGender().getVal());
        }

        if (targeting.getPublisherProvidedId() != null) {
            requestBuilder.addQueryParam("ppid", targeting.getPublisherProvidedId());
        }

        String kv = (new CustomKvStringifier(targeting)).stringify();
        if (kv != null) {
            requestBuilder.addQueryParam("kv", kv);
        }
    }

    /**
     * Any value other than MALE or FEMALE, null included, counts as not set, so no gender
     * parameter is sent for it.
     */
    public static boolean isGenderSet(final LorlevikAdRequestTargeting.LorlevikGender gender) {
        return gender == LorlevikAdRequestTargeting.LorlevikGender.MALE
                || gender == LorlevikAdRequestTargeting.LorlevikGender.FEMALE;
    }
}
