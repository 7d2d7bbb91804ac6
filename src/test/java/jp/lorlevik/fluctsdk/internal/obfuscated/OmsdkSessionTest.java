/*
 * Checks that OmsdkSessionManager builds an OMID session from the ad verifications in a VAST ad.
 * The VAST text is parsed into a VastAd, the manager is initialized, and the test waits for the
 * OMID script to be read off the main thread. The session made for the ad must then carry exactly
 * one verification script, with its URL, vendor key and parameters. Its verificationNotExecuted
 * tracking URL must come through with the [REASON] macro left as is.
 */
package jp.lorlevik.fluctsdk.internal.obfuscated;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import com.iab.omid.library.fluctjp.adsession.VerificationScriptResource;
import java.util.concurrent.atomic.AtomicReference;
import jp.lorlevik.fluctsdk.shared.network.AdEventTracker;
import jp.lorlevik.fluctsdk.shared.omsdk.LorlevikOpenMeasurement;
import jp.lorlevik.fluctsdk.shared.vast.VastAd;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class OmsdkSessionTest {

    /**
     * One inline ad with a single Verification: its script resource, its not-executed tracking URL
     * and its parameters.
     */
    private static final String VAST = "<VAST version=\"4.1\"><Ad id=\"1\"><InLine><AdSystem>Lorlevik</AdSystem>"
            + "<Extensions><Extension type=\"AdVerifications\"><AdVerifications>"
            + "<Verification vendor=\"verify.example-omid\">"
            + "<JavaScriptResource apiFramework=\"omid\" browserOptional=\"true\">https://verify.example/omid.js</JavaScriptResource>"
            + "<TrackingEvents><Tracking event=\"verificationNotExecuted\">https://verify.example/ne?r=[REASON]</Tracking></TrackingEvents>"
            + "<VerificationParameters>p=1</VerificationParameters>"
            + "</Verification></AdVerifications></Extension></Extensions></InLine></Ad></VAST>";

    @Test
    public void vastWithAdVerificationsYieldsItsOmidSession() throws Exception {
        Document doc = new XmlDocumentParser().parse(VAST);
        // The VastAd is built from the first Ad element of the parsed document.
        VastAd ad = new VastAd((Element) doc.getElementsByTagName("Ad").item(0));

        // A non-null start value, so the null checked below shows that the callback ran and
        // reported no error.
        AtomicReference<Exception> initResult = new AtomicReference<>(new Exception("not called"));
        OmsdkSessionManager manager = new OmsdkSessionManager(RuntimeEnvironment.getApplication(),
                new AdEventTracker(), initResult::set);
        manager.initialize();
        // The OMID script is read on a background thread and the result posted to the main looper.
        for (int i = 0; i < 500 && manager.jsLibraryContent == null; i++) {
            // Up to 500 rounds of 10 ms, about 5 s, until the script content is set.
            Thread.sleep(10);
            // The result is posted to the main looper, so it must be run for the field to be set.
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNull(initResult.get());

        LorlevikOpenMeasurement.NativeAdSession session = manager.createSession(ad);
        assertNotNull(session);
        // One Verification element gives one script resource.
        assertEquals(1, session.getContext().getVerificationScriptResources().size());
        VerificationScriptResource resource = session.getContext().getVerificationScriptResources().get(0);
        assertEquals("https://verify.example/omid.js", resource.getResourceUrl().toString());
        assertEquals("verify.example-omid", resource.getVendorKey());
        assertEquals("p=1", resource.getVerificationParameters());
        // The macro is kept unreplaced, ready to be filled in when the event is reported.
        assertEquals("https://verify.example/ne?r=[REASON]", session.getNotExecutedTrackingUrls().get(0));
    }
}
