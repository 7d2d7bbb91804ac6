package model;

import org.json.JSONObject;

/**
 * One mediation event as queued for reporting: its event code, when it happened, and its data.
 */
public class AdEvent {
    private final int id;
    private final long timestamp;
    private final JSONObject data;

    /**
     * data is held as given, not copied; changing that JSONObject later changes the queued event.
     */
    public AdEvent(int id, long timestamp, JSONObject data) {
        this.id = id;
        this.timestamp = timestamp;
        this.data = data;
    }

    public int getId() {
        return id;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public JSONObject getData() {
        return data;
    }
}
