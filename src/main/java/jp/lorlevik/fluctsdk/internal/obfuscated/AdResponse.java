package jp.lorlevik.fluctsdk.internal.obfuscated;

/**
 * A width and a height (ad size, screen size), in the unit its user states.
 */
public class AdResponse {
    /**
     * No unit is fixed here; callers decide between dp and px.
     */
    public final int width;
    public final int height;

    public AdResponse(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
