/*
 * Wraps an inflated form layout with a ConstraintLayout root and exposes its inputs, labels,
 * buttons, toolbar and other children as typed non-null fields. The inflate overloads parse the
 * layout and pass its root to bind. bind resolves fourteen child IDs in a fixed order and only
 * then calls the private constructor. A missing child stops binding with an exception that names
 * that ID, so no instance ever holds a null field.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class EditFormBinding implements ViewBinding {
  /**
   * Private, and reachable only through getRoot, which returns it as a ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final EditText nameInput;

  @NonNull
  public final TextView nameLabel;

  @NonNull
  public final EditText emailInput;

  @NonNull
  public final TextView emailLabel;

  @NonNull
  public final Button submitButton;

  @NonNull
  public final EditText messageInput;

  @NonNull
  public final TextView messageLabel;

  @NonNull
  public final TextView errorText;

  @NonNull
  public final TextView hintText;

  @NonNull
  public final TextView counterText;

  @NonNull
  public final LinearLayout buttonBar;

  /**
   * Declared as plain View, so any view class found at its ID is accepted.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView pageTitle;

  /**
   * Assigns the references bind has verified; bind is the only caller, because the constructor is
   * private.
   */
  private EditFormBinding(@NonNull ConstraintLayout rootView, @NonNull EditText nameInput,
      @NonNull TextView nameLabel, @NonNull EditText emailInput, @NonNull TextView emailLabel,
      @NonNull Button submitButton, @NonNull EditText messageInput,
      @NonNull TextView messageLabel, @NonNull TextView errorText, @NonNull TextView hintText,
      @NonNull TextView counterText, @NonNull LinearLayout buttonBar, @NonNull View divider,
      @NonNull Toolbar toolbar, @NonNull TextView pageTitle) {
    this.rootView = rootView;
    this.nameInput = nameInput;
    this.nameLabel = nameLabel;
    this.emailInput = emailInput;
    this.emailLabel = emailLabel;
    this.submitButton = submitButton;
    this.messageInput = messageInput;
    this.messageLabel = messageLabel;
    this.errorText = errorText;
    this.hintText = hintText;
    this.counterText = counterText;
    this.buttonBar = buttonBar;
    this.divider = divider;
    this.toolbar = toolbar;
    this.pageTitle = pageTitle;
  }

  /**
   * Returns the same root that was passed to bind, typed as ConstraintLayout.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root is neither attached nor given parent layout params.
   */
  @NonNull
  public static EditFormBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EditFormBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, inflate returns the layout root itself; the parent, when given,
    // only supplies layout params at this point.
    View root = inflater.inflate(2131558448, parent, false);
    // Attaching requires a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a ConstraintLayout, and each view found must match its local's type; for
   * example, the view at the toolbar ID must be an AndroidX Toolbar, or the assignment throws
   * ClassCastException.
   */
  @NonNull
  public static EditFormBinding bind(@NonNull View rootView) {
    // The first required view that is missing ends the block and is reported below.
    int id;
    // Lookups run in order and stop at the first failure. If the name input and name label are
    // found but 2131361944 is not, id still holds 2131361944 when the block is left, and only that
    // ID appears in the exception.
    missingId: {
      id = 2131361941;
      EditText nameInput = ViewBindings.findChildViewById(rootView, id);
      if (nameInput == null) {
        break missingId;
      }

      id = 2131361942;
      TextView nameLabel = ViewBindings.findChildViewById(rootView, id);
      if (nameLabel == null) {
        break missingId;
      }

      id = 2131361944;
      EditText emailInput = ViewBindings.findChildViewById(rootView, id);
      if (emailInput == null) {
        break missingId;
      }

      id = 2131361945;
      TextView emailLabel = ViewBindings.findChildViewById(rootView, id);
      if (emailLabel == null) {
        break missingId;
      }

      id = 2131362125;
      Button submitButton = ViewBindings.findChildViewById(rootView, id);
      if (submitButton == null) {
        break missingId;
      }

      id = 2131362764;
      EditText messageInput = ViewBindings.findChildViewById(rootView, id);
      if (messageInput == null) {
        break missingId;
      }

      id = 2131362765;
      TextView messageLabel = ViewBindings.findChildViewById(rootView, id);
      if (messageLabel == null) {
        break missingId;
      }

      id = 2131362918;
      TextView errorText = ViewBindings.findChildViewById(rootView, id);
      if (errorText == null) {
        break missingId;
      }

      id = 2131362919;
      TextView hintText = ViewBindings.findChildViewById(rootView, id);
      if (hintText == null) {
        break missingId;
      }

      id = 2131362920;
      TextView counterText = ViewBindings.findChildViewById(rootView, id);
      if (counterText == null) {
        break missingId;
      }

      id = 2131362921;
      LinearLayout buttonBar = ViewBindings.findChildViewById(rootView, id);
      if (buttonBar == null) {
        break missingId;
      }

      id = 2131362922;
      // Because the local is a View, this step checks only that the view is present, not its type.
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = 2131362923;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = 2131362924;
      TextView pageTitle = ViewBindings.findChildViewById(rootView, id);
      if (pageTitle == null) {
        break missingId;
      }

      return new EditFormBinding((ConstraintLayout) rootView, nameInput, nameLabel, emailInput,
          emailLabel, submitButton, messageInput, messageLabel, errorText, hintText, counterText,
          buttonBar, divider, toolbar, pageTitle);
    }
    // Resolves the failing ID to its resource name for the message; an ID the resources do not
    // know makes getResourceName throw Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
