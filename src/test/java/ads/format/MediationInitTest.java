package ads.format;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import ads.events.AdEventTracker2;
import com.valronex.absurvey.MyApplication;
import java.lang.reflect.Field;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.koin.core.context.GlobalContext;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import server.MediationUtils;
import server.StandInAdServer;

/** The app's start (MyApplication, ads.AdsSetup) runs the mediation init against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class MediationInitTest {

    private final StandInAdServer server = new StandInAdServer().start();

    @After
    public void tearDown() {
        GlobalContext.INSTANCE.stopKoin();
        server.stop();
        System.clearProperty(MediationUtils.BASE_URL_PROPERTY);
    }

    @Test
    public void appStartInitReachesConfigServerAndEventsAreSentWithTheirCodes() throws Exception {
        System.setProperty(MediationUtils.BASE_URL_PROPERTY, server.getBaseUrl());
        // init runs once per process, and the application was created before the property was set:
        // a fresh manager, then the app's start again.
        Field instance = MediationManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        // The static instance is set to null, so getInstance builds a new manager that reads the
        // property set above.
        instance.set(null, null);

        // A rewarded-video load reported from mediation (code 1000) waits in its queue.
        new AdEventTracker2(AdFormats.AdFormat.REWARDED_VIDEO, AdEventTracker2.EventSource.MEDIATION, null)
                .loadEvents.reportLoadAd(true);

        // onCreate starts Koin again, and Koin rejects a second start while one is running.
        GlobalContext.INSTANCE.stopKoin();
        MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();
        app.onCreate();

        MediationManager manager = MediationManager.getInstance();
        // Polls up to 10 s (1000 × 10 ms) for the init to finish.
        for (int i = 0; i < 1000 && manager.getState() != MediationManager.InitState.INITIATED; i++) {
            Thread.sleep(10);
        }
        assertEquals(MediationManager.InitState.INITIATED, manager.getState());
        assertEquals("absurvey-mediation", server.getInitRequests().get(0).get("appKey"));
        // The init event (514) is deliverable: it sends the queue, the load event with it.
        assertTrue(server.awaitEvent(514, 10_000));
        // The load event queued before the init is sent after it.
        assertTrue(server.eventIds().contains(1000));
    }
}
