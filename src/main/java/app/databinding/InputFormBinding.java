/*
 * Typed view holder for a layout with two text inputs inside input layouts, a button, a bottom
 * bar, a toolbar and two text views. inflate builds the layout from its resource id and passes the
 * root to bind. bind must find all nine children by id before the holder is built, and the first
 * absent child ends binding with a NullPointerException naming that id.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public final class InputFormBinding implements ViewBinding {
    /**
     * Exposed only through getRoot, which returns the ConstraintLayout type rather than plain
     * View.
     */
    @NonNull
    private final ConstraintLayout root;

    @NonNull
    public final TextInputEditText email;

    @NonNull
    public final TextInputLayout emailLayout;

    @NonNull
    public final MaterialButton loginButton;

    @NonNull
    public final TextView hintText;

    @NonNull
    public final TextInputEditText password;

    @NonNull
    public final TextInputLayout passwordLayout;

    @NonNull
    public final ConstraintLayout bottomBar;

    @NonNull
    public final Toolbar toolbar;

    @NonNull
    public final TextView statusText;

    /**
     * Parameter names differ from the fields they fill: nameInput becomes email, nameLayout
     * becomes emailLayout and saveButton becomes loginButton. noteInput and noteLayout become
     * password and passwordLayout. Views must be passed in this parameter order.
     */
    private InputFormBinding(@NonNull ConstraintLayout root, @NonNull TextInputEditText nameInput,
            @NonNull TextInputLayout nameLayout, @NonNull MaterialButton saveButton,
            @NonNull TextView hintText, @NonNull TextInputEditText noteInput,
            @NonNull TextInputLayout noteLayout, @NonNull ConstraintLayout bottomBar,
            @NonNull Toolbar toolbar, @NonNull TextView statusText) {
        this.root = root;
        this.email = nameInput;
        this.emailLayout = nameLayout;
        this.loginButton = saveButton;
        this.hintText = hintText;
        this.password = noteInput;
        this.passwordLayout = noteLayout;
        this.bottomBar = bottomBar;
        this.toolbar = toolbar;
        this.statusText = statusText;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static InputFormBinding inflate(@NonNull LayoutInflater inflater) {
        // Shorthand for inflating with no parent and no attaching.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static InputFormBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false, so the inflater returns the layout's root. Attaching is
        // done by addView, which needs a parent when attachToParent is true.
        View root = inflater.inflate(2131558453, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static InputFormBinding bind(@NonNull View view) {
        int id;
        // Lookups run in ascending id order and stop at the first null. The break skips the
        // constructor and leaves id on the failed lookup for the message below.
        missingId: {
            id = 2131362238;
            TextInputEditText nameInput = ViewBindings.findChildViewById(view, id);
            if (nameInput == null) {
                break missingId;
            }

            id = 2131362243;
            TextInputLayout nameLayout = ViewBindings.findChildViewById(view, id);
            if (nameLayout == null) {
                break missingId;
            }

            id = 2131362509;
            MaterialButton saveButton = ViewBindings.findChildViewById(view, id);
            if (saveButton == null) {
                break missingId;
            }

            id = 2131362510;
            TextView hintText = ViewBindings.findChildViewById(view, id);
            if (hintText == null) {
                break missingId;
            }

            // The same id is looked up in FormToolbarBinding and ProfileFormBinding, where it
            // fills passwordInput and password.
            id = 2131362681;
            TextInputEditText noteInput = ViewBindings.findChildViewById(view, id);
            if (noteInput == null) {
                break missingId;
            }

            id = 2131362688;
            TextInputLayout noteLayout = ViewBindings.findChildViewById(view, id);
            if (noteLayout == null) {
                break missingId;
            }

            id = 2131363022;
            ConstraintLayout bottomBar = ViewBindings.findChildViewById(view, id);
            if (bottomBar == null) {
                break missingId;
            }

            id = 2131363023;
            Toolbar toolbar = ViewBindings.findChildViewById(view, id);
            if (toolbar == null) {
                break missingId;
            }

            id = 2131363024;
            TextView statusText = ViewBindings.findChildViewById(view, id);
            if (statusText == null) {
                break missingId;
            }

            // The root must be a ConstraintLayout for this cast; arguments follow the
            // constructor's parameter order, not the field names.
            return new InputFormBinding((ConstraintLayout) view, nameInput, nameLayout, saveButton,
                    hintText, noteInput, noteLayout, bottomBar, toolbar, statusText);
        }
        // Builds the message from the resource name of the failed id, so it reads as a named id
        // rather than a bare integer.
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
