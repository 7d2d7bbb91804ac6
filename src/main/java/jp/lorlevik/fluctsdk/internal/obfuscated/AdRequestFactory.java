/*
 * Builds JavaScript statements as strings, each calling one method on window.mraidbridge.
 * ViewSizeProvider formats the screen size, and the remaining values are joined into the call text
 * as they are. Most methods only concatenate strings; setExposure alone checks its argument.
 */
package jp.lorlevik.fluctsdk.internal.obfuscated;

public class AdRequestFactory {

    private final ViewSizeProvider formatter;

    public AdRequestFactory(final ViewSizeProvider formatter) {
        this.formatter = formatter;
    }

    /**
     * The first two arguments are fixed at 0,0. Floats print through Java's default conversion, so
     * (320, 50) gives "window.mraidbridge.setCurrentPosition(0,0,320.0,50.0);".
     */
    public String setCurrentPosition(float x, float y) {
        return "window.mraidbridge.setCurrentPosition(0,0," + x + "," + y + ");";
    }

    public String setDefaultPosition(float x, float y) {
        return "window.mraidbridge.setDefaultPosition(0,0," + x + "," + y + ");";
    }

    /**
     * For example, (320, 480) gives "window.mraidbridge.setMaxSize(320.0, 480.0);".
     */
    public String setMaxSize(float x, float y) {
        return "window.mraidbridge.setMaxSize(" + x + ", "+ y + ");";
    }

    public String notifyReady() {
        return "window.mraidbridge.notifyReadyEvent();";
    }

    /**
     * The state string goes between single quotes as given, so "default" gives
     * "window.mraidbridge.setState('default');".
     */
    public String setState(String state) {
        return "window.mraidbridge.setState('" + state + "');";
    }

    /**
     * The three strings are each wrapped in single quotes and the two flags are written as bare
     * true/false literals, all in the order of the parameters.
     */
    public String setEnv(
            String mraidVersion, String mediaType,
            String playerUid, boolean supportsSound, boolean autoPlay
    ) {
        return "window.mraidbridge.setEnv("
                + "'" + mraidVersion + "'" + "," // MRAID Version
                + "'" + mediaType + "'" + "," // Media Type
                + "'" + playerUid + "'" + "," // Player Uid
                + (supportsSound ? "true" : "false") + "," // Support Sound
                + (autoPlay ? "true" : "false") // Auto Play
                + ");";
    }

    public String nativeCallComplete(String type) {
        return "window.mraidbridge.nativeCallComplete('" + type + "');";
    }

    /**
     * Width and height come from the AdResponse and are formatted by ViewSizeProvider, not by
     * Java's float conversion.
     */
    public String setScreenSize(AdResponse response) {
        return "window.mraidbridge.setScreenSize(" + formatter.format(response.width) + "," + formatter.format(response.height) + ");";
    }

    /**
     * Only 0 to 100 inclusive is accepted. For example, 100 gives "setExposure(100)", while -1 or
     * 101 throws before any script is built.
     */
    public String setExposure(final int viewability) {
        if (viewability < 0 || viewability > 100) {
            throw new IllegalArgumentException("Invalid viewability value detected.");
        }
        return "window.mraidbridge.setExposure(" + viewability + ");";
    }

    public String setIsViewable(final boolean isViewable) {
        return "window.mraidbridge.setIsViewable(" + (isViewable ? "true" : "false") + ");";
    }

    /** The MRAID supports() answers: sms, tel, calendar, storePicture, inlineVideo. */
    public String createSupportsScript(final boolean sms, final boolean tel, final boolean calendar,
                                       final boolean storePicture, final boolean inlineVideo) {
        // Boolean concatenation writes true/false, so (true, false, false, false, true) gives
        // "window.mraidbridge.setSupports(true,false,false,false,true);".
        return "window.mraidbridge.setSupports(" + sms + "," + tel + "," + calendar + ","
                + storePicture + "," + inlineVideo + ");";
    }
}
