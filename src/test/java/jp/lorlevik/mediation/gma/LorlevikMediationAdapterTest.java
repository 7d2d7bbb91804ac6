/*
 * Plays Google Mobile Ads' part against LorlevikMediationAdapter. A browser is registered for
 * https view intents, the adapter is initialized with no configurations, and its version info is
 * checked. A rewarded ad is then asked for g9/u9 from the local ad server. The server has no
 * creative for that pair, so the adapter must fail the load with an AdError that carries NO_ADS's
 * name and code.
 */
package jp.lorlevik.mediation.gma;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.mediation.InitializationCompleteCallback;
import com.google.android.gms.ads.mediation.MediationAdLoadCallback;
import com.google.android.gms.ads.mediation.MediationRewardedAd;
import com.google.android.gms.ads.mediation.MediationRewardedAdCallback;
import com.google.android.gms.ads.mediation.MediationRewardedAdConfiguration;
import java.util.Collections;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;
import jp.lorlevik.fluctsdk.LorlevikErrorCode;
import jp.lorlevik.fluctsdk.LorlevikUtils;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import server.StandInAdServer;

/** The test plays GMA's part: it initializes the adapter and asks it for a rewarded ad. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class LorlevikMediationAdapterTest {

    /**
     * Started when the test instance is built and stopped in tearDown, which also clears the base
     * URL property.
     */
    private final StandInAdServer server = new StandInAdServer().start();

    @After
    public void tearDown() {
        server.stop();
        System.clearProperty(LorlevikUtils.BASE_URL_PROPERTY);
    }

    @Test
    public void initializesAndReportsNoFillAsNoAds() throws Exception {
        // Points the SDK at the local server before anything loads.
        System.setProperty(LorlevikUtils.BASE_URL_PROPERTY, server.getBaseUrl());
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // A browser must be installed for the SDK to load.
        ResolveInfo browser = new ResolveInfo();
        // A browser entry that resolves https view intents, so the SDK finds a browser.
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "com.example.browser";
        browser.activityInfo.name = "Browser";
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_VIEW, Uri.parse("https://")), browser);

        LorlevikMediationAdapter adapter = new LorlevikMediationAdapter();
        AtomicBoolean initialized = new AtomicBoolean();
        adapter.initialize(activity, new InitializationCompleteCallback() {
            @Override
            public void onInitializationSucceeded() {
                initialized.set(true);
            }

            @Override
            public void onInitializationFailed(String error) {
            }
        }, Collections.emptyList());
        // The success callback has run by the time initialize returns.
        assertTrue(initialized.get());
        assertEquals("9.9.2", adapter.getVersionInfo().toString());

        Bundle parameters = new Bundle();
        // The adapter reads group and unit ids from the "parameter" JSON.
        parameters.putString("parameter", "{\"groupId\":\"g9\",\"unitId\":\"u9\"}");
        AtomicReference<AdError> failure = new AtomicReference<>();
        adapter.loadRewardedAd(new MediationRewardedAdConfiguration(activity, parameters),
                new MediationAdLoadCallback<MediationRewardedAd, MediationRewardedAdCallback>() {
                    @Override
                    public MediationRewardedAdCallback onSuccess(MediationRewardedAd ad) {
                        // Not reached in this test: the load is expected to fail.
                        return null;
                    }

                    @Override
                    public void onFailure(AdError error) {
                        failure.set(error);
                    }
                });
        // Up to 1000 rounds of 10 ms, about 10 s, running the main looper each time until the
        // failure arrives.
        for (int i = 0; i < 1000 && failure.get() == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }

        // The stand-in has no creative for g9/u9 and answers 204.
        assertNotNull(failure.get());
        // The error message is the name of the SDK's error code, and its code is that error code's
        // number.
        assertEquals(LorlevikErrorCode.NO_ADS.name(), failure.get().getMessage());
        assertEquals(LorlevikErrorCode.NO_ADS.getCode(), failure.get().getCode());
    }
}
