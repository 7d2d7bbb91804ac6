/*
 * Holds a view's on-screen rectangle as four pixel edges. Width and height are derived from them,
 * e.g. left 10 and right 330 give a width of 320.
 */
package jp.lorlevik.fluctsdk.internal.obfuscated;

/**
 * A view's bounds on screen, in pixels.
 */
public class ViewBounds {
    public final int left;
    public final int top;
    public final int right;
    public final int bottom;

    public ViewBounds(int left, int top, int right, int bottom) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }

    public int getWidth() {
        return right - left;
    }

    public int getHeight() {
        return bottom - top;
    }
}
