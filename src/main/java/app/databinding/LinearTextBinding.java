/*
 * Wraps the linear_text layout: it inflates it through bind, requires a TextView under
 * text_answer, and requires the root to be a LinearLayout; otherwise bind throws an exception.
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
 * LinearTextBinding
 *
 * View binding for the linear text layout: holds the root view and its child views.
 */
public final class LinearTextBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView textAnswer;

  private LinearTextBinding(@NonNull LinearLayout rootView, @NonNull TextView textAnswer) {
    this.rootView = rootView;
    this.textAnswer = textAnswer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LinearTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that bind gets this layout's root; the parent only shapes its
    // LayoutParams.
    View root = inflater.inflate(R.layout.linear_text, parent, false);
    // Passing true with a null parent throws NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LinearTextBinding bind(@NonNull View rootView) {
    // The required child view is looked up; if it is missing it is reported below.
    int id;
    missingId: {
      id = R.id.text_answer;
      TextView textAnswer = ViewBindings.findChildViewById(rootView, id);
      if (textAnswer == null) {
        break missingId;
      }

      // A root that is not a LinearLayout throws ClassCastException here.
      return new LinearTextBinding((LinearLayout) rootView, textAnswer);
    }
    // The message uses the full resource name, ending in id/text_answer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
