// Stand-in for maio's listener (maio SDK, not served by any registry; the obfuscated SDK names it
// app.ads.AdListener). Called members only.
package app.ads;

public interface AdListener {
    void onInitialized();

    void onChangedCanShow(String zoneId, boolean newValue);

    void onOpenAd(String zoneId);

    void onStartedAd(String zoneId);

    void onFinishedAd(int playtime, boolean skipped, int duration, String zoneId);

    void onClosedAd(String zoneId);

    void onClickedAd(String zoneId);

    void onFailed(AdErrorType reason, String zoneId);
}
