package ads.sdk;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import model.AdEvent;

/**
 * Formatter of the "ironbeast" backend (the interstitial queue, ad unit 2): the same payload as
 * the outcome formatter, posted to the ironbeast collector with the ad unit in the query.
 */
final class IronbeastEventsFormatter extends EventsFormatter {

    IronbeastEventsFormatter(int adUnit) {
        this.adUnit = adUnit;
    }

    @Override
    public final String formatEvents(ArrayList events, JSONObject extras) {
        // Null extras become an empty object, so buildPayload always has keys to iterate.
        this.extras = (extras == null) ? new JSONObject() : extras;
        JSONArray eventsData = new JSONArray();
        for (AdEvent event : (ArrayList<AdEvent>) events) {
            JSONObject eventAsJson = toJson(event);
            // Events whose data could not be copied are left out, not sent as null.
            if (eventAsJson != null) {
                eventsData.put(eventAsJson);
            }
        }
        return buildPayload(eventsData);
    }

    @Override
    public final String getUrl() {
        // The ad unit is sent in this query and again in the body.
        return "https://outcome-ssp.supersonicads.com/mediation?adUnit=" + adUnit;
    }

    @Override
    public final String getFormatName() {
        return "ironbeast";
    }
}
