/*
 * Serializes a list of AdEvents to JSON through the inherited toJson and buildPayload, for a fixed
 * outcome endpoint.
 */
package ads.sdk;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import model.AdEvent;

final class OutcomeEventsFormatter extends EventsFormatter {

    private final String url;

    OutcomeEventsFormatter(int adUnit) {
        // The endpoint always carries adUnit=3, whatever adUnit the constructor receives.
        url = "https://outcome-ssp.supersonicads.com/mediation?adUnit=3";
        this.adUnit = adUnit;
    }

    @Override
    public final String formatEvents(ArrayList events, JSONObject extras) {
        // A null extras is replaced by an empty object before it is stored.
        if (extras == null) {
            extras = new JSONObject();
        }
        this.extras = extras;
        final JSONArray eventsData = new JSONArray();
        if (!events.isEmpty()) {
            for (AdEvent event : (ArrayList<AdEvent>) events) {
                JSONObject eventAsJson = toJson(event);
                // Events whose toJson returns null are dropped, and an empty list still builds a
                // payload around an empty array.
                if (eventAsJson != null)
                    eventsData.put(eventAsJson);
            }
        }
        return buildPayload(eventsData);
    }

    @Override
    public final String getUrl() {
        return "https://outcome-ssp.supersonicads.com/mediation?adUnit=3";
    }

    @Override
    public final String getFormatName() {
        return "outcome";
    }

}
