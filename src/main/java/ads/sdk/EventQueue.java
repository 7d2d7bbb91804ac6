package ads.sdk;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import org.json.JSONObject;

import analytics.SessionData;
import logging.Logger;
import logging.LoggerManager;
import model.AdEvent;
import sdk.FeatureFlags;
import server.MediationUtils;

/**
 * Base of the mediation event queues (RewardedVideoProvider, InterstitialProvider, PixelProvider).
 * Events are taken on the BackgroundThread: a blocked or ignored event is dropped, the others wait
 * in the queue with their format id. A deliverable event, or a full queue, sends the whole queue
 * (less the filtered events) as one POST to the formatter's URL of this queue's backend.
 */
public abstract class EventQueue {

    /**
     * Reaching 20 queued events sends the batch even without a deliverable event.
     */
    static final int MAX_QUEUED = 20;

    protected String providerName;
    protected int adUnit;
    protected String shortName;
    protected final Set<Integer> eventIds = new HashSet<>();

    /**
     * Read and changed only inside the runnables enqueue posts to the BackgroundThread.
     */
    private final ArrayList<AdEvent> queue = new ArrayList<>();
    private EventsFormatter formatter;

    /** The ids of the events this queue keeps for its backend. */
    protected abstract void loadEventIds();

    /** True for an event that must not be sent, even when it triggers a send. */
    protected abstract boolean isFiltered(AdEvent event);

    protected abstract String getTag(int adUnit);

    /** True for an event that sends the queue at once. */
    protected abstract boolean isDeliverable(AdEvent event);

    /** The format id the event is reported under. */
    protected abstract int getFormat(AdEvent event);

    public final void initialize() {
        loadEventIds();
        // Until this runs, formatter is null and send drops every batch.
        formatter = ProviderConfig.createFormatter(providerName, adUnit);
    }

    /** An event that is neither one of this queue's ids nor deliverable is not taken. */
    protected boolean isBlocked(AdEvent event) {
        // Deliverable events pass even when their id is not in eventIds.
        return !eventIds.contains(event.getId()) && !isDeliverable(event);
    }

    /** Every event is ignored while the server's feature settings turn reporting off. */
    protected boolean isIgnored(AdEvent event) {
        return !FeatureFlags.isReporting();
    }

    /** Takes the filtered events out of a batch about to be sent. */
    protected void filterEvents(ArrayList events) {
        Iterator<AdEvent> it = ((ArrayList<AdEvent>) events).iterator();
        while (it.hasNext()) {
            if (isFiltered(it.next())) {
                it.remove();
            }
        }
    }

    /** The format kind of an event code: offerwall 3xx, then 1xxx/2xxx/3xxx/4xxx (and 8Nxxx). */
    protected final int typeOf(int eventId, JSONObject data) {
        if (eventId >= 300 && eventId < 400) {
            return FormatKind.OFFERWALL.value;
        }
        // Codes 80000 to 87999 lose the 80000 first: 81234 gives 1, rewarded video; 2050 gives 2,
        // interstitial; 88000 and above give UNKNOWN.
        int range = (eventId >= 80000 && eventId < 88000) ? (eventId - 80000) / 1000 : eventId / 1000;
        switch (range) {
            case 1: return FormatKind.REWARDED_VIDEO.value;
            case 2: return FormatKind.INTERSTITIAL.value;
            case 3: return FormatKind.BANNER.value;
            case 4: return FormatKind.NATIVE_AD.value;
            default: return FormatKind.UNKNOWN.value;
        }
    }

    public final void enqueue(final AdEvent event) {
        BackgroundThread.getInstance().post(new Runnable() {
            @Override
            public void run() {
                // Dropped events never reach the queue, so they do not count toward the limit.
                if (event == null || isBlocked(event) || isIgnored(event)) {
                    return;
                }
                try {
                    // Overwrites any adUnit already in the data; if the put fails, the event is
                    // still queued.
                    event.getData().put("adUnit", getFormat(event));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                queue.add(event);
                if (isDeliverable(event) || queue.size() >= MAX_QUEUED) {
                    // Copied and cleared before filtering, so filtered events are discarded, not
                    // held for the next batch.
                    ArrayList<AdEvent> batch = new ArrayList<>(queue);
                    queue.clear();
                    filterEvents(batch);
                    // A batch made only of filtered events sends nothing.
                    if (!batch.isEmpty()) {
                        send(batch);
                    }
                }
            }
        });
    }

    private void send(ArrayList<AdEvent> batch) {
        if (formatter == null) {
            return;
        }
        JSONObject extras = SessionData.snapshot();
        try {
            String tag = getTag(adUnit);
            // The tag key is left out when getTag gives null or empty.
            if (tag != null && !tag.isEmpty()) {
                extras.put("tag", tag);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        String body = formatter.formatEvents(batch, extras);
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(MediationUtils.resolveUrl(formatter.getUrl())).openConnection();
            conn.setRequestMethod("POST");
            conn.setConnectTimeout(15000);
            conn.setReadTimeout(15000);
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "application/json");
            OutputStream out = conn.getOutputStream();
            out.write(body.getBytes("UTF-8"));
            out.close();
            // The response code is only logged; the batch is not queued again on any code.
            int code = conn.getResponseCode();
            LoggerManager.getInstance().log(Logger.Tag.EVENT, shortName + ": sent " + batch.size() + " events to " + formatter.getFormatName() + " (" + code + ")", 0);
        } catch (Exception e) {
            LoggerManager.getInstance().log(Logger.Tag.EVENT, shortName + ": send failed: " + e, 2);
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }
}
