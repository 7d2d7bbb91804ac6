/*
 * Binds a layout with a LinearLayout root and three required TextViews: textOk, textCancel and
 * textNgionion. Both inflate overloads end in bind, which checks the three ids one after another
 * and builds the binding only when all are present. Otherwise it throws a NullPointerException
 * naming the first id that could not be found.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valronex.absurvey.R;

/**
 * Binding for review_dialog: the store review request with its three choices.
 */
public final class ReviewDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView textOk;

  @NonNull
  public final TextView textCancel;

  @NonNull
  public final TextView textNgionion;

  private ReviewDialogBinding(@NonNull LinearLayout rootView,
      @NonNull TextView textOk,
      @NonNull TextView textCancel,
      @NonNull TextView textNgionion) {
    this.rootView = rootView;
    this.textOk = textOk;
    this.textCancel = textCancel;
    this.textNgionion = textNgionion;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ReviewDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ReviewDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so the parent only shapes layout params; the addView below then demands a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.review_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ReviewDialogBinding bind(@NonNull View rootView) {
    int id;
    // Each step sets id before searching: if text_ok and text_cancel are found but text_ngionion
    // is not, id is text_ngionion when the block breaks.
    missingId: {
      id = R.id.text_ok;
      TextView textOk = ViewBindings.findChildViewById(rootView, id);
      if (textOk == null) {
        break missingId;
      }

      id = R.id.text_cancel;
      TextView textCancel = ViewBindings.findChildViewById(rootView, id);
      if (textCancel == null) {
        break missingId;
      }

      id = R.id.text_ngionion;
      TextView textNgionion = ViewBindings.findChildViewById(rootView, id);
      if (textNgionion == null) {
        break missingId;
      }

      // The cast fails with ClassCastException when the root is not a LinearLayout.
      return new ReviewDialogBinding((LinearLayout) rootView, textOk, textCancel, textNgionion);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
