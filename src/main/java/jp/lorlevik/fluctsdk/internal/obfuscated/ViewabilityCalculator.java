/*
 * Computes what fraction of a view's area lies on screen. It finds the view's Activity and takes
 * the window's content view, then clips that content area to the screen size from the
 * ScreenSizeProvider. It then clips the view's on-screen bounds to that result and divides the
 * clipped area by the view's full area.
 */
package jp.lorlevik.fluctsdk.internal.obfuscated;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

/**
 * 広告Viewの可視率（Viewable率）を算出する
 *
 * 取得する座標や可視率は座標の整数値に対しての値
 */
public class ViewabilityCalculator {
    /**
     * 現在の広告のViewable度合いを判定するためのView
     */
    private final View view;

    /**
     * 画面サイズを取得するプロバイダ
     */
    private final ScreenSizeProvider tracker;

    public ViewabilityCalculator(View view, ScreenSizeProvider tracker) {
        this.view = view;
        this.tracker = tracker;
    }

    /**
     * ViewのViewabilityを計算
     */
    public float calculateVisibleRatio() {
        AdResponse screenSize = getScreenBounds();
        View contentView = this.getContentView();
        // A view with no reachable content view, or no screen size from the provider, is reported
        // as 0 visible.
        if (screenSize == null || contentView == null) {
            return 0;
        } else {
            // スクリーン内に収めるためにコンテントビューのサイズを見る
            int[] contentViewLocation = new int[2];
            // Uses absolute screen coordinates, the same space as the view bounds below, so the
            // two rectangles can be compared directly.
            contentView.getLocationOnScreen(contentViewLocation);
            Rect contentViewSizeRect = new Rect(
                    contentViewLocation[0],
                    contentViewLocation[1],
                    contentViewLocation[0] + contentView.getMeasuredWidth(),
                    contentViewLocation[1] + contentView.getMeasuredHeight()
            );

            // スクリーン内とコンテントビューの共通領域を取得
            Rect validSize = new Rect(
                    contentViewSizeRect.left < 0 ? 0 : contentViewSizeRect.left,
                    contentViewSizeRect.top < 0 ? 0 : contentViewSizeRect.top,
                    contentViewSizeRect.right > screenSize.width ? screenSize.width : contentViewSizeRect.right,
                    contentViewSizeRect.bottom > screenSize.height ? screenSize.height : contentViewSizeRect.bottom
            );

            // 広告Viewがスクリーンから見てどの程度可視か（打刻対象タイミング現時点）
            ViewBounds bounds = this.getViewBounds();
            // Example on a 1080 x 1000 screen with the content view filling it: a 100 x 200 view
            // at (0, 900) clips to (0, 900, 100, 1000). That shows 100 x 100 of its 20000 pixels,
            // so the ratio is 0.5.
            Rect visibleRect = new Rect(
                    bounds.left < validSize.left ? validSize.left : bounds.left,
                    bounds.top < validSize.top ? validSize.top : bounds.top,
                    bounds.right > validSize.right ? validSize.right : bounds.right,
                    bounds.bottom > validSize.bottom ? validSize.bottom : bounds.bottom
            );

            // 広告にかかわらずViewの実効ピクセルを実測値で
            float contentArea = bounds.getHeight() * bounds.getWidth();
            // 共通領域がない方向は幅・高さを0として扱う
            float visible = contentArea <= 0 ? 0 : (Math.max(0, visibleRect.width()) * Math.max(0, visibleRect.height())) / contentArea;

            // 0.0未満はありえないはずだが...
            return visible < 0 ? 0 : visible;
        }
    }

    /**
     * Activityを取得
     */
    private Activity getActivity() {
        // Returns null when ActivityFinder finds no Activity; each getter below then passes null
        // on.
        return ActivityFinder.findActivity(view);
    }

    /**
     * アプリケーションウィンドウ
     * @return アプリケーションウィンドウ
     */
    private Window getWindow() {
        Activity activity = this.getActivity();
        return activity != null ? activity.getWindow() : null;
    }

    /**
     * デコレータView
     * @return デコレータView
     */
    private View getDecorView() {
        Window window = this.getWindow();
        return window != null ? window.getDecorView() : null;
    }

    /**
     * ContentView
     * @return ContentView
     */
    private ViewGroup getContentView() {
        View decorView = this.getDecorView();
        // android.R.id.content is the frame inside the decor view that holds the Activity's
        // layout.
        return decorView != null ? (ViewGroup) decorView.findViewById(android.R.id.content) : null;
    }

    /**
     * サイズを測る
     * @return スクリーンサイズ
     */
    public AdResponse getScreenBounds() {
        // May be null, which makes calculateVisibleRatio return 0.
        return tracker.getScreenSize();
    }

    /**
     * Viewのサイズを計測
     * @return 広告Viewのサイズ
     */
    public ViewBounds getViewBounds() {
        int[] locations = new int[2];
        // Uses the measured size, so before the first measure pass the width and height are 0 and
        // the rectangle is empty.
        view.getLocationOnScreen(locations);

        int adX = locations[0];
        int adY = locations[1];
        return new ViewBounds(
                adX,
                adY,
                adX + view.getMeasuredWidth(),
                adY + view.getMeasuredHeight());
    }
}
