/*
 * Binds the placeholder layout and exposes only its root, which must be a ConstraintLayout. It has
 * a single inflate overload, so callers always state a parent and whether to attach.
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

public final class PlaceholderBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    private PlaceholderBinding(@NonNull ConstraintLayout rootView) {
        this.rootView = rootView;
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PlaceholderBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Never attaches through the inflater; attaching is done below so the binding wraps the
        // layout root.
        View root = inflater.inflate(R.layout.placeholder, parent, false);
        // parent must be non-null here, or addView throws NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PlaceholderBinding bind(@NonNull View rootView) {
        // Without this check a null would pass the cast and leave the binding with no root.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }
        return new PlaceholderBinding((ConstraintLayout) rootView);
    }
}
