/*
 * Binds the holder_action_selector layout and exposes only its root, which must be a
 * ConstraintLayout; no child views are looked up or checked.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.valronex.absurvey.R;

public final class EmptyRootBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    private EmptyRootBinding(@NonNull ConstraintLayout rootView) {
        this.rootView = rootView;
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static EmptyRootBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static EmptyRootBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater never attaches; when asked, the root is added by hand so bind gets the
        // inflated root, not parent.
        View root = inflater.inflate(R.layout.holder_action_selector, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static EmptyRootBinding bind(@NonNull View rootView) {
        // With no lookups here, a null rootView would pass the cast unchanged; this check keeps
        // the binding from holding a null root.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }
        // A root that is not a ConstraintLayout throws ClassCastException.
        return new EmptyRootBinding((ConstraintLayout) rootView);
    }
}
