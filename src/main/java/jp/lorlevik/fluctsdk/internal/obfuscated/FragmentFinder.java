/*
 * Finds which fragment hosts a given view. It flattens the activity's whole fragment tree, maps
 * each fragment's root view to the fragment, and then walks up the view's parent chain until it
 * reaches a mapped view. The view must trace back to an activity through ActivityFinder, or
 * findFragmentForView throws.
 */
package jp.lorlevik.fluctsdk.internal.obfuscated;

import android.app.Activity;
import android.view.View;
import android.view.ViewParent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jp.lorlevik.fluctsdk.shared.fragment.ActivityWrapper;
import jp.lorlevik.fluctsdk.shared.fragment.FragmentWrapper;

public class FragmentFinder {
    private final View view;

    public FragmentFinder(View view) {
        this.view = view;
    }

    private ActivityWrapper<? extends Activity, ? extends FragmentWrapper<?>> findActivity() {
        Activity activity = ActivityFinder.findActivity(view);
        if (activity != null) {
            return ActivityWrapper.from(activity);
        }
        return null;
    }

    /**
     * Throws IllegalStateException with no message when the view cannot be traced to an activity.
     * Callers get no null-activity path.
     */
    private ActivityWrapper<? extends Activity, ? extends FragmentWrapper<?>> requireActivityWrapper() {
        ActivityWrapper<? extends Activity, ? extends FragmentWrapper<?>> activityWrapper = findActivity();
        if (activityWrapper == null) {
            throw new IllegalStateException();
        }
        return activityWrapper;
    }

    public FragmentWrapper<?> findFragmentForView() {
        // ツリーのルートから出現順序を保ったまま平坦にする
        ActivityWrapper<?, ? extends FragmentWrapper<?>> activityWrapper = requireActivityWrapper();
        List<? extends FragmentWrapper<?>> fragments = flattenFragments(activityWrapper.getFragments());

        // View<->Fragmentのマップを作成(重複時は後者が勝つ)
        Map<View, FragmentWrapper<?>> viewMap = new HashMap<>();
        // Fragments without a view are skipped. Because a child follows its parent in the
        // flattened list, a child wins over its parent when both report the same view.
        for (FragmentWrapper<?> fragment : fragments) {
            View fragmentView = fragment.getView();
            if (fragmentView != null) {
                viewMap.put(fragmentView, fragment);
            }
        }

        // Viewから親をたどりつつ、マップから要素があったらfragmentを返却
        View v = view;
        // The walk stops before the activity's root view, so a fragment whose view is that root is
        // never returned. It also returns null when a parent is not a View, as at the top of the
        // hierarchy.
        while (!CommonUtils.ObjectUtils.equal(v, requireActivityWrapper().getRoot())) {
            FragmentWrapper<?> fragment = viewMap.get(v);
            if (fragment != null) {
                return fragment;
            }
            ViewParent parent = v.getParent();
            if (parent instanceof View) {
                v = (View) parent;
            } else {
                break;
            }
        }
        return null;
    }

    /**
     * Builds the list depth-first, with each fragment placed before its children. For example, A
     * with children B and C, where B has child D, gives A, B, D, C. An empty input gives an empty
     * list.
     */
    public List<FragmentWrapper<?>> flattenFragments(List<? extends FragmentWrapper<?>> fragmentWrappers) {
        List<FragmentWrapper<?>> flatList = new ArrayList<>();
        for (FragmentWrapper<?> fragmentWrapper : fragmentWrappers) {
            flatList.add(fragmentWrapper);
            flatList.addAll(flattenFragments(fragmentWrapper.getFragments()));
        }
        return flatList;
    }
}
