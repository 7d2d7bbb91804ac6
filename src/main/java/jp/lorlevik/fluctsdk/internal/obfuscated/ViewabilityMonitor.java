/*
 * Watches a view's visibility and reports changes to a listener. startMonitoring hooks a draw
 * listener on the Activity's decor view and lifecycle callbacks on the Application. Each draw,
 * resume or pause recomputes four values: the visible ratio through the ViewabilityCalculator,
 * whether the app is in the background, whether the view is shown, and whether it is detached. The
 * listener is told only when one of those four values differs from the last stored set. Destroying
 * the Activity stops monitoring, and reset clears the stored values and re-evaluates at once.
 */
package jp.lorlevik.fluctsdk.internal.obfuscated;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;

import jp.lorlevik.fluctsdk.LorlevikUtils;

/**
 * ViewのViewabilityを監視する
 */
public class ViewabilityMonitor {
    /**
     * Viewの可視率サイズを取得するクラス
     */
    private final ViewabilityCalculator calculator;
    /**
     * Viewabilityを計測するView
     */
    private final View view;
    /**
     * 前回の可視率
     */
    private Float lastRatio;
    /**
     * 前回の画面表示状態
     */
    private Boolean lastShown;
    /**
     * 前回のView切り離し状態
     */
    private Boolean lastDetached;
    /**
     * 前回のバックグランド移動状態
     */
    private Boolean paused;
    /**
     * ViewabilityMonitor通知先リスナー
     */
    private ViewabilityListener listener;

    public interface ViewabilityListener {
        /**
         * @param ratio 可視可能率
         * @param isBackground アプリケーションバックグラウンド化
         * @param isShow Viewが画面に表示されているか
         * @param isDetached Viewの親View切り離し状態
         */
        void onViewabilityChanged(float ratio, boolean isBackground, boolean isShow, boolean isDetached);
    }

    /**
     * コンストラクタ
     * ViewabilityMonitorを生成する
     * @param view Viewabilityを監視するViewを指定
     */
    public ViewabilityMonitor(View view) {
        // Builds the screen size provider from the same view.
        this(view, new ScreenSizeProvider(view));
    }

    /**
     * コンストラクタ
     * ViewabilityMonitorを生成する
     * @param view Viewabilityを監視するViewを指定
     * @param tracker 画面サイズを取得するプロバイダを指定
     */
    public ViewabilityMonitor(View view, ScreenSizeProvider tracker) {
        this.view = view;
        // The calculator and this monitor share the view, so both resolve the same Activity.
        this.calculator = new ViewabilityCalculator(view, tracker);
    }

    /**
     * Viewabilityの通知先リスナーを設定する
     * @param listener リスナー
     */
    public void setListener(ViewabilityListener listener) {
        // Null is allowed; changes are then still tracked but not delivered.
        this.listener = listener;
    }

    /**
     * 監視サイズ取得のためのApplicationWindowの変化監視
     */
    private final ViewTreeObserver.OnDrawListener drawListener =
        new ViewTreeObserver.OnDrawListener() {
            public void onDraw() {
                // Runs on every draw of the window. Passing null makes the background state come
                // from the Activity lifecycle, and the change check keeps this from notifying on
                // every frame.
                ViewabilityMonitor.this.notifyIfChanged(null);
            }
        };

    /**
     * Activityの状態監視のためのApplication状態監視
     */
    private final Application.ActivityLifecycleCallbacks lifecycleCallbacks =
            new Application.ActivityLifecycleCallbacks() {
                @Override
                public void onActivityCreated(Activity activity, Bundle savedInstanceState) {}
                @Override
                public void onActivityStarted(Activity activity) {}
                @Override
                public void onActivityResumed(Activity activity) {
                    // Application callbacks arrive for every Activity in the app, so only the one
                    // holding the view is handled.
                    if (getActivity() == activity) {
                        // Passes the foreground state explicitly instead of reading the lifecycle.
                        notifyIfChanged(false);
                    }
                }
                @Override
                public void onActivityPaused(Activity activity) {
                    if (getActivity() == activity) {
                        notifyIfChanged(true);
                    }
                }
                @Override
                public void onActivityStopped(Activity activity) {}
                @Override
                public void onActivitySaveInstanceState(Activity activity, Bundle outState) {}
                @Override
                public void onActivityDestroyed(Activity activity) {
                    if (getActivity() == activity) {
                        // Unhooks both listeners, so the Application no longer holds this monitor
                        // after the Activity is gone.
                        stopMonitoring();
                    }
                }
            };

    /**
     * 現在の表示サイズを取得する
     * @return サイズ
     */
    public AdResponse getScreenBounds() {
        return this.calculator.getScreenBounds();
    }

    /**
     * ViewabilityMonitorを開始する
     * @return 開始できた場合true
     */
    public boolean startMonitoring() {
        // Both hooks depend on finding the Activity; if either lookup fails, neither hook is added
        // and false is returned.
        ViewTreeObserver observer = this.getViewTreeObserver();
        Application application = this.getApplication();

        if (observer != null && application != null) {
            // The same final listener objects are added here and removed in stopMonitoring, which
            // removal needs in order to match them.
            observer.addOnDrawListener(this.drawListener);
            application.registerActivityLifecycleCallbacks(this.lifecycleCallbacks);
            return true;
        }
        return false;
    }

    /**
     * ViewabilityMonitorを停止する
     * @return 停止できた場合true
     */
    public boolean stopMonitoring() {
        // The Activity is looked up again from the view, so if it cannot be found at this point
        // nothing is removed and false is returned.
        ViewTreeObserver observer = this.getViewTreeObserver();
        Application application = this.getApplication();

        if (observer != null && application != null) {
            observer.removeOnDrawListener(this.drawListener);
            application.unregisterActivityLifecycleCallbacks(this.lifecycleCallbacks);
            return true;
        }
        return false;
    }

    /**
     * ViewabilityMonitorの状態をリセットする
     */
    public void reset() {
        // With every stored value null, the following comparison is made against nulls rather than
        // the last reported state.
        lastRatio = null;
        lastShown = null;
        lastDetached = null;
        paused = null;
        notifyIfChanged(null);
    }

    /**
     * ViewabilityMonitor状態変化を通知する
     * @param isPaused バックグラウンド状態（nullの場合は現在の状態を判定）
     */
    private void notifyIfChanged(Boolean isPaused) {
        boolean paused = isPaused != null ? isPaused : this.isInBackground();

        float ratio = this.calculator.calculateVisibleRatio();
        boolean shown = this.isViewShown();
        boolean detached = this.isDetached();

        try {
            // 全部前回から変化がなければ何もしない
            if (!
                CommonUtils.ObjectUtils.equal(this.lastRatio, ratio) ||
                !CommonUtils.ObjectUtils.equal(this.paused, paused) ||
                !CommonUtils.ObjectUtils.equal(this.lastShown, shown) ||
                !CommonUtils.ObjectUtils.equal(this.lastDetached, detached))
            {
                if (this.listener != null) {
                    // Example: a ratio moving from 0.5 to 0.6 while the other three values stay
                    // the same triggers one call carrying all four current values.
                    this.listener.onViewabilityChanged(ratio, paused, shown, detached);
                }
            }
        } finally {
            // The values are stored in finally so they are kept even if the listener throws; the
            // next call compares against them and does not report the same state again.
            this.lastRatio = ratio;
            this.paused = paused;
            this.lastShown = shown;
            this.lastDetached = detached;
        }
    }

    /**
     * AndroidApplicationを取得
     * @return AndroidApplication
     */
    private Application getApplication() {
        Activity activity = getActivity();
        return activity != null ? activity.getApplication() : null;
    }
    /**
     * Activityを取得
     * @return Activity
     */
    private Activity getActivity() {
        return ActivityFinder.findActivity(this.view);
    }
    /**
     * ApplicationWindowを取得
     * @return ApplicationWindow
     */
    private Window getWindow() {
        Activity activity = this.getActivity();
        return activity != null ? activity.getWindow() : null;
    }

    /**
     * デコレータViewの取得
     * @return デコレータView
     */
    private View getDecorView() {
        Window window = this.getWindow();
        return window != null ? window.getDecorView() : null;
    }

    /**
     * デコレータViewのViewTreeObserverの取得
     * @return ViewTreeObserver
     */
    private ViewTreeObserver getViewTreeObserver() {
        View decorView = this.getDecorView();
        return decorView != null ? decorView.getViewTreeObserver() : null;
    }

    /**
     * バックグランド化状態のチェック
     * @return バックグランド化状態
     */
    private boolean isInBackground() {
        Activity activity = this.getActivity();
        if (activity instanceof FragmentActivity) {
            // Background means the lifecycle is below RESUMED, so a started but paused Activity
            // counts as background.
            return !((FragmentActivity) activity).getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED);
        }
        // An Activity that is not a FragmentActivity, or no Activity at all, is reported as
        // foreground on this path.
        return false;
    }

    /**
     * 画面表示状態のチェック
     * @return 画面表示状態
     */
    private boolean isViewShown() {
        // isShown is true only when this view and all its ancestors are VISIBLE.
        return this.view.isShown();
    }

    /**
     * Viewの親View切り離し状態
     * @return 親View切り離し状態
     */
    private boolean isDetached() {
        return LorlevikUtils.isDetached(this.view);
    }
}
