/*
 * Loads a presentation ad for g1/u1 from a local ad server, then tests BidLiftCache with the
 * result. The server's base URL reaches LorlevikUtils through a system property, which is cleared
 * after each test. AdFetcher's listener records either the creative or an error, and the test runs
 * the main looper until one of them arrives. The cache is expected to give the creative out once,
 * only for a price point it meets.
 */
package jp.lorlevik.fluctsdk.internal.obfuscated;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import java.util.concurrent.atomic.AtomicReference;
import jp.lorlevik.fluctsdk.LorlevikErrorCode;
import jp.lorlevik.fluctsdk.LorlevikUtils;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import server.StandInAdServer;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class PresentationAdTest {

    /**
     * The server starts when the test instance is built and stops in tearDown.
     */
    private final StandInAdServer server = new StandInAdServer().start();

    @After
    public void tearDown() {
        server.stop();
        // Cleared so that later tests use the default base URL again.
        System.clearProperty(LorlevikUtils.BASE_URL_PROPERTY);
    }

    @Test
    public void presentationAdOfTheHighestPriceIsCachedForItsPricePoint() throws Exception {
        // Must be set before the fetch, which reads the base URL when it builds its request.
        System.setProperty(LorlevikUtils.BASE_URL_PROPERTY, server.getBaseUrl());
        AtomicReference<Creative> creative = new AtomicReference<>();
        AtomicReference<LorlevikErrorCode> error = new AtomicReference<>();
        new AdFetcher("g1", "u1", 320, 50, new PresentationAdRequest(new DefaultDeviceInfo()),
                new AdFetcher.ResultListener() {
                    @Override
                    public void onSucceeded(Creative c) {
                        creative.set(c);
                    }

                    @Override
                    public void onFailed(LorlevikErrorCode errorCode) {
                        error.set(errorCode);
                    }
                }).load(RuntimeEnvironment.getApplication());
        // Up to 1000 rounds of 10 ms, about 10 s, stopping as soon as either result is set.
        for (int i = 0; i < 1000 && creative.get() == null && error.get() == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertEquals(null, error.get());
        assertNotNull(creative.get());
        // Of u1's ads (100, 250) the dearer one; u2's 300 is another unit's.
        assertEquals(250, creative.get().getPrice());
        // The creative's JSON holds the chosen ad first in its ads array.
        JSONObject ad = new JSONObject(creative.get().getJson()).getJSONArray("ads").getJSONObject(0);
        assertEquals("u1", ad.getString("unit_id"));

        // The bid-lift cache hands it out for a price point it meets, once, and keeps it otherwise
        BidLiftCache cache = BidLiftCache.getInstance();
        // The creative is cached for g1/u1, with its price of 250.
        cache.put("g1", "u1", creative.get());
        // 300 is more than 250, so nothing is given out and the entry stays, as the take at 250
        // shows.
        assertNull(cache.takeMatch("g1", "u1", "pp_300"));
        // A price point with no number matches nothing.
        assertNull(cache.takeMatch("g1", "u1", "pp"));
        // The same instance comes back for 250, and taking it removes it.
        assertSame(creative.get(), cache.takeMatch("g1", "u1", "pp_250"));
        // The creative was already taken at 250, so even the lower price point of 100 gets
        // nothing.
        assertNull(cache.takeMatch("g1", "u1", "pp_100"));
    }
}
