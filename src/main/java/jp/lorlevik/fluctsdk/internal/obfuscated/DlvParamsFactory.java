/*
 * Gathers everything one ad request needs into a single AdSettings: the unit ID and test flag from
 * the caller, app package and version, device model, OS and SDK versions, current network type,
 * supported MIME types and MRAID versions, a persistent ID, screen size, carrier codes and
 * optional targeting values. createDlvParams refuses child-directed targeting with an exception,
 * then unpacks the targeting and hands off to buildParams. buildParams reads the context,
 * screen-size provider and network resolver at call time, so each call reflects current state. The
 * View constructor derives all three collaborators from the view; the other constructor accepts
 * them directly.
 */
package jp.lorlevik.fluctsdk.internal.obfuscated;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.view.View;

import jp.lorlevik.fluctsdk.ChildDirectedConfigs;
import jp.lorlevik.fluctsdk.Lorlevik;
import jp.lorlevik.fluctsdk.LorlevikAdRequestTargeting;
import jp.lorlevik.fluctsdk.shared.LogWriter;
import jp.lorlevik.fluctsdk.shared.SupportedMime;

/**
 * 広告取得パラメータファクトリです。
 */
public class DlvParamsFactory {

    private final Context context;
    private final ScreenSizeProvider viewInfo;
    private final NetworkTypeResolver networkInfo;
    private final LogWriter logger;

    public DlvParamsFactory(View view, LogWriter logger) {
        // The context and the network resolver both come from the view's own context.
        this(view.getContext(), new ScreenSizeProvider(view), new NetworkTypeResolver(view.getContext()), logger);
    }

    public DlvParamsFactory(Context context,
                            ScreenSizeProvider viewInfo,
                            NetworkTypeResolver networkInfo,
                            LogWriter logger) {
        this.context = context;
        this.viewInfo = viewInfo;
        this.networkInfo = networkInfo;
        this.logger = logger;
    }

    private String getModel() {
        return Build.MODEL;
    }

    private String getPackageName() {
        return context.getPackageName();
    }

    /**
     * 広告リクエストパラメータを作成します。
     *
     * @param unitId          広告ユニットID
     * @param testMode        テストモード
     * @param targeting 広告ターゲティング設定
     * @return 広告リクエストパラメータ
     */
    public AdSettings createDlvParams(String unitId, boolean testMode, LorlevikAdRequestTargeting targeting) {
        // Child-directed targeting is refused by throwing rather than returning, so callers must
        // catch IllegalArgumentException; a null targeting passes the check and leaves all three
        // targeting fields null.
        if (targeting != null
                && ChildDirectedConfigs.isChildForCOPPAOrGDPR(targeting.getChildDirectedConfigs())
        ) {
            throw new IllegalArgumentException("Invalid targeting detected");
        }

        return buildParams(
                unitId,
                testMode,
                (targeting != null) ? targeting.getPublisherProvidedId() : null,
                (targeting != null) ? targeting.getYOB() : null,
                (targeting != null) ? targeting.getGender() : null
        );
    }

    private AdSettings buildParams(String unitId,
                                   boolean testMode,
                                   String publisherProvidedId,
                                   String targetedYearOfBirth,
                                   LorlevikAdRequestTargeting.LorlevikGender targetedGender) {
        // A null screen size leaves both width and height null in the settings instead of failing.
        AdResponse screenSize = getViewState();

        // Arguments are matched by position, and many are strings, so swapping two of them, such
        // as width and height or MNC and MCC, would still compile yet send wrong values; gender is
        // sent only when AdRequestBuilder.isGenderSet accepts it.
        return new AdSettings(
                "SDK",
                unitId, testMode, getPackageName(),
                getSdkVersion(), getOsVersion(),
                getAppVersion(), getModel(),
                NetworkTypeResolver.NetworkType.labelOf(networkInfo.getCurrentNetworkType()),
                SupportedMime.getDlvParam(),
                MraidVersion.getAllValues(),
                SdkVersionChecker.getPersistentId(context),
                screenSize != null ? String.valueOf(screenSize.width) : null,
                screenSize != null ? String.valueOf(screenSize.height) : null,
                getCarrierMnc(), getCarrierMcc(),
                publisherProvidedId,
                targetedYearOfBirth,
                AdRequestBuilder.isGenderSet(targetedGender) ? targetedGender.getVal() : null);
    }

    /**
     * TelephonyManager.getNetworkOperator returns the MCC followed by the MNC, e.g. "12345"; the
     * instanceof check also yields null when the service is missing.
     */
    private String getNetworkOperator2() {
        Object tm = context.getSystemService(Context.TELEPHONY_SERVICE);
        if (tm instanceof TelephonyManager) {
            return ((TelephonyManager) tm).getNetworkOperator();
        }
        return null;
    }

    private String getCarrierMcc() {
        String mcc_mnc = getNetworkOperator2();
        // The MCC is the first three characters: "12345" gives "123", while null or shorter
        // strings give null.
        if (mcc_mnc != null && mcc_mnc.length() >= 3) {
            return mcc_mnc.substring(0, 3);
        } else {
            return null;
        }
    }

    private String getCarrierMnc() {
        String mcc_mnc = getNetworkOperator2();
        // Needs more than three characters, so a three-character operator yields an MCC but a null
        // MNC; "12345" gives "45".
        if (mcc_mnc != null && mcc_mnc.length() > 3) {
            return mcc_mnc.substring(3);
        } else {
            return null;
        }
    }

    private String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    /**
     * Falls back to the empty string, after logging a warning, when the package is not found; a
     * null versionName on the package info passes through as null.
     */
    private String getAppVersion() {
        PackageManager packageManager = context.getPackageManager();
        String versionName = "";

        try {
            versionName = packageManager.getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            logger.warn("DlvParamsFactory", e);
        }

        return versionName;
    }

    private String getSdkVersion() {
        return Lorlevik.getVersion();
    }

    private AdResponse getViewState() {
        return viewInfo.getScreenSize();
    }

}
