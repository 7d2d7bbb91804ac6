/*
 * Reads the device advertising identifier and its limit-ad-tracking flag through Google Play
 * services. It returns null instead of throwing when Play services is unavailable or the lookup
 * fails.
 */
package jp.lorlevik.fluctsdk.internal.obfuscated;

import android.content.Context;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;

import java.io.IOException;

import jp.lorlevik.fluctsdk.shared.AdvertisingInfo;

/** 広告IDを取得するクラス. */
public class AdvertisingInfoProvider {
    /**
     * Returns null in three cases: Play services reports anything other than SUCCESS, the
     * identifier lookup throws one of the three caught checked exceptions, or the lookup yields no
     * info. Otherwise it wraps the id and the tracking flag.
     */
    public AdvertisingInfo getAdvertisingInfo(Context context) {
        int code = checkPlayServices(context);
        if (code != ConnectionResult.SUCCESS) {
            return null;
        }

        AdvertisingIdClient.Info info;
        try {
            info = AdvertisingIdClient.getAdvertisingIdInfo(context);
        } catch (IOException | GooglePlayServicesNotAvailableException | GooglePlayServicesRepairableException e) {
            return null;
        }
        if (info == null) {
            return null;
        }

        return new AdvertisingInfo(info.getId(), info.isLimitAdTrackingEnabled());
    }

    /**
     * Returns the raw ConnectionResult status code, so a caller can check availability without
     * asking for the identifier.
     */
    public int checkPlayServices(Context context) {
        return GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context);
    }
}
