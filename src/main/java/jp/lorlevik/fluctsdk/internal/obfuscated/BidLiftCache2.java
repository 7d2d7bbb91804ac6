/*
 * Holds one cached bid per placement and media pair and decides whether that bid beats a requested
 * price point. put stores a CachedBid under the key "placementId_mediaId". getAndRemove looks the
 * bid up, compares its first creative's "price" param with the parsed price point, and removes the
 * entry only on a match. Each lookup that finds creatives records a line-item request event
 * through recordEvent, then either a match event or a not-match event carrying a MatchFailure
 * code. The advertising info given to setAdvertisingInfo is attached to those events.
 */
package jp.lorlevik.fluctsdk.internal.obfuscated;

import android.util.Log;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import jp.lorlevik.fluctsdk.LorlevikInternalLog;
import jp.lorlevik.fluctsdk.shared.AdvertisingInfo;
import jp.lorlevik.fluctsdk.shared.MediaId;
import jp.lorlevik.fluctsdk.shared.fullscreenads.FullscreenVideoSettings;
import jp.lorlevik.fluctsdk.shared.logevent.FullscreenVideoLogEventBuilder;
import jp.lorlevik.fluctsdk.shared.logevent.FullscreenVideoLogEventBuilder.Event;
import jp.lorlevik.fluctsdk.shared.logevent.LatencyManager;
import jp.lorlevik.fluctsdk.shared.logevent.LogEvent;
import jp.lorlevik.fluctsdk.shared.logevent.LogEventBuilder;
import jp.lorlevik.fluctsdk.shared.logevent.LogEventDataProvider;
import jp.lorlevik.fluctsdk.shared.logevent.LogEventRecorder;

public class BidLiftCache2 {

    private static final String TAG = "m0";
    private  static final FullscreenVideoLogEventBuilder.EndpointType rewardedEndpointType = FullscreenVideoLogEventBuilder.EndpointType.REWARDED;

    /**
     * Keyed by cacheKey; a later put for the same pair replaces the earlier bid.
     */
    private final Map<String, CachedBid> cache = new HashMap<>();
    private final LogEventRecorder logRecorder;
    private final LogEventDataProvider dataProvider;
    private final FullscreenVideoSettings settings;
    /**
     * Stays null until setAdvertisingInfo is called, and recordEvent reads it for each event.
     */
    private AdvertisingInfo advertisingInfo;
    private static BidLiftCache2 instance;

    /**
     * Error codes sent with not-match events; NOT_FOUNT_PRICE covers both a missing price and one
     * that does not parse.
     */
    private enum MatchFailure {
        INVALID_PRICE_POINT(-1001),
        NOT_FOUNT_PRICE(-1002),
        BELOW_PRICE_POINT(-1003);

        private final int code;
        MatchFailure(int code) {
            this.code = code;
        }
    }

    BidLiftCache2(LogEventRecorder logRecorder, LogEventDataProvider dataProvider, FullscreenVideoSettings settings) {
        this.logRecorder = logRecorder;
        this.dataProvider = dataProvider;
        this.settings = settings;
    }

    /**
     * The first call's arguments decide the shared instance; later calls return that instance and
     * ignore their own arguments.
     */
    public static BidLiftCache2 getInstance(LogEventRecorder logRecorder, LogEventDataProvider dataProvider, FullscreenVideoSettings settings) {
        if (instance == null) {
            instance = new BidLiftCache2(logRecorder, dataProvider, settings);
        }
        return instance;
    }

    /**
     * Feeds only the debug log in put; returns "No Price" when the list is null or empty or its
     * first creative has no "price" param.
     */
    private static String extractPrice(List<AdCreative> creatives) {
        if (creatives == null || creatives.size() == 0 || creatives.get(0).getParams().get("price") == null) {
            return "No Price";
        }

        return Objects.requireNonNull(creatives.get(0).getParams().get("price"));
    }

    public void put(final String placementId, final String mediaId, final CachedBid cachedBid) {
        cache.put(cacheKey(placementId, mediaId), cachedBid);
        // cachedBid.creatives is read after the put, so a null cachedBid is stored and then throws
        // NullPointerException here.
        LorlevikInternalLog.d(TAG, "BidLiftCache set g: %s, s: %s, p: %s", placementId, mediaId, extractPrice(cachedBid.creatives));
    }

    public void setAdvertisingInfo(AdvertisingInfo advertisingInfo) {
        this.advertisingInfo = advertisingInfo;
    }

    public CachedBid getAndRemove(String placementId, String mediaId, String pricePoint) {
        CachedBid cachedBid = cache.get(cacheKey(placementId, mediaId));
        // A missing entry or an empty creative list returns null without recording any event,
        // because recordEvent needs a creative to log.
        if (cachedBid == null || cachedBid.getCreatives().size() < 1) {
            LorlevikInternalLog.d(TAG, "BidLiftCache getAndRemove not match line item g: %s, s: %s, pp: %s", placementId, mediaId, pricePoint);
            return null;
        }

        // Recorded before any price check, so each lookup that reaches this point logs a request
        // whatever the outcome.
        recordEvent(Event.REQUEST_LINE_ITEM, placementId, mediaId, cachedBid, null, pricePoint);

        AdCreative adCreative = cachedBid.getCreatives().get(0);

        // A null result means the price point could not be used; the entry stays cached.
        Double parsedPricePoint = ValueParser.parseSuffixNumber(pricePoint);
        if (parsedPricePoint == null) {
            LorlevikInternalLog.d(TAG, "BidLiftCache getAndRemove not match line item g: %s, s: %s, pp: %s", placementId, mediaId, pricePoint);
            recordEvent(Event.REQUEST_NOT_MATCH_LINE_ITEM, placementId, mediaId, cachedBid, MatchFailure.INVALID_PRICE_POINT, pricePoint);
            return null;
        }

        String priceStr = adCreative.getParams().get("price");

        if (priceStr == null) {
            LorlevikInternalLog.d(TAG, "BidLiftCache getAndRemove not match line item g: %s, s: %s, pp: %s", placementId, mediaId, pricePoint);
            recordEvent(Event.REQUEST_NOT_MATCH_LINE_ITEM, placementId, mediaId, cachedBid, MatchFailure.NOT_FOUNT_PRICE, pricePoint);
            return null;
        }

        Double price;

        try {
            // Text that Double.valueOf rejects is treated like a missing price and reported with
            // NOT_FOUNT_PRICE.
            price = Double.valueOf(priceStr);
        } catch (NumberFormatException e) {
            LorlevikInternalLog.d(TAG, "BidLiftCache getAndRemove not match line item g: %s, s: %s, pp: %s", placementId, mediaId, pricePoint);
            recordEvent(Event.REQUEST_NOT_MATCH_LINE_ITEM, placementId, mediaId, cachedBid, MatchFailure.NOT_FOUNT_PRICE, pricePoint);
            return null;
        }

        // Example: a parsed price point of 100.0 with price "120" passes because 120 >= 100, and
        // the entry is removed; price "80" fails with BELOW_PRICE_POINT and the entry stays. An
        // equal price passes.
        if (price < parsedPricePoint) {
            LorlevikInternalLog.d(TAG, "BidLiftCache getAndRemove not match line item g: %s, s: %s, pp: %s", placementId, mediaId, pricePoint);
            recordEvent(Event.REQUEST_NOT_MATCH_LINE_ITEM, placementId, mediaId, cachedBid, MatchFailure.BELOW_PRICE_POINT, pricePoint);
            return null;
        }

        // Removal happens only on a match, so after a failed lookup the bid stays available to a
        // later call with a lower price point.
        cache.remove(cacheKey(placementId, mediaId));
        recordEvent(Event.REQUEST_MATCH_LINE_ITEM, placementId, mediaId, cachedBid, null, pricePoint);

        return cachedBid;
    }

    /**
     * Joins the two ids with an underscore, so ("g1", "s1") gives "g1_s1".
     */
    private String cacheKey(String placementId, String mediaId) {
        return placementId + "_" + mediaId;
    }

    /**
     * Builds a rewarded-endpoint fullscreen event from the bid's first creative, the shared
     * advertising info and the price point as extra info, and returns silently for a null or empty
     * bid. The error code is set only when a failure is passed.
     */
    void recordEvent(Event event, String group, String unit, CachedBid cachedBid, MatchFailure failure, String pricePoint) {
        if (cachedBid == null || cachedBid.getCreatives().size() == 0) {
            return;
        }

        LogEventBuilder logEventBuilder = new FullscreenVideoLogEventBuilder(rewardedEndpointType, event)
                .setMediaId(new MediaId(group, unit))
                .setAdInfo(advertisingInfo)
                .setExtraInfo(pricePoint)
                .setCreative(cachedBid.getCreatives().get(0))
                .setDataProvider(dataProvider)
                .setLatencyManager(LatencyManager.getInstance());

        if (failure != null) {
            logEventBuilder.setErrorCode(failure.code);
        }

        LogEvent logEvent = logEventBuilder.build();

        logIfDebug(logEvent);
        logRecorder.addEvent(logEvent);
    }

    /**
     * Echoes the event message to the platform log only in debug mode; the recorder receives the
     * event in both modes.
     */
    private void logIfDebug(LogEvent logEvent) {
        if (!settings.isDebugMode()) {
            return;
        }

        Log.d("[LorlevikSDK]", logEvent.logMessage());
    }

    /**
     * Pairs the creatives of one bid with the advertising info stored alongside them; the cache
     * reads only the first creative.
     */
    public static class CachedBid {
        private final List<AdCreative> creatives;
        private final AdvertisingInfo advertisingInfo;

        public CachedBid(AdvertisingInfo advertisingInfo, List<AdCreative> creatives) {
            this.advertisingInfo = advertisingInfo;
            this.creatives = creatives;
        }

        public List<AdCreative> getCreatives() { return creatives; }

        public AdvertisingInfo getAdvertisingInfo() {
            return advertisingInfo;
        }
    }
}
