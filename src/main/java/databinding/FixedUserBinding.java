/*
 * Wraps the fixed_user layout. inflate builds the view tree and hands its root to bind, which
 * finds the invitation button and the ad container under that root. It returns a binding holding
 * both, or throws a NullPointerException naming the first absent id.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valronex.absurvey.R;

/**
 * View binding for the shopping offer wall as a guest sees it: the invitation button and a banner ad.
 */
public final class FixedUserBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final Button offerWallUserInvitationButton;

    @NonNull
    public final FrameLayout adViewContainer;

    private FixedUserBinding(@NonNull LinearLayout rootView, @NonNull Button offerWallUserInvitationButton, @NonNull FrameLayout adViewContainer) {
        this.rootView = rootView;
        this.offerWallUserInvitationButton = offerWallUserInvitationButton;
        this.adViewContainer = adViewContainer;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FixedUserBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FixedUserBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // parent is used only for layout parameters; the root is added afterwards when asked, and
        // a null parent with attachToParent true fails at addView.
        View root = inflater.inflate(R.layout.fixed_user, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FixedUserBinding bind(@NonNull View rootView) {
        int id;
        // The labeled block is left by break as soon as a view is missing, and id then still holds
        // that view's id.
        missingId: {
            id = R.id.offerWallUserInvitationButton;
            Button offerWallUserInvitationButton = ViewBindings.findChildViewById(rootView, id);
            if (offerWallUserInvitationButton == null) {
                break missingId;
            }
            id = R.id.adViewContainer;
            FrameLayout adViewContainer = ViewBindings.findChildViewById(rootView, id);
            if (adViewContainer == null) {
                break missingId;
            }
            // Casting the root to LinearLayout fails with a ClassCastException if the layout's
            // root is another type.
            return new FixedUserBinding((LinearLayout) rootView, offerWallUserInvitationButton, adViewContainer);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
