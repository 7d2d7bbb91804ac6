/*
 * Binds other_delete, a FrameLayout holding the offer wall's web view. inflate creates it and
 * passes the root to bind, which returns a binding only when offerWallWebView is found under the
 * root and otherwise throws a NullPointerException naming the id.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valronex.absurvey.R;

/**
 * View binding for an offer wall as a registered user sees it: its web page.
 */
public final class OtherDelete implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final WebView offerWallWebView;

    private OtherDelete(@NonNull FrameLayout rootView, @NonNull WebView offerWallWebView) {
        this.rootView = rootView;
        this.offerWallWebView = offerWallWebView;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static OtherDelete inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static OtherDelete inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating against the parent without attaching returns the layout's own root. It is
        // added to the parent only when attachToParent is true, which needs a non-null parent.
        View root = inflater.inflate(R.layout.other_delete, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static OtherDelete bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.offerWallWebView;
            WebView offerWallWebView = ViewBindings.findChildViewById(rootView, id);
            if (offerWallWebView == null) {
                break missingId;
            }
            // The cast needs the layout's root to be a FrameLayout, and the view with id
            // offerWallWebView must be a WebView.
            return new OtherDelete((FrameLayout) rootView, offerWallWebView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
