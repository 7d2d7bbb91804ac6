/*
 * Supplies device, OS, app and screen details as strings for the DeviceInfo contract. It reads
 * android.os.Build constants, the default Locale, and the context's display metrics and package
 * name, and delegates telephony and app values to SdkVersionChecker. Every method is stateless and
 * computes its value on each call, so screen values reflect the display metrics at the moment of
 * the call.
 */
package jp.lorlevik.fluctsdk.internal.obfuscated;

import android.content.Context;
import android.util.DisplayMetrics;

import java.util.Locale;

public class DefaultDeviceInfo implements DeviceInfo {

    @Override
    public String getManufacturer() {
        return android.os.Build.MANUFACTURER;
    }

    @Override
    public String getSdkVersion() {
        // This fixed version string is separate from Lorlevik.getVersion(), which DlvParamsFactory
        // uses.
        return "9.9.2";
    }

    @Override
    public String getModel() {
        return android.os.Build.MODEL;
    }

    @Override
    public String getProduct() {
        return android.os.Build.PRODUCT;
    }

    @Override
    public String getOsName() {
        return "Android";
    }

    @Override
    public String getOsVersion() {
        return android.os.Build.VERSION.RELEASE;
    }

    @Override
    public String getConnectionType(Context context) {
        return SdkVersionChecker.getNetworkType(context);
    }

    @Override
    public String getScreenHeightPx(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // Raw pixel count, not scaled by density, unlike the dp getters.
        return String.valueOf(metrics.heightPixels);
    }

    @Override
    public String getScreenWidthDp(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // Converts pixels to dp by dividing by density and rounding; e.g. 1080 px at density 2.625
        // gives 411.43, which rounds to 411.
        return String.valueOf(Math.round(metrics.widthPixels / metrics.density));
    }

    @Override
    public String getUserAgent(Context context) {
        return SdkVersionChecker.getAppVersionName(context);
    }

    @Override
    public String getScreenWidthPx(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return String.valueOf(metrics.widthPixels);
    }

    @Override
    public String getPackageName(Context context) {
        return context.getPackageName();
    }

    @Override
    public String getNetworkType(Context context) {
        return SdkVersionChecker.getMnc(context);
    }

    @Override
    public String getCarrierCode(Context context) {
        return SdkVersionChecker.getPersistentId(context);
    }

    /**
     * Locale.toString yields forms such as "ja_JP", with language and country joined by an
     * underscore rather than a BCP 47 tag.
     */
    @Override
    public String getLocale() {
        return Locale.getDefault().toString();
    }

    @Override
    public String getScreenHeightDp(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // Same rounding as the width: 2340 px at density 3.0 gives 780.
        return String.valueOf(Math.round(metrics.heightPixels / metrics.density));
    }

    @Override
    public String getNetworkOperatorName(Context context) {
        return SdkVersionChecker.getMcc(context);
    }
}
