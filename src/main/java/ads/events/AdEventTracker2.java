/*
 * Turns ad lifecycle events into numeric event codes and queues them for reporting, with one
 * tracker per ad format and event source. The constructor picks a queue by format and fills four
 * lookup tables that map each EventType to a pair of codes, one for mediation and one for
 * provider. It then builds the per-category reporters, each holding this tracker. Reporters call
 * track, which resolves the code through codeFor, merges common data from the data provider with
 * the caller's params, wraps the result in an AdEvent with a timestamp and enqueues it. An event
 * whose code resolves to -1 is dropped silently.
 */
package ads.events;

import ads.format.AdFormats.AdFormat;
import ads.sdk.EventQueue;
import ads.sdk.InterstitialProvider;
import ads.sdk.RewardedVideoProvider;
import model.AdEvent;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 事件主要上报容器
 */
public final class AdEventTracker2 {
    // 日志来源
    public enum EventSource {
        /**
         * Selects the first code of each EventCodePair.
         */
        MEDIATION, // 聚合平台
        /**
         * Selects the second code; codeFor also falls back to it for any value other than
         * MEDIATION, including null.
         */
        PROVIDER // 渠道
    }

    // 广告形式
    private final AdFormat adFormat;
    // 日志来源
    private final EventSource eventSource;
    /**
     * Sentinel for no code: a pair slot holding it makes codeFor return -1, and trackAt then drops
     * the event without enqueuing anything.
     */
    private final int placementState = -1;
    /**
     * Set only in the constructor, from the format; banner and native trackers get the
     * interstitial queue, not a queue of their own.
     */
    private EventQueue eventQueue;

    // 事件对应事件码： interstitialCodes/rewardedVideoCodes/bannerCodes/nativeAdCodes
    private Map interstitialCodes;
    /**
     * Read by codeFor only when the format is REWARDED_VIDEO, so an OFFERWALL tracker, which uses
     * the rewarded queue, finds no table and every event it tracks resolves to -1.
     */
    private Map rewardedVideoCodes;
    /**
     * Consulted only for BANNER; it alone maps the reload, skip-reload, left-application and
     * screen present/dismiss events.
     */
    private Map bannerCodes;
    /**
     * Consulted only for NATIVE_AD; like the other tables it is a raw HashMap keyed by EventType
     * with EventCodePair values, which codeFor casts back.
     */
    private Map nativeAdCodes;

    // 通用数据
    public EventDataProvider dataProvider;

    // ------ 各种类型的事件上报容器 ------
    // init
    public InitEvents initEvents;
    // load
    public LoadEvents loadEvents;
    // show
    public ShowEvents showEvents;
    // auction
    public AuctionEvents auctionEvents;
    // troubleshooting
    public TroubleshootEvents troubleshootEvents;
    // ad Unit
    public AdUnitEvents adUnitEvents;

    /**
     * Requires a non-null adFormat, since the queue choice calls equals on it; a null eventSource
     * resolves to provider codes, and a null dataProvider just adds no common data.
     */
    public AdEventTracker2(AdFormat adFormat, EventSource eventSource, EventDataProvider dataProvider) {
        this.adFormat = adFormat;
        // Fixed per tracker; decides which slot of every EventCodePair codeFor reads.
        this.eventSource = eventSource;
        this.dataProvider = dataProvider;

        // 广告形式队列
        this.eventQueue = (adFormat.equals(AdFormat.REWARDED_VIDEO)
                || adFormat.equals(AdFormat.OFFERWALL)) ? RewardedVideoProvider.getInstance() : InterstitialProvider.getInstance();

        // interstitial，事件码赋值
        this.interstitialCodes = new HashMap();
        // Each pair is (mediation code, provider code); a placementState slot means that source
        // never reports the event, e.g. INIT_STARTED here is sent as 82312 by a MEDIATION tracker
        // and dropped by a PROVIDER one.
        interstitialCodes.put(EventType.INIT_STARTED, new EventCodePair(82312, placementState));
        interstitialCodes.put(EventType.INIT_ENDED, new EventCodePair(82313, placementState));
        // Provider-only: a MEDIATION interstitial tracker resolves -1 and drops it, while a
        // PROVIDER one sends 2401.
        interstitialCodes.put(EventType.SESSION_CAPPED, new EventCodePair(placementState, 2401));
        interstitialCodes.put(EventType.PLACEMENT_CAPPED, new EventCodePair(2400, placementState));
        interstitialCodes.put(EventType.AUCTION_REQUEST, new EventCodePair(2000, placementState));
        interstitialCodes.put(EventType.AUCTION_SUCCESS, new EventCodePair(2301, placementState));
        interstitialCodes.put(EventType.AUCTION_FAILED, new EventCodePair(2300, placementState));
        interstitialCodes.put(EventType.AUCTION_REQUEST_WATERFALL, new EventCodePair(2310, placementState));
        interstitialCodes.put(EventType.AUCTION_RESULT_WATERFALL, new EventCodePair(2311, placementState));
        // Both slots are placementState, so INIT_SUCCESS and INIT_FAILED are never enqueued for
        // interstitial, whatever the source; the same holds in the other three tables.
        interstitialCodes.put(EventType.INIT_SUCCESS, new EventCodePair(placementState, placementState));
        interstitialCodes.put(EventType.INIT_FAILED, new EventCodePair(placementState, placementState));
        // In this table the show-success, open, close and click events carry provider codes only.
        interstitialCodes.put(EventType.SHOW_AD_SUCCESS, new EventCodePair(placementState, 2202));
        interstitialCodes.put(EventType.AD_OPENED, new EventCodePair(placementState, 2005));
        interstitialCodes.put(EventType.AD_CLOSED, new EventCodePair(placementState, 2204));
        interstitialCodes.put(EventType.AD_CLICKED, new EventCodePair(placementState, 2006));
        // LOAD_AD example: a MEDIATION tracker sends 2001, a PROVIDER tracker 2002.
        interstitialCodes.put(EventType.LOAD_AD, new EventCodePair(2001, 2002));
        interstitialCodes.put(EventType.LOAD_AD_SUCCESS, new EventCodePair(2004, 2003));
        interstitialCodes.put(EventType.LOAD_AD_FAILED_WITH_REASON, new EventCodePair(2110, 2200));
        interstitialCodes.put(EventType.LOAD_AD_NO_FILL, new EventCodePair(placementState, 2213));
        interstitialCodes.put(EventType.SHOW_AD, new EventCodePair(2100, 2201));
        interstitialCodes.put(EventType.SHOW_AD_FAILED, new EventCodePair(2111, 2203));
        // AD_UNIT_CAPPED, the auction entries above and the token-collection entries below are
        // mediation-only here, so a PROVIDER interstitial tracker drops all of them.
        interstitialCodes.put(EventType.AD_UNIT_CAPPED, new EventCodePair(2303, placementState));
        interstitialCodes.put(EventType.COLLECT_TOKEN, new EventCodePair(2320, placementState));
        interstitialCodes.put(EventType.COLLECT_TOKENS_COMPLETED, new EventCodePair(2321, placementState));
        interstitialCodes.put(EventType.COLLECT_TOKENS_FAILED, new EventCodePair(2322, placementState));
        interstitialCodes.put(EventType.INSTANCE_COLLECT_TOKEN, new EventCodePair(2020, placementState));
        interstitialCodes.put(EventType.INSTANCE_COLLECT_TOKEN_SUCCESS, new EventCodePair(2021, placementState));
        interstitialCodes.put(EventType.INSTANCE_COLLECT_TOKEN_FAILED, new EventCodePair(2022, placementState));
        interstitialCodes.put(EventType.INSTANCE_COLLECT_TOKEN_TIMED_OUT, new EventCodePair(2023, placementState));
        // Troubleshoot entries use the same code in both slots, so the source does not change what
        // is sent.
        interstitialCodes.put(EventType.TROUBLESHOOT_PROVIDER_SETTINGS_MISSING, new EventCodePair(82040, 82040));
        interstitialCodes.put(EventType.TROUBLESHOOT_BIDDING_DATA_MISSING, new EventCodePair(82041, 82041));
        interstitialCodes.put(EventType.TROUBLESHOOT_UNEXPECTED_INIT_SUCCESS, new EventCodePair(82050, 82050));
        interstitialCodes.put(EventType.TROUBLESHOOT_UNEXPECTED_INIT_FAILED, new EventCodePair(82051, 82051));
        interstitialCodes.put(EventType.TROUBLESHOOT_UNEXPECTED_AUCTION_SUCCESS, new EventCodePair(82060, 82060));
        interstitialCodes.put(EventType.TROUBLESHOOT_UNEXPECTED_AUCTION_FAILED, new EventCodePair(82061, 82061));
        interstitialCodes.put(EventType.TROUBLESHOOT_UNEXPECTED_LOAD_SUCCESS, new EventCodePair(82070, 82070));
        interstitialCodes.put(EventType.TROUBLESHOOT_UNEXPECTED_LOAD_FAILED, new EventCodePair(82071, 82071));
        interstitialCodes.put(EventType.TROUBLESHOOT_UNEXPECTED_SHOW_FAILED, new EventCodePair(82074, 82074));
        interstitialCodes.put(EventType.TROUBLESHOOT_UNEXPECTED_CLOSED, new EventCodePair(82075, 82075));
        interstitialCodes.put(EventType.TROUBLESHOOT_UNEXPECTED_TIMEOUT, new EventCodePair(82073, 82073));
        interstitialCodes.put(EventType.TROUBLESHOOT_INTERNAL_ERROR, new EventCodePair(82072, 82072));
        // This pair and the 88002 pair below appear unchanged in the banner and native tables, and
        // the 88001 pair in the rewarded table too, so these codes alone do not tell the formats
        // apart.
        interstitialCodes.put(EventType.TROUBLESHOOT_ADAPTER_REPOSITORY_INTERNAL_ERROR,
                new EventCodePair(88001, 88001));
        interstitialCodes.put(EventType.TROUBLESHOOT_AUCTION_SUCCESSFUL_RECOVERY_ERROR,
                new EventCodePair(88002, 88002));
        // Mediation-only despite sitting among the troubleshoot codes: the literal -1 equals
        // placementState, so a PROVIDER tracker drops it.
        interstitialCodes.put(EventType.TROUBLESHOOT_NOTIFICATION_ERROR, new EventCodePair(82317, -1));

        // rewardedVideo
        this.rewardedVideoCodes = new HashMap();
        // Same (mediation, provider) layout as the interstitial table, with a different code for
        // each event.
        rewardedVideoCodes.put(EventType.INIT_STARTED, new EventCodePair(81312, placementState));
        rewardedVideoCodes.put(EventType.INIT_ENDED, new EventCodePair(81313, placementState));
        rewardedVideoCodes.put(EventType.SESSION_CAPPED, new EventCodePair(placementState, 1401));
        rewardedVideoCodes.put(EventType.PLACEMENT_CAPPED, new EventCodePair(1400, placementState));
        rewardedVideoCodes.put(EventType.AUCTION_REQUEST, new EventCodePair(1300, placementState));
        rewardedVideoCodes.put(EventType.AUCTION_SUCCESS, new EventCodePair(1302, placementState));
        rewardedVideoCodes.put(EventType.AUCTION_FAILED, new EventCodePair(1301, placementState));
        rewardedVideoCodes.put(EventType.AUCTION_REQUEST_WATERFALL, new EventCodePair(1310, placementState));
        rewardedVideoCodes.put(EventType.AUCTION_RESULT_WATERFALL, new EventCodePair(1311, placementState));
        rewardedVideoCodes.put(EventType.INIT_SUCCESS, new EventCodePair(placementState, placementState));
        rewardedVideoCodes.put(EventType.INIT_FAILED, new EventCodePair(placementState, placementState));
        // The visible, started, ended and rewarded events exist only in this table, so trackers of
        // other formats drop them.
        rewardedVideoCodes.put(EventType.AD_VISIBLE, new EventCodePair(placementState, 1206));
        rewardedVideoCodes.put(EventType.AD_OPENED, new EventCodePair(placementState, 1005));
        rewardedVideoCodes.put(EventType.AD_CLOSED, new EventCodePair(placementState, 1203));
        rewardedVideoCodes.put(EventType.AD_STARTED, new EventCodePair(placementState, 1204));
        rewardedVideoCodes.put(EventType.AD_ENDED, new EventCodePair(placementState, 1205));
        rewardedVideoCodes.put(EventType.AD_CLICKED, new EventCodePair(placementState, 1006));
        rewardedVideoCodes.put(EventType.AD_REWARDED, new EventCodePair(placementState, 1010));
        // Availability changes have codes in both slots and appear in no other table;
        // reportAvailabilityChanged picks the TRUE or FALSE key.
        rewardedVideoCodes.put(EventType.AD_AVAILABILITY_CHANGED_TRUE, new EventCodePair(1111, 1207));
        rewardedVideoCodes.put(EventType.AD_AVAILABILITY_CHANGED_FALSE, new EventCodePair(1112, 1208));
        rewardedVideoCodes.put(EventType.LOAD_AD, new EventCodePair(1000, 1001));
        rewardedVideoCodes.put(EventType.LOAD_AD_SUCCESS, new EventCodePair(1003, 1002));
        // LOAD_AD_FAILED has no entry in any other table and no mediation code here, so only a
        // PROVIDER rewarded tracker sends it, as 1200.
        rewardedVideoCodes.put(EventType.LOAD_AD_FAILED, new EventCodePair(placementState, 1200));
        rewardedVideoCodes.put(EventType.LOAD_AD_FAILED_WITH_REASON, new EventCodePair(1220, 1212));
        rewardedVideoCodes.put(EventType.LOAD_AD_NO_FILL, new EventCodePair(placementState, 1213));
        rewardedVideoCodes.put(EventType.SHOW_AD, new EventCodePair(1100, 1201));
        // SHOW_AD_CHANCE exists only in this table and only for the provider source.
        rewardedVideoCodes.put(EventType.SHOW_AD_CHANCE, new EventCodePair(placementState, 1209));
        rewardedVideoCodes.put(EventType.SHOW_AD_FAILED, new EventCodePair(1113, 1202));
        rewardedVideoCodes.put(EventType.AD_UNIT_CAPPED, new EventCodePair(1303, placementState));
        rewardedVideoCodes.put(EventType.COLLECT_TOKEN, new EventCodePair(1320, placementState));
        rewardedVideoCodes.put(EventType.COLLECT_TOKENS_COMPLETED, new EventCodePair(1321, placementState));
        rewardedVideoCodes.put(EventType.COLLECT_TOKENS_FAILED, new EventCodePair(1322, placementState));
        rewardedVideoCodes.put(EventType.INSTANCE_COLLECT_TOKEN, new EventCodePair(1020, placementState));
        // The interstitial table gives instance token results a mediation code only; here they
        // carry the same code for both sources.
        rewardedVideoCodes.put(EventType.INSTANCE_COLLECT_TOKEN_SUCCESS, new EventCodePair(1021, 1021));
        rewardedVideoCodes.put(EventType.INSTANCE_COLLECT_TOKEN_FAILED, new EventCodePair(1022, 1022));
        rewardedVideoCodes.put(EventType.INSTANCE_COLLECT_TOKEN_TIMED_OUT, new EventCodePair(1023, 1023));
        rewardedVideoCodes.put(EventType.TROUBLESHOOT_PROVIDER_SETTINGS_MISSING, new EventCodePair(81040, 81040));
        rewardedVideoCodes.put(EventType.TROUBLESHOOT_BIDDING_DATA_MISSING, new EventCodePair(81041, 81041));
        rewardedVideoCodes.put(EventType.TROUBLESHOOT_UNEXPECTED_INIT_SUCCESS, new EventCodePair(81050, 81050));
        rewardedVideoCodes.put(EventType.TROUBLESHOOT_UNEXPECTED_INIT_FAILED, new EventCodePair(81051, 81051));
        rewardedVideoCodes.put(EventType.TROUBLESHOOT_UNEXPECTED_AUCTION_SUCCESS, new EventCodePair(81060, 81060));
        rewardedVideoCodes.put(EventType.TROUBLESHOOT_UNEXPECTED_AUCTION_FAILED, new EventCodePair(81061, 81061));
        rewardedVideoCodes.put(EventType.TROUBLESHOOT_UNEXPECTED_LOAD_SUCCESS, new EventCodePair(81070, 81070));
        rewardedVideoCodes.put(EventType.TROUBLESHOOT_UNEXPECTED_LOAD_FAILED, new EventCodePair(81071, 81071));
        rewardedVideoCodes.put(EventType.TROUBLESHOOT_UNEXPECTED_SHOW_FAILED, new EventCodePair(81074, 81074));
        rewardedVideoCodes.put(EventType.TROUBLESHOOT_UNEXPECTED_TIMEOUT, new EventCodePair(81073, 81073));
        rewardedVideoCodes.put(EventType.TROUBLESHOOT_UNEXPECTED_CLOSED, new EventCodePair(81075, 81075));
        // TROUBLESHOOT_LOAD_FAILED and the waterfall-overhead and ad-expired entries below appear
        // only in this table.
        rewardedVideoCodes.put(EventType.TROUBLESHOOT_LOAD_FAILED, new EventCodePair(81001, 81001));
        rewardedVideoCodes.put(EventType.TROUBLESHOOT_INTERNAL_ERROR, new EventCodePair(81072, 81072));
        // Rewarded has the 88001 pair but no auction-recovery entry, so
        // TROUBLESHOOT_AUCTION_SUCCESSFUL_RECOVERY_ERROR resolves -1 for this format.
        rewardedVideoCodes.put(EventType.TROUBLESHOOT_ADAPTER_REPOSITORY_INTERNAL_ERROR, new EventCodePair
                (88001, 88001));
        rewardedVideoCodes.put(EventType.TROUBLESHOOTING_WATERFALL_OVERHEAD, new EventCodePair(81318, 81318));
        rewardedVideoCodes.put(EventType.TROUBLESHOOT_NOTIFICATION_ERROR, new EventCodePair(81317, -1));
        rewardedVideoCodes.put(EventType.TROUBLESHOOT_AD_EXPIRED, new EventCodePair(81323, 81323));

        // bannerCodes
        this.bannerCodes = new HashMap();
        // Banner has no SESSION_CAPPED entry, and neither does native, so that event is dropped
        // for both formats.
        bannerCodes.put(EventType.INIT_STARTED, new EventCodePair(83312, placementState));
        bannerCodes.put(EventType.INIT_ENDED, new EventCodePair(83313, placementState));
        bannerCodes.put(EventType.PLACEMENT_CAPPED, new EventCodePair(3400, placementState));
        bannerCodes.put(EventType.AUCTION_REQUEST, new EventCodePair(3500, placementState));
        bannerCodes.put(EventType.AUCTION_SUCCESS, new EventCodePair(3502, placementState));
        bannerCodes.put(EventType.AUCTION_FAILED, new EventCodePair(3501, placementState));
        bannerCodes.put(EventType.AUCTION_REQUEST_WATERFALL, new EventCodePair(3510, placementState));
        bannerCodes.put(EventType.AUCTION_RESULT_WATERFALL, new EventCodePair(3511, placementState));
        bannerCodes.put(EventType.INIT_SUCCESS, new EventCodePair(placementState, placementState));
        bannerCodes.put(EventType.INIT_FAILED, new EventCodePair(placementState, placementState));
        // Banner open and click events have codes for both sources; the interstitial and rewarded
        // tables give these events to the provider only.
        bannerCodes.put(EventType.AD_OPENED, new EventCodePair(3119, 3009));
        bannerCodes.put(EventType.AD_CLICKED, new EventCodePair(3112, 3008));
        bannerCodes.put(EventType.LOAD_AD, new EventCodePair(3001, 3002));
        // Each reload event has its own pair next to the matching load event, e.g. RELOAD_AD is
        // 3011 for mediation and 3012 for provider, against 3001 and 3002 for LOAD_AD.
        bannerCodes.put(EventType.RELOAD_AD, new EventCodePair(3011, 3012));
        bannerCodes.put(EventType.LOAD_AD_SUCCESS, new EventCodePair(3110, 3005));
        bannerCodes.put(EventType.RELOAD_AD_SUCCESS, new EventCodePair(3116, 3015));
        bannerCodes.put(EventType.LOAD_AD_FAILED_WITH_REASON, new EventCodePair(3111, 3300));
        bannerCodes.put(EventType.RELOAD_AD_FAILED_WITH_REASON, new EventCodePair(3201, 3301));
        bannerCodes.put(EventType.LOAD_AD_NO_FILL, new EventCodePair(placementState, 3306));
        bannerCodes.put(EventType.RELOAD_AD_NO_FILL, new EventCodePair(placementState, 3307));
        bannerCodes.put(EventType.AD_UNIT_CAPPED, new EventCodePair(3506, placementState));
        bannerCodes.put(EventType.COLLECT_TOKEN, new EventCodePair(3520, placementState));
        bannerCodes.put(EventType.COLLECT_TOKENS_COMPLETED, new EventCodePair(3521, placementState));
        bannerCodes.put(EventType.COLLECT_TOKENS_FAILED, new EventCodePair(3522, placementState));
        bannerCodes.put(EventType.INSTANCE_COLLECT_TOKEN, new EventCodePair(3020, placementState));
        bannerCodes.put(EventType.INSTANCE_COLLECT_TOKEN_SUCCESS, new EventCodePair(3021, 3021));
        bannerCodes.put(EventType.INSTANCE_COLLECT_TOKEN_FAILED, new EventCodePair(3022, 3022));
        bannerCodes.put(EventType.INSTANCE_COLLECT_TOKEN_TIMED_OUT, new EventCodePair(3023, 3023));
        // DESTROY_AD is mapped here and in the native table only.
        bannerCodes.put(EventType.DESTROY_AD, new EventCodePair(3100, 3305));
        // Mediation-only: a PROVIDER banner tracker drops reportSkipReloadAd calls.
        bannerCodes.put(EventType.SKIP_RELOAD_AD, new EventCodePair(3200, placementState));
        bannerCodes.put(EventType.AD_LEFT_APPLICATION, new EventCodePair(3115, 3304));
        bannerCodes.put(EventType.AD_PRESENT_SCREEN, new EventCodePair(3113, 3302));
        bannerCodes.put(EventType.AD_DISMISS_SCREEN, new EventCodePair(3114, 3303));
        bannerCodes.put(EventType.TROUBLESHOOT_PROVIDER_SETTINGS_MISSING, new EventCodePair(83040, 83040));
        bannerCodes.put(EventType.TROUBLESHOOT_BIDDING_DATA_MISSING, new EventCodePair(83041, 83041));
        bannerCodes.put(EventType.TROUBLESHOOT_UNEXPECTED_INIT_SUCCESS, new EventCodePair(83050, 83050));
        bannerCodes.put(EventType.TROUBLESHOOT_UNEXPECTED_INIT_FAILED, new EventCodePair(83051, 83051));
        bannerCodes.put(EventType.TROUBLESHOOT_UNEXPECTED_AUCTION_SUCCESS, new EventCodePair(83060, 83060));
        bannerCodes.put(EventType.TROUBLESHOOT_UNEXPECTED_AUCTION_FAILED, new EventCodePair(83061, 83061));
        bannerCodes.put(EventType.TROUBLESHOOT_UNEXPECTED_LOAD_SUCCESS, new EventCodePair(83070, 83070));
        bannerCodes.put(EventType.TROUBLESHOOT_UNEXPECTED_LOAD_FAILED, new EventCodePair(83071, 83071));
        // Banner has no unexpected show-failed or closed entries; it maps unexpected reload
        // success and failure instead, with the same code in both slots.
        bannerCodes.put(EventType.TROUBLESHOOT_UNEXPECTED_RELOAD_SUCCESS, new EventCodePair(83074, 83074));
        bannerCodes.put(EventType.TROUBLESHOOT_UNEXPECTED_RELOAD_FAILED, new EventCodePair(83075, 83075));
        bannerCodes.put(EventType.TROUBLESHOOT_UNEXPECTED_TIMEOUT, new EventCodePair(83073, 83073));
        // TROUBLESHOOT_UNEXPECTED_OPENED is mapped only for banner and native.
        bannerCodes.put(EventType.TROUBLESHOOT_UNEXPECTED_OPENED, new EventCodePair(83076, 83076));
        bannerCodes.put(EventType.TROUBLESHOOT_INTERNAL_ERROR, new EventCodePair(83072, 83072));
        bannerCodes.put(EventType.TROUBLESHOOT_ADAPTER_REPOSITORY_INTERNAL_ERROR,
                new EventCodePair(88001, 88001));
        bannerCodes.put(EventType.TROUBLESHOOT_AUCTION_SUCCESSFUL_RECOVERY_ERROR,
                new EventCodePair(88002, 88002));
        bannerCodes.put(EventType.TROUBLESHOOT_NOTIFICATION_ERROR, new EventCodePair(83317, -1));


        // Native follows the banner layout without the reload, skip-reload, left-application and
        // screen present/dismiss events, so those event types are dropped for NATIVE_AD.
        this.nativeAdCodes = new HashMap();
        this.nativeAdCodes.put(EventType.INIT_STARTED, new EventCodePair(84312, placementState));
        this.nativeAdCodes.put(EventType.INIT_ENDED, new EventCodePair(84313, placementState));
        this.nativeAdCodes.put(EventType.PLACEMENT_CAPPED, new EventCodePair(4400, placementState));
        this.nativeAdCodes.put(EventType.AUCTION_REQUEST, new EventCodePair(4500, placementState));
        this.nativeAdCodes.put(EventType.AUCTION_SUCCESS, new EventCodePair(4502, placementState));
        this.nativeAdCodes.put(EventType.AUCTION_FAILED, new EventCodePair(4501, placementState));
        this.nativeAdCodes.put(EventType.AUCTION_REQUEST_WATERFALL, new EventCodePair(4510, placementState));
        this.nativeAdCodes.put(EventType.AUCTION_RESULT_WATERFALL, new EventCodePair(4511, placementState));
        this.nativeAdCodes.put(EventType.INIT_SUCCESS, new EventCodePair(placementState, placementState));
        this.nativeAdCodes.put(EventType.INIT_FAILED, new EventCodePair(placementState, placementState));
        this.nativeAdCodes.put(EventType.AD_OPENED, new EventCodePair(4119, 4009));
        this.nativeAdCodes.put(EventType.AD_CLICKED, new EventCodePair(4112, 4008));
        this.nativeAdCodes.put(EventType.LOAD_AD, new EventCodePair(4001, 4002));
        this.nativeAdCodes.put(EventType.LOAD_AD_SUCCESS, new EventCodePair(4110, 4005));
        this.nativeAdCodes.put(EventType.LOAD_AD_FAILED_WITH_REASON, new EventCodePair(4111, 4300));
        this.nativeAdCodes.put(EventType.LOAD_AD_NO_FILL, new EventCodePair(placementState, 4306));
        this.nativeAdCodes.put(EventType.AD_UNIT_CAPPED, new EventCodePair(4506, placementState));
        this.nativeAdCodes.put(EventType.COLLECT_TOKEN, new EventCodePair(4520, 4020));
        this.nativeAdCodes.put(EventType.COLLECT_TOKENS_COMPLETED, new EventCodePair(4521, placementState));
        this.nativeAdCodes.put(EventType.COLLECT_TOKENS_FAILED, new EventCodePair(4522, placementState));
        this.nativeAdCodes.put(EventType.INSTANCE_COLLECT_TOKEN, new EventCodePair(4020, placementState));
        this.nativeAdCodes.put(EventType.INSTANCE_COLLECT_TOKEN_SUCCESS, new EventCodePair(4021, 4021));
        this.nativeAdCodes.put(EventType.INSTANCE_COLLECT_TOKEN_FAILED, new EventCodePair(4022, 4022));
        this.nativeAdCodes.put(EventType.INSTANCE_COLLECT_TOKEN_TIMED_OUT, new EventCodePair(4023, 4023));
        this.nativeAdCodes.put(EventType.DESTROY_AD, new EventCodePair(4100, 4305));
        this.nativeAdCodes.put(EventType.TROUBLESHOOT_PROVIDER_SETTINGS_MISSING, new EventCodePair(84040, 84040));
        this.nativeAdCodes.put(EventType.TROUBLESHOOT_BIDDING_DATA_MISSING, new EventCodePair(84041, 84041));
        this.nativeAdCodes.put(EventType.TROUBLESHOOT_UNEXPECTED_INIT_SUCCESS, new EventCodePair(84050, 84050));
        this.nativeAdCodes.put(EventType.TROUBLESHOOT_UNEXPECTED_INIT_FAILED, new EventCodePair(84051, 84051));
        this.nativeAdCodes.put(EventType.TROUBLESHOOT_UNEXPECTED_AUCTION_SUCCESS, new EventCodePair(84060, 84060));
        this.nativeAdCodes.put(EventType.TROUBLESHOOT_UNEXPECTED_AUCTION_FAILED, new EventCodePair(84061, 84061));
        this.nativeAdCodes.put(EventType.TROUBLESHOOT_UNEXPECTED_LOAD_SUCCESS, new EventCodePair(84070, 84070));
        this.nativeAdCodes.put(EventType.TROUBLESHOOT_UNEXPECTED_LOAD_FAILED, new EventCodePair(84071, 84071));
        this.nativeAdCodes.put(EventType.TROUBLESHOOT_UNEXPECTED_TIMEOUT, new EventCodePair(84073, 84073));
        this.nativeAdCodes.put(EventType.TROUBLESHOOT_UNEXPECTED_OPENED, new EventCodePair(84076, 84076));
        this.nativeAdCodes.put(EventType.TROUBLESHOOT_INTERNAL_ERROR, new EventCodePair(84072, 84072));
        this.nativeAdCodes.put(EventType.TROUBLESHOOT_ADAPTER_REPOSITORY_INTERNAL_ERROR,
                new EventCodePair(88001, 88001));
        this.nativeAdCodes.put(EventType.TROUBLESHOOT_AUCTION_SUCCESSFUL_RECOVERY_ERROR,
                new EventCodePair(88002, 88002));
        this.nativeAdCodes.put(EventType.TROUBLESHOOT_NOTIFICATION_ERROR, new EventCodePair(84317, -1));

        // 实例化各分类事件上报类
        this.initEvents = new InitEvents(this);
        this.loadEvents = new LoadEvents(this);
        this.showEvents = new ShowEvents(this);
        this.auctionEvents = new AuctionEvents(this);
        this.troubleshootEvents = new TroubleshootEvents(this);
        this.adUnitEvents = new AdUnitEvents(this);
    }

    /**
     * Returns -1 when the format has no table here (for example OFFERWALL), when the event type is
     * absent from its table, or when the chosen slot holds placementState. Otherwise it returns
     * the slot that the EventCodePair picks for this tracker's source. Example: a BANNER tracker
     * with source PROVIDER looking up LOAD_AD_SUCCESS gets 3005.
     */
    private int codeFor(EventType eventType) {
        int code = -1;
        try {
            // containsKey is checked first, so a missing event leaves code at -1 instead of
            // calling codeFor on a null pair.
            if (AdFormat.INTERSTITIAL.equals(adFormat) && interstitialCodes.containsKey(eventType)) {
                code = ((EventCodePair) interstitialCodes.get(eventType)).codeFor(eventSource);
            } else if (AdFormat.REWARDED_VIDEO.equals(adFormat) && rewardedVideoCodes.containsKey(eventType)) {
                code = ((EventCodePair) rewardedVideoCodes.get(eventType)).codeFor(eventSource);
            } else if (AdFormat.BANNER.equals(adFormat) && bannerCodes.containsKey(eventType)) {
                code = ((EventCodePair) bannerCodes.get(eventType)).codeFor(eventSource);
            } else if (AdFormat.NATIVE_AD.equals(adFormat) && nativeAdCodes.containsKey(eventType)) {
                code = ((EventCodePair) nativeAdCodes.get(eventType)).codeFor(eventSource);
            }
        } catch (Exception ex) {
            // Any exception here, such as a failed cast of a table value, is printed, and the
            // method returns -1, so trackAt drops the event instead of throwing to the reporter.
            ex.printStackTrace();
        }
        return code;
    }

    /**
     * Stamps the event with the current wall-clock time in milliseconds; trackAt takes a
     * caller-supplied timestamp instead.
     */
    protected final void track(EventType eventType, Map params) {
        trackAt(eventType, params, System.currentTimeMillis());
    }

    /**
     * Resolves the code first and returns before touching the data provider or params when it is
     * -1, so unmapped events cost no data collection and are never queued.
     */
    protected final void trackAt(EventType eventType, Map params, long timestamp) {
        int code = this.codeFor(eventType);
        if (-1 == code) {
            return;
        }
        // Common data goes in first and params second, so the caller's value wins on a shared key:
        // if the provider supplies duration 10 and params carry duration 250, the event holds 250.
        Map eventData = new HashMap();
        if (this.dataProvider != null) {
            eventData.putAll(this.dataProvider.dataFor(eventType));
        }
        if (params != null && !params.isEmpty()) {
            eventData.putAll(params);
        }
        // The merged map becomes an org.json JSONObject, and the AdEvent keeps the resolved code,
        // the timestamp and that payload.
        AdEvent event = new AdEvent(code, timestamp, new JSONObject(eventData));
        this.eventQueue.enqueue(event);
    }

    /**
     * Pairs the code sent by a mediation-source tracker with the one sent by a provider-source
     * tracker for a single event type; either code may be -1 to mark no code.
     */
    static final class EventCodePair {
        private final int mediationCode;
        private final int providerCode;

        public EventCodePair(int mediationCode, int providerCode) {
            this.mediationCode = mediationCode;
            this.providerCode = providerCode;
        }

        /**
         * Only MEDIATION selects the mediation code; PROVIDER and null both get the provider code.
         * Example: the pair (2110, 2200) gives 2110 for MEDIATION and 2200 for PROVIDER.
         */
        final int codeFor(EventSource source) {
            if (EventSource.MEDIATION.equals(source)) {
                return this.mediationCode;
            }
            return this.providerCode;
        }
    }
}
