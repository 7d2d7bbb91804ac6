/*
 * Singleton event queue for the rewarded-video ad unit (adUnit 3), using the outcome backend. It
 * registers the IDs it tracks, filters out event 305, returns its tag only for certain ad units,
 * and maps each event to an offerwall or rewarded-video format ID.
 */
package ads.sdk;

import ads.format.AdFormats;
import model.AdEvent;
import app.cache.AppContainer;
import repository.FormatMapper;

public final class RewardedVideoProvider extends EventQueue {

    private static RewardedVideoProvider instance;

    public static synchronized RewardedVideoProvider getInstance() {
        if (instance == null) {
            instance = new RewardedVideoProvider();
            instance.initialize();
        }
        return instance;
    }

    private final FormatMapper mapper = AppContainer.getRepository().getMapper();
    private String tag;

    private RewardedVideoProvider() {
        providerName = "outcome";
        adUnit = 3;
        shortName = "RV";
        tag = "";
    }

    @Override
    protected final void loadEventIds() {

        eventIds.add(1000);
        eventIds.add(1001);
        eventIds.add(1002);
        eventIds.add(1003);

        eventIds.add(1200);
        eventIds.add(1209);
        eventIds.add(1210);
        eventIds.add(1211);
        eventIds.add(1212);
        eventIds.add(1213);
        eventIds.add(1220);
    }

    @Override
    protected final boolean isFiltered(AdEvent event) {
        // Only ID 305 is filtered, although isDeliverable also lists it.
        return event.getId() == 305;
    }

    @Override
    protected final String getTag(int adUnit) {
        // The tag is returned for adUnit 15 or for 300 to 399. For example, 350 gets the tag,
        // while 400 and 3 get an empty string.
        if (adUnit == 15 || adUnit >= 300 && adUnit < 400) {
            return tag;
        } else {
            return "";
        }
    }

    @Override
    protected final boolean isDeliverable(AdEvent event) {
        int eventId = event.getId();
        // Of these IDs, only 1003 is also registered in loadEventIds.
        return  eventId == 14 ||
                eventId == 514 ||
                eventId == 305 ||
                eventId == 1003 ||
                eventId == 1005 ||
                eventId == 1203 ||
                eventId == 1010 ||
                eventId == 1301 ||
                eventId == 1302;
    }

    @Override
    protected final int getFormat(AdEvent event) {
        int kind = typeOf(event.getId(), null);
        // Any kind other than offerwall, unknown ones included, maps to rewarded video.
        boolean isOfferwall = (kind == FormatKind.OFFERWALL.value);
        return mapper.toId(isOfferwall ? AdFormats.AdFormat.OFFERWALL : AdFormats.AdFormat.REWARDED_VIDEO);
    }

}
