package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.valronex.absurvey.R;
import com.valronex.absurvey.views.AnswerCircleView;

/**
 * View binding for answer_circle: the circle, title and body merged into an AnswerCircleLayout.
 */
public final class AnswerCircleBinding implements ViewBinding {
  @NonNull
  private final ViewGroup rootView;

  @NonNull
  public final AnswerCircleView answerCircle;

  @NonNull
  public final TextView answerTitle;

  @NonNull
  public final TextView answerBody;

  private AnswerCircleBinding(@NonNull ViewGroup rootView,
      @NonNull AnswerCircleView answerCircle,
      @NonNull TextView answerTitle,
      @NonNull TextView answerBody) {
    this.rootView = rootView;
    this.answerCircle = answerCircle;
    this.answerTitle = answerTitle;
    this.answerBody = answerBody;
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
  public static AnswerCircleBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    // Java callers can still pass null despite @NonNull, so this fails early and names the
    // argument.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.answer_circle, parent);
    // getRoot will return the caller's parent, not a view created here.
    return bind(parent);
  }

  @NonNull
  public static AnswerCircleBinding bind(@NonNull View rootView) {
    // The first required view that is missing ends the block and is reported below.
    int id;
    missingId: {
      // Views are checked in this order, so if several are missing, only the first is reported.
      id = R.id.answer_circle;
      AnswerCircleView answerCircle = ViewBindings.findChildViewById(rootView, id);
      if (answerCircle == null) {
        break missingId;
      }

      id = R.id.answer_title;
      TextView answerTitle = ViewBindings.findChildViewById(rootView, id);
      if (answerTitle == null) {
        break missingId;
      }

      id = R.id.answer_body;
      TextView answerBody = ViewBindings.findChildViewById(rootView, id);
      if (answerBody == null) {
        break missingId;
      }

      // rootView must be a ViewGroup. For this merge layout, that is the parent given to inflate.
      return new AnswerCircleBinding((ViewGroup) rootView, answerCircle, answerTitle, answerBody);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
