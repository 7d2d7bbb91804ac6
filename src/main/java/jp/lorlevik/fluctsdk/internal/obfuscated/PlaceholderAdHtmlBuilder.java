/*
 * Builds the WebView HTML for an ad whose creative was given at construction. The page has the
 * same layout as the inline builder's: viewport, unit div, debug flag, MRAID code and external ad
 * script. Rather than loading a line item, it hands the stored creative to the ad script as the
 * response for the group and displays it in the unit's div. Values go in by replacing ${...}
 * placeholders in a fixed template.
 */
package jp.lorlevik.fluctsdk.internal.obfuscated;

import androidx.annotation.NonNull;

import java.util.Locale;

import jp.lorlevik.fluctsdk.shared.LogWriter;

/**
 * HTML document for placeholder.
 */
public class PlaceholderAdHtmlBuilder implements DlvParamsBuilder {

  private static final String TAG = "n";

  /**
   * Inserted raw as the second argument of setResponse, so it must already be a valid JavaScript
   * expression.
   */
  private final String creativeHtml;

  public PlaceholderAdHtmlBuilder(final String creativeHtml) {
    this.creativeHtml = creativeHtml;
  }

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
      final String advertisingId,
      @NonNull LogWriter logWriter) {
    final String dlvParams = settings.toString();

    logWriter.debug(TAG, String.format(Locale.ROOT, "DlvParams: `%s`", dlvParams));

    // The unit placeholder appears three times in the template; String.replace swaps every
    // occurrence.
    final String template =
        "<!DOCTYPE html>" +
            "<html>" +
            "<head>" +
            "  <meta " +
            "name=\"viewport\" " +
            "content=\"width=${LORLEVIK_WIDTH}, " +
            "initial-scale=1.0, user-scalable=no\"/>" +
            "</head>" +
            "<body style=\"padding: 0; margin: 0; overflow: hidden;\">" +

            "  <div class=\"lorlevik-unit-${LORLEVIK_UNIT}\"" +
            " " +
            "style=\"overflow: hidden;\"></div>" +

            "  <script type=\"text/javascript\">" +
            "    window.lorlevikSdkEnv = {'isDebug': ${LORLEVIK_SDK_ISDEBUG}};" +
            "  </script>" +

            "  <script type=\"text/javascript\">" +
            "${MRAID_JS_CODE}" +
            "  </script>" +

            "  <script type=\"text/javascript\" src=\"https://pdn.adingo.jp/p" +
            ".js\"></script>" +

            "  <script type=\"text/javascript\">" +
            "    lorlevikAdScript.cmd.push(function (cmd) {" +
            "      cmd.lorlevikSDK.enableFeaturesForSDK({width: " +
            "${LORLEVIK_WIDTH_IN_DP}, height: ${LORLEVIK_HEIGHT_IN_DP}" +
            "});" +
            "      cmd.setConfig({dlvParams: ${LORLEVIK_DLV_PARAMS}});" +
            "      cmd.lorlevikSDK.setResponse('${LORLEVIK_GROUP}', " +
            "${LORLEVIK_CREATIVE}" +
            ");" +
            "      cmd.display('.lorlevik-unit-${LORLEVIK_UNIT}', '${LORLEVIK_UNIT}')" +
            "    });" +
            "  </script>" +
            "</body>" +
            "</html>";

    // Replacing ${LORLEVIK_WIDTH} leaves ${LORLEVIK_WIDTH_IN_DP} intact because the closing brace
    // does not follow WIDTH there. Later calls also scan values inserted earlier, so an inserted
    // value that contains a later placeholder's text is rewritten as well. A null argument makes
    // replace throw NullPointerException.
    return template
        .replace("${LORLEVIK_DLV_PARAMS}", dlvParams)
        .replace("${LORLEVIK_GROUP}", lineItemId)
        .replace("${LORLEVIK_UNIT}", adUnitId)
        .replace("${LORLEVIK_WIDTH}", String.valueOf(width))
        .replace("${LORLEVIK_WIDTH_IN_DP}", String.valueOf(widthInDp))
        .replace("${LORLEVIK_HEIGHT_IN_DP}", String.valueOf(heightInDp))
        .replace("${LORLEVIK_SDK_ISDEBUG}", SdkVersionChecker.isDebugEnabled() ? "true" : "false")
        .replace("${LORLEVIK_CREATIVE}", creativeHtml)
        .replace("${MRAID_JS_CODE}", mraidJsCode);
  }
}
