/*
 * Builds the HTML page that a WebView loads for an inline ad. buildRequestUrl turns the settings
 * into a delivery-params string, the debug flag into a JavaScript literal and an optional
 * advertising id into a targeting call. It logs the params and passes everything to
 * renderTemplate. The page sets a viewport of the given width and holds an empty div for the unit,
 * a debug flag object, the supplied MRAID code and an external ad script. It then queues a command
 * that sizes the ad, applies the params, optionally sets targeting and loads the line item into
 * the div.
 */
package jp.lorlevik.fluctsdk.internal.obfuscated;

import androidx.annotation.NonNull;

import java.util.Locale;

import jp.lorlevik.fluctsdk.shared.LogWriter;

/**
 * HTML document for InlineAd.
 */
public class InlineAdHtmlBuilder implements DlvParamsBuilder {
  private static final String TAG = "j";

  /**
   * Build WebView html document
   *
   * @param lineItemId        line item id of the ad
   * @param adUnitId          ad unit of the ad
   * @param settings          delivery parameters
   * @param mraidJsCode       MRAID js code
   * @param width             content width
   * @param widthInDp         content width in dp
   * @param heightInDp        content height in dp
   * @param advertisingId     advertising id
   * @param logWriter         for debug logs
   * @return HTML document string
   */
  @Override
  public String buildRequestUrl(
      final String lineItemId,
      final String adUnitId,
      @NonNull final AdSettings settings,
      final String mraidJsCode,
      final int width,
      final int widthInDp,
      final int heightInDp,
      String advertisingId,
      @NonNull LogWriter logWriter) {
    // settings.toString() is placed as a JavaScript value inside setConfig, so it must render as a
    // valid script expression.
    final String dlvParams = settings.toString();
    final String isDebug = SdkVersionChecker.isDebugEnabled() ? "true" : "false";
    // A null advertising id leaves the targeting statement empty, so no targeting call appears in
    // the page. Otherwise the id is inserted unquoted as the call's argument.
    final String targetingCode = advertisingId == null ? "" :
        String.format(Locale.ROOT, "cmd.setTargetingBulk(%s);", advertisingId);

    logWriter.debug(TAG, String.format(Locale.ROOT, "DlvParams: `%s`", dlvParams));

    return renderTemplate(
        String.valueOf(width),
        adUnitId,
        isDebug,
        mraidJsCode,
        String.valueOf(widthInDp),
        String.valueOf(heightInDp),
        dlvParams,
        targetingCode,
        lineItemId
    );
  }

  /**
   * Inserts each argument verbatim. The unit id appears both in a CSS class name and as an object
   * key in the load call, so unit "42" yields class "lorlevik-unit-42" and the mapping {42:
   * ".lorlevik-unit-42"}.
   */
  private static String renderTemplate(
      String width,
      String unitId,
      String isDebug,
      String mraidJsCode,
      String widthInDp,
      String heightInDp,
      String dlvParams,
      String targetingCode,
      String lineItemId) {
    return
        "<!DOCTYPE html>" +
            "<html>" +
            "<head>" +
            "  <meta " +
            "name=\"viewport\" " +
            "content=\"width=" + width + ", " +
            "initial-scale=1.0, user-scalable=no\"/>" +
            "</head>" +
            "<body style=\"padding: 0; margin: 0; overflow: hidden;\">" +

            "  <div class=\"lorlevik-unit-" + unitId + "\"" +
            " " +
            "style=\"overflow: hidden;\"></div>" +

            "  <script type=\"text/javascript\">" +
            "    window.lorlevikSdkEnv = {'isDebug': " + isDebug + "};" +
            "  </script>" +

            "  <script type=\"text/javascript\">" +
            mraidJsCode +
            "  </script>" +

            "  <script type=\"text/javascript\" src=\"https://pdn.adingo.jp/p" +
            ".js\"></script>" +

            "  <script type=\"text/javascript\">" +
            "    lorlevikAdScript.cmd.push(function (cmd) {" +
            "      cmd.lorlevikSDK.enableFeaturesForSDK({width: " +
            widthInDp +
            ", height: " +
            heightInDp +
            "});" +
            "      cmd.setConfig({dlvParams: " +
            dlvParams +
            "});" +
            "      " + targetingCode +
            "      cmd.loadByGroupAndDisplay(" +
            "        \"" + lineItemId + "\"," +
            "        {" + unitId + ": \".lorlevik-unit-" + unitId +
            "\"}" +
            "      );" +
            "    });" +
            "  </script>" +
            "</body>" +
            "</html>";
  }
}
