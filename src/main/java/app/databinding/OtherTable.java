/*
 * Holds the views of a layout with a FrameLayout root: a TabLayout, a ViewPager2 and a
 * FrameLayout. inflate creates the layout and hands it to bind, which looks up the three children
 * in a fixed order and only then builds the binding, so every public field is non-null once an
 * instance exists. A missing child stops the lookup at the first gap and throws a
 * NullPointerException carrying that child's resource name.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;
import com.google.android.material.tabs.TabLayout;

import com.valronex.absurvey.R;

/**
 * View binding for the survey list: category tabs over their pager, and the profile-update prompt on top.
 */
public final class OtherTable implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final TabLayout tabLayout;

    @NonNull
    public final ViewPager2 viewPager;

    @NonNull
    public final FrameLayout userInfoUpdateView;

    private OtherTable(@NonNull FrameLayout rootView, @NonNull TabLayout tabLayout, @NonNull ViewPager2 viewPager, @NonNull FrameLayout userInfoUpdateView) {
        this.rootView = rootView;
        this.tabLayout = tabLayout;
        this.viewPager = viewPager;
        this.userInfoUpdateView = userInfoUpdateView;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static OtherTable inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static OtherTable inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToParent is applied by hand after inflation, so a true flag with a null parent
        // throws in addView.
        View root = inflater.inflate(R.layout.other_table, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static OtherTable bind(@NonNull View rootView) {
        int id;
        // Each assignment to id comes before its lookup, so on a break id is the first missing
        // view. With tabLayout present and viewPager absent, the message names viewPager and
        // userInfoUpdateView is never searched.
        missingId: {
            id = R.id.tabLayout;
            TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
            if (tabLayout == null) {
                break missingId;
            }
            id = R.id.viewPager;
            ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
            if (viewPager == null) {
                break missingId;
            }
            id = R.id.userInfoUpdateView;
            FrameLayout userInfoUpdateView = ViewBindings.findChildViewById(rootView, id);
            if (userInfoUpdateView == null) {
                break missingId;
            }
            // The root cast throws ClassCastException when the layout root is not a FrameLayout.
            return new OtherTable((FrameLayout) rootView, tabLayout, viewPager, userInfoUpdateView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
