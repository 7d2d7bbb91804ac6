/*
 * Typed view holder for a layout with a nested ConstraintLayout, a button, a checkbox and a
 * WebView. inflate builds the layout from its resource id and hands the root to bind. bind
 * requires all four children by id before constructing the holder, and a missing child ends
 * binding with a NullPointerException naming its resource.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CheckBox;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

public final class WebConsentBinding implements ViewBinding {
    /**
     * Returned by getRoot as a ConstraintLayout; contentLayout is a separate child of the same
     * type.
     */
    @NonNull
    private final ConstraintLayout root;

    @NonNull
    public final ConstraintLayout contentLayout;

    @NonNull
    public final MaterialButton actionButton;

    @NonNull
    public final CheckBox agreeCheckBox;

    @NonNull
    public final WebView webView;

    private WebConsentBinding(@NonNull ConstraintLayout root,
            @NonNull ConstraintLayout contentLayout, @NonNull MaterialButton actionButton,
            @NonNull CheckBox agreeCheckBox, @NonNull WebView webView) {
        this.root = root;
        this.contentLayout = contentLayout;
        this.actionButton = actionButton;
        this.agreeCheckBox = agreeCheckBox;
        this.webView = webView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static WebConsentBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent or attaching; the caller adds getRoot() to a container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static WebConsentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Always inflated unattached, so the layout root is returned. When attachToParent is true,
        // addView requires parent to be non-null.
        View root = inflater.inflate(2131558451, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static WebConsentBinding bind(@NonNull View view) {
        int id;
        // The four lookups stop at the first null and skip construction; id keeps the value of the
        // failing lookup.
        missingId: {
            id = 2131362128;
            ConstraintLayout contentLayout = ViewBindings.findChildViewById(view, id);
            if (contentLayout == null) {
                break missingId;
            }

            id = 2131363018;
            MaterialButton actionButton = ViewBindings.findChildViewById(view, id);
            if (actionButton == null) {
                break missingId;
            }

            id = 2131363019;
            CheckBox agreeCheckBox = ViewBindings.findChildViewById(view, id);
            if (agreeCheckBox == null) {
                break missingId;
            }

            // The WebView is checked last, so it is looked up only when the other three were
            // found.
            id = 2131363062;
            WebView webView = ViewBindings.findChildViewById(view, id);
            if (webView == null) {
                break missingId;
            }

            // Casting the root requires it to be a ConstraintLayout.
            return new WebConsentBinding((ConstraintLayout) view, contentLayout, actionButton,
                    agreeCheckBox, webView);
        }
        // The failing id is turned into its resource name for the exception text.
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
