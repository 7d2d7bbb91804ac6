/*
 * Checks waterfall selection for a rewarded-video manager that allows two loads. Five smashes with
 * mixed states and priorities go through both selectSmashes and getFirstReadySmash. The expected
 * picks follow from the list order, each smash's state and its priority in the map.
 */
package ads.waterfall;

import static org.junit.Assert.assertEquals;

import ads.config.WaterfallConfig;
import ads.format.AdFormats;
import ads.manager.ManagerData;
import ads.smash.AdSmash;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class SmashSelectorTest {

    /**
     * The provider, id suffix and name all come from one string, so the priority map's keys line
     * up with each smash. The state is set directly, without a load.
     */
    private static AdSmash smash(String name, AdSmash.State state) {
        AdSmash smash = new AdSmash(new AdSmash.Provider(name), name + "-id", name);
        smash.setState(state);
        return smash;
    }

    @Test
    public void picksByPriorityAndMaxLoadsSkippingFailed() {
        AdSmash failed = smash("a", AdSmash.State.FAILED);
        AdSmash loaded = smash("b", AdSmash.State.LOADED);
        AdSmash worse = smash("c", AdSmash.State.NOT_LOADED);
        AdSmash equal = smash("d", AdSmash.State.NOT_LOADED);
        AdSmash beyond = smash("e", AdSmash.State.NOT_LOADED);
        Map<String, WaterfallConfig> priorities = new HashMap<>();
        priorities.put("a", new WaterfallConfig(1));
        priorities.put("b", new WaterfallConfig(2));
        priorities.put("c", new WaterfallConfig(3));
        priorities.put("d", new WaterfallConfig(2));
        priorities.put("e", new WaterfallConfig(1));
        // The selector walks the smashes in this list order. Priorities 1 and 2 recur, so the list
        // holds both a tie with b and a rank below it.
        List<AdSmash> waterfall = Arrays.asList(failed, loaded, worse, equal, beyond);

        // ManagerData's third argument, 2, is the limit the trace below counts against.
        SmashPickResult result = new SmashSelector(
                new ManagerData(AdFormats.AdFormat.REWARDED_VIDEO, false, 2))
                .selectSmashes(waterfall, priorities);

        // a failed (not counted), b loaded (1 of 2), c ranks below b (skipped), d ties b (added,
        // 2 of 2: full), e is never reached.
        assertEquals(Collections.singletonList(equal), result.getReadySmashes());
        // The first ready smash is b, the one already loaded, not d, which selectSmashes returned
        // as a smash to load.
        assertEquals(loaded, new SmashSelector(
                new ManagerData(AdFormats.AdFormat.REWARDED_VIDEO, false, 2))
                .getFirstReadySmash(waterfall, priorities));
    }
}
