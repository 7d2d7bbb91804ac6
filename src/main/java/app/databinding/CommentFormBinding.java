/*
 * Binds the comment_form layout to typed fields covering its buttons, text input, comment list,
 * title and toolbar. Either inflate overload goes through bind, which looks up the nine views in a
 * fixed order and builds the binding only if each one is present. A layout change that drops or
 * renames any of them therefore surfaces as an exception when the screen is inflated, not later
 * when a field is used.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.valronex.absurvey.R;
import com.valronex.absurvey.custom.LightSurveyCommentListView;

/**
 * View binding for comment_form: the light-survey result screen, its comment list and the comment input.
 */
public final class CommentFormBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout actionRow;

  @NonNull
  public final Button cancelButton;

  @NonNull
  public final LinearLayout commentContainer;

  /**
   * This is the editable field itself. Its TextInputLayout wrapper, which handles hint and error
   * display, is the separate commentLayout field.
   */
  @NonNull
  public final TextInputEditText commentEditText;

  @NonNull
  public final TextInputLayout commentLayout;

  /**
   * The field has a custom list view type, so the view under comment_list must be that class. Any
   * other view type there fails the typed assignment in bind.
   */
  @NonNull
  public final LightSurveyCommentListView commentList;

  @NonNull
  public final Button sendButton;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final Toolbar toolbar;

  private CommentFormBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout actionRow,
      @NonNull Button cancelButton,
      @NonNull LinearLayout commentContainer,
      @NonNull TextInputEditText commentEditText,
      @NonNull TextInputLayout commentLayout,
      @NonNull LightSurveyCommentListView commentList,
      @NonNull Button sendButton,
      @NonNull TextView titleText,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.actionRow = actionRow;
    this.cancelButton = cancelButton;
    this.commentContainer = commentContainer;
    this.commentEditText = commentEditText;
    this.commentLayout = commentLayout;
    this.commentList = commentList;
    this.sendButton = sendButton;
    this.titleText = titleText;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommentFormBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is inflated without layout params and left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommentFormBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view as the layout's root, which bind expects, while still
    // letting the parent supply layout params. attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.comment_form, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommentFormBinding bind(@NonNull View rootView) {
    // The first required view that is missing ends the block and is reported below.
    int id;
    missingId: {
      id = R.id.action_row;
      LinearLayout actionRow = ViewBindings.findChildViewById(rootView, id);
      if (actionRow == null) {
        break missingId;
      }

      id = R.id.cancel_button;
      Button cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.comment_container;
      LinearLayout commentContainer = ViewBindings.findChildViewById(rootView, id);
      if (commentContainer == null) {
        break missingId;
      }

      id = R.id.comment_edit_text;
      TextInputEditText commentEditText = ViewBindings.findChildViewById(rootView, id);
      if (commentEditText == null) {
        break missingId;
      }

      id = R.id.comment_layout;
      TextInputLayout commentLayout = ViewBindings.findChildViewById(rootView, id);
      if (commentLayout == null) {
        break missingId;
      }

      id = R.id.comment_list;
      LightSurveyCommentListView commentList = ViewBindings.findChildViewById(rootView, id);
      if (commentList == null) {
        break missingId;
      }

      id = R.id.send_button;
      Button sendButton = ViewBindings.findChildViewById(rootView, id);
      if (sendButton == null) {
        break missingId;
      }

      id = R.id.title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // All nine views were found. The cast requires the layout's top view to be a LinearLayout.
      return new CommentFormBinding((LinearLayout) rootView, actionRow, cancelButton, commentContainer, commentEditText, commentLayout, commentList, sendButton, titleText, toolbar);
    }
    // getResourceName gives the full resource name, so the message shows package, type and entry
    // instead of a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
