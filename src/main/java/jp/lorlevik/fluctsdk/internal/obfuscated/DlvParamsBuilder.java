/*
 * Single-method contract that turns a unit ID, base URL, built AdSettings and screen and locale
 * values into a request URL string.
 */
package jp.lorlevik.fluctsdk.internal.obfuscated;

import jp.lorlevik.fluctsdk.shared.LogWriter;

public interface DlvParamsBuilder {

    String buildRequestUrl(String unitId, String baseUrl,
                           AdSettings adSettings, String userAgent,
                           int screenWidthDp, int screenHeightDp,
                           int bannerFlg, String locale, LogWriter logger);
}
