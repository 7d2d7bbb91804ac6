package jp.lorlevik.fluctsdk.shared.vast.models;

/**
 * A VAST &lt;MediaFile&gt;: its URI.
 */
public class VastMediaFile {
    public final String uri;

    public VastMediaFile(String uri) {
        // Stored as given, with no check that it is a valid URL.
        this.uri = uri;
    }
}
