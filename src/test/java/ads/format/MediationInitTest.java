package ads.format;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import ads.events.AdEventTracker2;
import java.lang.reflect.Field;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import sdk.ContextProvider;
import server.InitListener;
import server.MediationUtils;
import server.ServerResponse;
import server.StandInAdServer;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class MediationInitTest {

    private final StandInAdServer server = new StandInAdServer().start();

    @After
    public void tearDown() {
        server.stop();
        System.clearProperty(MediationUtils.BASE_URL_PROPERTY);
    }

    @Test
    public void initReachesConfigServerAndEventsAreSentWithTheirCodes() throws Exception {
        System.setProperty(MediationUtils.BASE_URL_PROPERTY, server.getBaseUrl());
        // init runs once per process; the app's start may already have used the singleton.
        Field instance = MediationManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        Application app = RuntimeEnvironment.getApplication();
        ContextProvider.getInstance().setApplicationContext(app);

        // A rewarded-video load reported from mediation (code 1000) waits in its queue.
        new AdEventTracker2(AdFormats.AdFormat.REWARDED_VIDEO, AdEventTracker2.EventSource.MEDIATION, null)
                .loadEvents.reportLoadAd(true);

        CountDownLatch done = new CountDownLatch(1);
        final List<?>[] formats = new List<?>[1];
        MediationManager manager = MediationManager.getInstance();
        manager.addListener(new InitListener() {
            @Override
            public void onInitSuccess(List list, boolean waited, ServerResponse.Configurations configurations) {
                formats[0] = list;
                done.countDown();
            }

            @Override
            public void onInitFailed(String reason) {
            }

            @Override
            public void onInitDelayed() {
            }
        });
        manager.init(app, "absurvey-mediation", "u1");

        assertTrue(done.await(10, TimeUnit.SECONDS));
        assertEquals(MediationManager.InitState.INITIATED, manager.getState());
        assertEquals("u1", server.getInitRequests().get(0).get("userId"));
        assertTrue(formats[0].contains(AdFormats.AdFormat.REWARDED_VIDEO));
        // The init event (514) is deliverable: it sends the queue, the load event with it.
        assertTrue(server.awaitEvent(514, 10_000));
        assertTrue(server.eventIds().contains(1000));
    }
}
