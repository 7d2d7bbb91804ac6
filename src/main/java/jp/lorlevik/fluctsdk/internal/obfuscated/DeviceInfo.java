/*
 * Contract for the device, OS, app and screen values that an implementation such as
 * DefaultDeviceInfo reports, all as strings. Getters that take a Context receive it for per-app or
 * per-display data; the rest take no arguments.
 */
package jp.lorlevik.fluctsdk.internal.obfuscated;

import android.content.Context;

public interface DeviceInfo {

    String getManufacturer();

    String getSdkVersion();

    String getModel();

    String getProduct();

    String getOsName();

    String getOsVersion();

    String getConnectionType(Context context);

    String getScreenHeightPx(Context context);

    String getScreenWidthDp(Context context);

    String getUserAgent(Context context);

    String getScreenWidthPx(Context context);

    String getPackageName(Context context);

    String getNetworkType(Context context);

    String getCarrierCode(Context context);

    String getLocale();

    String getScreenHeightDp(Context context);

    String getNetworkOperatorName(Context context);

}
