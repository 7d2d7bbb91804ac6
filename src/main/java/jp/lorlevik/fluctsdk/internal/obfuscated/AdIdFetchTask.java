/*
 * Fetches the device's advertising ID and its limit-ad-tracking flag on the task's background
 * step, through a swappable source, and hands the outcome to a callback. doInBackground asks the
 * source for the info and wraps it in a Succeed result, or wraps one of the four caught exception
 * types in a Failed result. onPostExecute then passes that result to the callback. The
 * two-argument constructor plugs in Google Play services' AdvertisingIdClient, while the
 * three-argument one accepts any other source.
 */
package jp.lorlevik.fluctsdk.internal.obfuscated;

import android.annotation.SuppressLint;
import android.content.Context;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;

import java.io.IOException;

import jp.lorlevik.fluctsdk.shared.adid.AdIdClient;
import jp.lorlevik.fluctsdk.shared.logevent.LorlevikAsyncTask;

public class AdIdFetchTask extends LorlevikAsyncTask<Void, Void, AdIdClient.Result> {
    /**
     * Seam for obtaining advertising info; its throws clause matches
     * AdvertisingIdClient.getAdvertisingIdInfo, so the default source can delegate without
     * wrapping exceptions.
     */
    interface AdIdSource {
        AdvertisingIdClient.Info fetchAdvertisingInfo(Context context) throws GooglePlayServicesNotAvailableException, IOException, GooglePlayServicesRepairableException;
    }

    @SuppressLint("StaticFieldLeak")
    private final Context context;
    private final AdIdClient.Callback callback;
    private final AdIdSource adIdSource;

    public AdIdFetchTask(Context context, AdIdClient.Callback callback) {
        this(context, callback, new AdIdSource() {
            @Override
            public AdvertisingIdClient.Info fetchAdvertisingInfo(Context context) throws GooglePlayServicesNotAvailableException, IOException, GooglePlayServicesRepairableException {
                return AdvertisingIdClient.getAdvertisingIdInfo(context);
            }
        });
    }

    public AdIdFetchTask(Context context, AdIdClient.Callback callback, AdIdSource source) {
        // Registers the task under the GOOGLE_AD_ID feature of the base task.
        super(LorlevikAsyncTask.Feature.GOOGLE_AD_ID);
        this.context = context;
        this.callback = callback;
        adIdSource = source;
    }

    @Override
    protected void onPreExecute() {
    }

    @Override
    protected void onCancelled() {
    }

    @Override
    protected AdIdClient.Result doInBackground(Void... params) {
        try {
            final AdvertisingIdClient.Info advertisingInfo = adIdSource.fetchAdvertisingInfo(context);
            return new AdIdClient.Succeed(advertisingInfo.getId(), advertisingInfo.isLimitAdTrackingEnabled());
        } catch (IOException | IllegalStateException | GooglePlayServicesNotAvailableException | GooglePlayServicesRepairableException e) {
            return new AdIdClient.Failed(e);
        }
    }

    @Override
    protected void onPostExecute(AdIdClient.Result result) {
        // The callback receives exactly the object doInBackground returned, whether Succeed or
        // Failed.
        callback.onResult(result);
    }
}
