/*
 * Singleton event queue for the interstitial ad unit (adUnit 2), built on EventQueue hooks. It
 * registers the event IDs it tracks, filters none of them, and maps each event to a format ID by
 * its kind, with interstitial as the default. The constructor sets the queue's identity fields
 * before initialize runs.
 */
package ads.sdk;

import ads.format.AdFormats;
import model.AdEvent;
import app.cache.AppContainer;
import repository.FormatMapper;

public final class InterstitialProvider extends EventQueue {

    private static InterstitialProvider instance;

    public static synchronized InterstitialProvider getInstance() {
        if (instance == null) {
            instance = new InterstitialProvider();
            // initialize runs once, after the constructor has set providerName, adUnit and
            // shortName.
            instance.initialize();
        }
        return instance;
    }

    private final FormatMapper mapper = AppContainer.getRepository().getMapper();
    private String tag;


    private InterstitialProvider() {
        // "ironbeast" is one of the two backend names that ProviderConfig.createFormatter matches
        // directly.
        providerName = "ironbeast";
        adUnit = 2;
        shortName = "IS";
        tag = "";
    }

    @Override
    protected final void loadEventIds() {

        eventIds.add(2001);
        eventIds.add(2002);
        eventIds.add(2003);
        eventIds.add(2004);
        eventIds.add(2200);
        eventIds.add(2213);
        eventIds.add(2211);
        eventIds.add(2212);

        eventIds.add(3001);
        eventIds.add(3111);
        eventIds.add(3011);
        eventIds.add(3201);
        eventIds.add(3116);
        eventIds.add(3002);
        eventIds.add(3012);
        eventIds.add(3005);
        eventIds.add(3300);
        eventIds.add(3015);
        eventIds.add(3301);
        eventIds.add(3007);
        eventIds.add(3017);
        eventIds.add(3009);

        eventIds.add(4001);
        eventIds.add(4111);
        eventIds.add(4002);
        eventIds.add(4005);
        eventIds.add(4300);
        eventIds.add(4009);
    }

    @Override
    protected final boolean isFiltered(AdEvent event) {
        // No event is filtered for this unit.
        return false;
    }

    @Override
    protected final String getTag(int adUnit) {
        // ignores the adUnit argument
        return tag;
    }

    @Override
    protected final boolean isDeliverable(AdEvent event) {
        int eventId = event.getId();
        // The deliverable IDs only partly overlap the registered ones: 2004, 3009, 4005 and 4009
        // appear in both lists, while 2005 is deliverable but is never registered in loadEventIds.
        return eventId == 2004 ||
                eventId == 2005 ||
                eventId == 2204 ||
                eventId == 2301 ||
                eventId == 2300 ||
                eventId == 3009 ||
                eventId == 3502 ||
                eventId == 3501 ||
                eventId == 4005 ||
                eventId == 4009 ||
                eventId == 4502 ||
                eventId == 4501;
    }

    @Override
    protected final int getFormat(AdEvent event) {
        // Only the banner and native kinds get their own format; any other kind, unknown ones
        // included, maps to interstitial.
        int kind = typeOf(event.getId(), null);
        if (kind == FormatKind.BANNER.value) {
            return mapper.toId(AdFormats.AdFormat.BANNER);
        } else if (kind == FormatKind.NATIVE_AD.value) {
            return mapper.toId(AdFormats.AdFormat.NATIVE_AD);
        } else {
            return mapper.toId(AdFormats.AdFormat.INTERSTITIAL);
        }
    }
}
