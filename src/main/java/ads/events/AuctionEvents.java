/*
 * Reports auction steps through the tracker, packing the duration, error code, optional reason,
 * waterfall payloads or an auction id into params. In all four format tables, every auction event
 * and AD_UNIT_CAPPED has a mediation code only, so a provider-source tracker drops them all.
 */
package ads.events;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 事件类型：auction
 */
public final class AuctionEvents extends BaseEventReporter {

    public AuctionEvents(AdEventTracker2 tracker) {
        super(tracker);
    }

    public final void reportAuctionRequest() {
        report(EventType.AUCTION_REQUEST);
    }

    public final void reportAuctionSuccess(long durationMs) {
        Map params = new HashMap();
        params.put("duration", Long.valueOf(durationMs));
        reportWithParams(EventType.AUCTION_SUCCESS, params);
    }

    public final void reportAuctionFailed(long durationMs, int errorCode, String errorMessage) {
        Map params = new HashMap();
        params.put("duration", Long.valueOf(durationMs));
        params.put("errorCode", Integer.valueOf(errorCode));
        // reason is added only when the message is neither null nor empty; errorCode is always
        // sent.
        if (!TextUtils.isEmpty(errorMessage)) {
            params.put("reason", errorMessage);
        }
        reportWithParams(EventType.AUCTION_FAILED, params);
    }

    /**
     * The waterfall string is sent unparsed under ext1.
     */
    public final void reportAuctionRequestWaterfall(String auctionRequest) {
        Map params = new HashMap();
        params.put("ext1", auctionRequest);
        reportWithParams(EventType.AUCTION_REQUEST_WATERFALL, params);
    }

    public final void reportAuctionResultWaterfall(String auctionResult) {
        Map params = new HashMap();
        params.put("ext1", auctionResult);
        reportWithParams(EventType.AUCTION_RESULT_WATERFALL, params);
    }

    public final void reportAdUnitCapped(String auctionId) {
        Map params = new HashMap();
        params.put("auctionId", auctionId);
        reportWithParams(EventType.AD_UNIT_CAPPED, params);
    }
}
