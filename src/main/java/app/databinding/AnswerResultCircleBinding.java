/*
 * Binds the views of answer_result_circle, whose root is a merge tag, to typed fields for the
 * result circle, title, body, percent and choice texts. The only inflate overload needs a parent,
 * because merged views have no root of their own. It inflates into that parent and binds the
 * parent, so getRoot returns the container passed in rather than a new view. bind checks five ids
 * in order and throws for the first one that is absent.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.valronex.absurvey.R;
import com.valronex.absurvey.views.AnswerResultCircleView;

/**
 * View binding for answer_result_circle: the result circle, its texts and the choice badge, merged into an AnswerResultCircleLayout.
 */
public final class AnswerResultCircleBinding implements ViewBinding {
  @NonNull
  private final ViewGroup rootView;

  @NonNull
  public final AnswerResultCircleView answerCircle;

  @NonNull
  public final TextView answerTitle;

  /**
   * Declared as AppCompatTextView, unlike the other texts. The view with answer_body must be one
   * or a subclass, or the assignment in bind fails with a ClassCastException.
   */
  @NonNull
  public final AppCompatTextView answerBody;

  @NonNull
  public final TextView answerPercent;

  @NonNull
  public final TextView answerChoice;

  private AnswerResultCircleBinding(@NonNull ViewGroup rootView,
      @NonNull AnswerResultCircleView answerCircle,
      @NonNull TextView answerTitle,
      @NonNull AppCompatTextView answerBody,
      @NonNull TextView answerPercent,
      @NonNull TextView answerChoice) {
    this.rootView = rootView;
    this.answerCircle = answerCircle;
    this.answerTitle = answerTitle;
    this.answerBody = answerBody;
    this.answerPercent = answerPercent;
    this.answerChoice = answerChoice;
  }

  @Override
  @NonNull
  public ViewGroup getRoot() {
    return rootView;
  }

  /**
   * The layout's root is a merge tag, so its views are inflated straight into parent, which becomes
   * the binding's root.
   */
  @NonNull
  public static AnswerResultCircleBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    // Null is rejected here despite the annotation, because LayoutInflater cannot inflate a merge
    // root without a ViewGroup to attach to.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.answer_result_circle, parent);
    return bind(parent);
  }

  @NonNull
  public static AnswerResultCircleBinding bind(@NonNull View rootView) {
    // The first required view that is missing ends the block and is reported below.
    int id;
    missingId: {
      id = R.id.answer_circle;
      AnswerResultCircleView answerCircle = ViewBindings.findChildViewById(rootView, id);
      if (answerCircle == null) {
        break missingId;
      }

      id = R.id.answer_title;
      TextView answerTitle = ViewBindings.findChildViewById(rootView, id);
      if (answerTitle == null) {
        break missingId;
      }

      id = R.id.answer_body;
      AppCompatTextView answerBody = ViewBindings.findChildViewById(rootView, id);
      if (answerBody == null) {
        break missingId;
      }

      id = R.id.answer_percent;
      TextView answerPercent = ViewBindings.findChildViewById(rootView, id);
      if (answerPercent == null) {
        break missingId;
      }

      id = R.id.answer_choice;
      TextView answerChoice = ViewBindings.findChildViewById(rootView, id);
      if (answerChoice == null) {
        break missingId;
      }

      // The cast succeeds for any ViewGroup, so any container type can host the merged views.
      return new AnswerResultCircleBinding((ViewGroup) rootView, answerCircle, answerTitle, answerBody, answerPercent, answerChoice);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
