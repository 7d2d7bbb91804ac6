/*
 * Lists the tracked events as enum constants, each with an optional string resource id. No
 * constant here passes one, so nameRes is null for every one of them. errorCode and retryCount
 * start null and change only through their setters, which take a non-null Int.
 */
package analytics

/**
 * Every event the app tracks. Backends send the constant's name as the event name; nameRes, when
 * set, is the string resource of the Adjust event token (AdjustTracker skips events without one).
 */
@Suppress("EnumEntryName")
enum class AnalyticsEvent(val nameRes: Int? = null) {
    /**
     * Declared without arguments, each constant takes the default nameRes of null.
     */
    ABSurvey_Tutorial,
    Authentication,
    AuthenticationEmailSendComplete,
    BonusSurvey,
    CampaignPage,
    ChangePasswordWebView,
    Comment_Tutorial,
    ContactCreate,
    ContactCreatePost,
    DailySurvey,
    DeactivationWebView,
    EmptyFixedOfferWall,
    EmptyOfferWall,
    ExchangeCompleteFacebookAppShare,
    ExchangeCompleteInstagramAppShare,
    ExchangeCompleteLineAppShare,
    ExchangeCompleteShareButtonClick,
    ExchangeCompleteTwitterAppShare,
    FixedOfferWallOpenSponsor,
    FixedOfferWallShow,
    GartaviaExec,
    GartaviaExecFinish,
    GartaviaExecGifSkip,
    GartaviaHelpPage,
    GartaviaHome,
    GartaviaPrize1,
    GartaviaPrize2,
    GartaviaPrize3,
    GartaviaPrize4,
    GartaviaPrize5,
    GoToPointGetPage,
    HelpWebView,
    Home,
    ImageSurvey,
    InquiryMissionHere,
    InquiryOtherHere,
    InquiryOverseasHere,
    InquiryPartnerHere,
    InterstitialErrorCodeRetryCount,
    LaunchFromPushNotification,
    /**
     * Underscores and mixed case are kept as written, since the constant's name is what goes out
     * as the event name.
     */
    Launch_App,
    LightSurveyApplyCreate,
    LightSurveyApplyCreatePost,
    LightSurveyCommentLikePost,
    LightSurveyCommentPost,
    MelnoLinHistory,
    MyPage,
    MyPageRatingBad,
    MyPageRatingGood,
    MyPageReviewBanner,
    MyPageReviewRequestCancel,
    MyPageReviewRequestLater,
    MyPageReviewRequestMove,
    OfferWallOpenSponsor,
    OfferWallRemoveBadge,
    OfferWallShow,
    PointExchange,
    PointExchangeComplete,
    PointExchangeComplete_Amazon,
    PointExchangeComplete_ApplyTicket,
    PointExchangeComplete_DotMoney,
    PointExchangeComplete_OtherBank,
    PointExchangeComplete_PEX,
    PointExchangeComplete_PayPayBank,
    PointExchangeComplete_RakutenBank,
    PointExchange_Amazon,
    PointExchange_ApplyTicket,
    PointExchange_DotMoney,
    PointExchange_OtherBank,
    PointExchange_PEX,
    PointExchange_PayPayBank,
    PointExchange_RakutenBank,
    PoketamaSurvey,
    RankHistoryList,
    RemindPasswordWebView,
    ResultFacebookAppShare,
    ResultImage,
    ResultInstagramAppShare,
    ResultLineAppShare,
    ResultShareButtonClick,
    ResultTwitterAppShare,
    Result_Bonus,
    Result_Daily,
    Result_Poketama,
    Result_Tutorial,
    Review_LaunchApp,
    Review_PointExchange,
    SurveyPushNotify,
    SurveyPushNotifyAuthorized,
    SurveyPushNotifyDenied,
    UserLogin,
    UserProfileEdit,
    UserProfileEditPost,
    UserRankTwitterAppShare,
    UserRegistration,
    UserRegistrationCompleteWebView,
    UserTemporaryRegistrationComplete,
    UserprofileEditClose,
    UserprofileUpdateMessage,
    UserprofileUpdateMessageTappedButton,
    ;

    // Set on InterstitialErrorCodeRetryCount (BaseSurveyActivity) just before it is tracked; no
    // backend sends them.
    var errorCode: Int? = null
        /**
         * The private setter leaves setErrorCode as the only writer; it takes a non-null Int, so
         * once set the value cannot go back to null.
         */
        private set
    /**
     * An enum constant is one shared instance, so a value set here stays for later trackings of
     * the same event until it is set again.
     */
    var retryCount: Int? = null
        private set

    /**
     * The call overwrites any earlier value with no check.
     */
    fun setErrorCode(errorCode: Int) {
        this.errorCode = errorCode
    }

    fun setRetryCount(retryCount: Int) {
        this.retryCount = retryCount
    }
}
