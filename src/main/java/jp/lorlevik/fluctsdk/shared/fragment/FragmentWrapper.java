package jp.lorlevik.fluctsdk.shared.fragment;

import android.view.View;
import androidx.fragment.app.Fragment;
import java.util.ArrayList;
import java.util.List;

/**
 * A fragment as the SDK looks at it: its view and its child fragments.
 */
public class FragmentWrapper<T extends Fragment> {
    private final T fragment;

    public FragmentWrapper(T fragment) {
        this.fragment = fragment;
    }

    public T getFragment() {
        return fragment;
    }

    public View getView() {
        // Null before the fragment creates its view and after that view is destroyed.
        return fragment.getView();
    }

    /** The child fragments; none before the fragment is attached. */
    public List<FragmentWrapper<Fragment>> getFragments() {
        List<FragmentWrapper<Fragment>> children = new ArrayList<>();
        // getChildFragmentManager() throws on a fragment not yet added, hence the isAdded() check.
        if (fragment.isAdded()) {
            for (Fragment child : fragment.getChildFragmentManager().getFragments()) {
                children.add(new FragmentWrapper<>(child));
            }
        }
        return children;
    }
}
