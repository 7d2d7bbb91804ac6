/*
 * Typed view holder for a layout whose root is a ScrollView, holding two buttons, an image, two
 * text views and two linear layouts. inflate builds the layout from its resource id and passes the
 * root to bind. bind looks up the seven children by id in ascending order, and all must exist
 * before the holder is constructed. The first one missing ends binding with a
 * NullPointerException.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

public final class ScrollViewBinding implements ViewBinding {
    /**
     * Typed as ScrollView, unlike the ConstraintLayout roots of the other holders, so getRoot
     * returns a ScrollView.
     */
    @NonNull
    private final ScrollView root;

    @NonNull
    public final MaterialButton buttonPrimary;

    @NonNull
    public final ImageView imageView;

    @NonNull
    public final MaterialButton buttonSecondary;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final LinearLayout contentLayout;

    @NonNull
    public final TextView subtitleText;

    @NonNull
    public final LinearLayout footerLayout;

    /**
     * Private; bind is the only caller and passes the views only after all lookups succeed.
     */
    private ScrollViewBinding(@NonNull ScrollView root, @NonNull MaterialButton buttonPrimary,
            @NonNull ImageView imageView, @NonNull MaterialButton buttonSecondary,
            @NonNull TextView titleText, @NonNull LinearLayout contentLayout,
            @NonNull TextView subtitleText, @NonNull LinearLayout footerLayout) {
        this.root = root;
        this.buttonPrimary = buttonPrimary;
        this.imageView = imageView;
        this.buttonSecondary = buttonSecondary;
        this.titleText = titleText;
        this.contentLayout = contentLayout;
        this.subtitleText = subtitleText;
        this.footerLayout = footerLayout;
    }

    @Override
    @NonNull
    public ScrollView getRoot() {
        return root;
    }

    @NonNull
    public static ScrollViewBinding inflate(@NonNull LayoutInflater inflater) {
        // Same as inflate with a null parent and no attaching.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ScrollViewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false, so the layout root comes back rather than the parent. addView
        // below adds it when attachToParent is true, and parent must be non-null then.
        View root = inflater.inflate(2131558450, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ScrollViewBinding bind(@NonNull View view) {
        // Left holding the id being looked up, so a break reports exactly that view.
        int id;
        missingId: {
            // First check in ascending id order. If buttonPrimary and titleText are both absent,
            // only this id is named in the exception.
            id = 2131362011;
            MaterialButton buttonPrimary = ViewBindings.findChildViewById(view, id);
            if (buttonPrimary == null) {
                break missingId;
            }

            id = 2131362413;
            ImageView imageView = ViewBindings.findChildViewById(view, id);
            if (imageView == null) {
                break missingId;
            }

            id = 2131362617;
            MaterialButton buttonSecondary = ViewBindings.findChildViewById(view, id);
            if (buttonSecondary == null) {
                break missingId;
            }

            id = 2131362757;
            TextView titleText = ViewBindings.findChildViewById(view, id);
            if (titleText == null) {
                break missingId;
            }

            id = 2131362758;
            LinearLayout contentLayout = ViewBindings.findChildViewById(view, id);
            if (contentLayout == null) {
                break missingId;
            }

            id = 2131362759;
            TextView subtitleText = ViewBindings.findChildViewById(view, id);
            if (subtitleText == null) {
                break missingId;
            }

            id = 2131362760;
            LinearLayout footerLayout = ViewBindings.findChildViewById(view, id);
            if (footerLayout == null) {
                break missingId;
            }

            // The cast requires the layout root to be a ScrollView; any other root type throws
            // ClassCastException.
            return new ScrollViewBinding((ScrollView) view, buttonPrimary, imageView,
                    buttonSecondary, titleText, contentLayout, subtitleText, footerLayout);
        }
        // The resource name gives a readable identifier for the failing id in the message.
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
