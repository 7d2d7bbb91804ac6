package ads.sdk;

import java.util.ArrayList;
import java.util.Iterator;
import model.AdEvent;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Turns a batch of queued events into the body posted to a reporting backend.
 */
abstract class EventsFormatter {
    protected int adUnit;
    protected JSONObject extras;

    public abstract String formatEvents(ArrayList events, JSONObject extras);

    public abstract String getUrl();

    public abstract String getFormatName();

    /**
     * One event as JSON: its data fields plus eventId and timestamp. Null if the data cannot be
     * copied.
     */
    protected JSONObject toJson(AdEvent event) {
        try {
            // Reparsing the data's string gives a copy, so the event's own data is never changed
            // here.
            JSONObject json = new JSONObject(event.getData().toString());
            json.put("eventId", event.getId());
            json.put("timestamp", event.getTimestamp());
            return json;
        } catch (JSONException e) {
            return null;
        }
    }

    /** The extras at the top level, with the ad unit and the events array. */
    protected String buildPayload(JSONArray events) {
        // Needs extras set first, as formatEvents does; extras go in before adUnit and events,
        // which overwrite keys of the same name.
        try {
            JSONObject payload = new JSONObject();
            Iterator<String> keys = extras.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                payload.put(key, extras.get(key));
            }
            payload.put("adUnit", adUnit);
            payload.put("events", events);
            return payload.toString();
        } catch (JSONException e) {
            return "";
        }
    }
}
