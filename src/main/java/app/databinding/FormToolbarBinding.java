/*
 * Typed view holder for a form layout with a toolbar, two labelled text inputs, a submit button
 * and two text views. inflate builds the layout from its resource id and hands the root to bind.
 * bind looks up each required child by id and constructs the holder only when all ten are found,
 * and its public final fields then give direct access to the views. A missing child stops binding
 * with an exception that names its resource.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public final class FormToolbarBinding implements ViewBinding {
    /**
     * Private and returned through getRoot, whose return type is narrowed from View to
     * ConstraintLayout.
     */
    @NonNull
    private final ConstraintLayout root;

    @NonNull
    public final Button submitButton;

    @NonNull
    public final TextView titleLabel;

    @NonNull
    public final TextInputEditText emailInput;

    @NonNull
    public final TextView emailLabel;

    @NonNull
    public final TextInputLayout emailLayout;

    @NonNull
    public final TextInputEditText passwordInput;

    @NonNull
    public final TextView passwordLabel;

    @NonNull
    public final TextInputLayout passwordLayout;

    @NonNull
    public final Toolbar toolbar;

    @NonNull
    public final TextView footerText;

    private FormToolbarBinding(@NonNull ConstraintLayout root, @NonNull Button submitButton,
            @NonNull TextView titleLabel, @NonNull TextInputEditText emailInput,
            @NonNull TextView emailLabel, @NonNull TextInputLayout emailLayout,
            @NonNull TextInputEditText passwordInput, @NonNull TextView passwordLabel,
            @NonNull TextInputLayout passwordLayout, @NonNull Toolbar toolbar,
            @NonNull TextView footerText) {
        this.root = root;
        this.submitButton = submitButton;
        this.titleLabel = titleLabel;
        this.emailInput = emailInput;
        this.emailLabel = emailLabel;
        this.emailLayout = emailLayout;
        this.passwordInput = passwordInput;
        this.passwordLabel = passwordLabel;
        this.passwordLayout = passwordLayout;
        this.toolbar = toolbar;
        this.footerText = footerText;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static FormToolbarBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and without attaching, so the caller must add getRoot() to a
        // container itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FormToolbarBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater never attaches here, so the returned view is the layout root even when a
        // parent is given. The parent only supplies layout parameters, and addView below needs it
        // non-null whenever attachToParent is true.
        View root = inflater.inflate(2131558452, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FormToolbarBinding bind(@NonNull View view) {
        // Declared before the labelled block so that, after any break, it still holds the id of
        // the lookup that failed.
        int id;
        // Each lookup breaks out at its first null, so checking stops there. If both the email and
        // password inputs were absent, the message would name only the email input's id, because
        // it is checked first.
        missingId: {
            id = 2131362002;
            Button submitButton = ViewBindings.findChildViewById(view, id);
            if (submitButton == null) {
                break missingId;
            }

            id = 2131362003;
            TextView titleLabel = ViewBindings.findChildViewById(view, id);
            if (titleLabel == null) {
                break missingId;
            }

            id = 2131362033;
            TextInputEditText emailInput = ViewBindings.findChildViewById(view, id);
            if (emailInput == null) {
                break missingId;
            }

            id = 2131362034;
            TextView emailLabel = ViewBindings.findChildViewById(view, id);
            if (emailLabel == null) {
                break missingId;
            }

            id = 2131362035;
            TextInputLayout emailLayout = ViewBindings.findChildViewById(view, id);
            if (emailLayout == null) {
                break missingId;
            }

            id = 2131362681;
            TextInputEditText passwordInput = ViewBindings.findChildViewById(view, id);
            if (passwordInput == null) {
                break missingId;
            }

            id = 2131362686;
            TextView passwordLabel = ViewBindings.findChildViewById(view, id);
            if (passwordLabel == null) {
                break missingId;
            }

            id = 2131362688;
            TextInputLayout passwordLayout = ViewBindings.findChildViewById(view, id);
            if (passwordLayout == null) {
                break missingId;
            }

            id = 2131363020;
            Toolbar toolbar = ViewBindings.findChildViewById(view, id);
            if (toolbar == null) {
                break missingId;
            }

            id = 2131363021;
            TextView footerText = ViewBindings.findChildViewById(view, id);
            if (footerText == null) {
                break missingId;
            }

            // The cast requires the layout root to be a ConstraintLayout; a different root type
            // throws ClassCastException here.
            return new FormToolbarBinding((ConstraintLayout) view, submitButton, titleLabel,
                    emailInput, emailLabel, emailLayout, passwordInput, passwordLabel,
                    passwordLayout, toolbar, footerText);
        }
        // Reached only through a break; getResourceName turns the failing id into its full
        // resource name for the message.
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
