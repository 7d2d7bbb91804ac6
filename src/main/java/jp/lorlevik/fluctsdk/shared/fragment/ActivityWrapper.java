package jp.lorlevik.fluctsdk.shared.fragment;

import android.app.Activity;
import android.view.View;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import java.util.ArrayList;
import java.util.List;

/**
 * An activity as the SDK looks at it: its root view and its top-level fragments (androidx; a
 * plain Activity has none).
 */
public class ActivityWrapper<A extends Activity, F extends FragmentWrapper<?>> {
    private final A activity;
    private final List<F> fragments;

    /**
     * Private: instances come only from from(), which fixes the type parameters.
     */
    private ActivityWrapper(A activity, List<F> fragments) {
        this.activity = activity;
        this.fragments = fragments;
    }

    public static ActivityWrapper<Activity, FragmentWrapper<Fragment>> from(Activity activity) {
        List<FragmentWrapper<Fragment>> fragments = new ArrayList<>();
        if (activity instanceof FragmentActivity) {
            // Only top-level fragments of the support manager; child fragments are reached through
            // FragmentWrapper.getFragments().
            for (Fragment fragment : ((FragmentActivity) activity).getSupportFragmentManager().getFragments()) {
                fragments.add(new FragmentWrapper<>(fragment));
            }
        }
        return new ActivityWrapper<>(activity, fragments);
    }

    public List<F> getFragments() {
        return fragments;
    }

    /** The window's decor view, the top of every view in the activity. */
    public View getRoot() {
        return activity.getWindow().getDecorView();
    }
}
