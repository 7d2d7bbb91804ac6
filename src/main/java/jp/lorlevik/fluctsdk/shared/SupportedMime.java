package jp.lorlevik.fluctsdk.shared;

import java.util.ArrayList;
import java.util.List;
import jp.lorlevik.fluctsdk.LorlevikUtils;

/**
 * Video MIME types the SDK can play, as sent in the "mimes" request parameter.
 */
public enum SupportedMime {
    MP4("video/mp4"),
    WEBM("video/webm"),
    THREE_GPP("video/3gpp");

    private final String value;

    SupportedMime(String value) {
        this.value = value;
    }

    /** All types joined with commas. */
    public static String getDlvParam() {
        List<String> values = new ArrayList<>();
        for (SupportedMime mime : values()) {
            values.add(mime.value);
        }
        // Order follows the declaration, e.g. "video/mp4,video/webm,video/3gpp"; reordering the
        // constants reorders the parameter.
        return LorlevikUtils.join(",", values);
    }
}
