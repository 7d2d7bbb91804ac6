/*
 * Binds the answer_poll layout to typed fields for its ad container, two answer circles, counter
 * text, toolbar and title. Either inflate overload goes through bind, which checks the six ids in
 * a fixed order. It builds the binding only when all six are found and otherwise throws, naming
 * the first missing one. The root is cast to LinearLayout, so any other root type fails with a
 * ClassCastException.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.valronex.absurvey.R;
import com.valronex.absurvey.views.AnswerCircleLayout;

/**
 * View binding for answer_poll: the two-choice (circle) light-survey answer screen.
 */
public final class AnswerPollBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout adViewContainer;

  @NonNull
  public final AnswerCircleLayout answerOne;

  @NonNull
  public final AnswerCircleLayout answerTwo;

  @NonNull
  public final TextView counterText;

  @NonNull
  public final Toolbar surveyAnswerToolbar;

  @NonNull
  public final TextView titleText;

  private AnswerPollBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout adViewContainer,
      @NonNull AnswerCircleLayout answerOne,
      @NonNull AnswerCircleLayout answerTwo,
      @NonNull TextView counterText,
      @NonNull Toolbar surveyAnswerToolbar,
      @NonNull TextView titleText) {
    this.rootView = rootView;
    this.adViewContainer = adViewContainer;
    this.answerOne = answerOne;
    this.answerTwo = answerTwo;
    this.counterText = counterText;
    this.surveyAnswerToolbar = surveyAnswerToolbar;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AnswerPollBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is left
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AnswerPollBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is handled here rather than by the inflater so that the returned view is
    // always the layout's own root, which is what bind expects. Passing true to the inflater would
    // return the parent instead. A true flag still needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.answer_poll, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AnswerPollBinding bind(@NonNull View rootView) {
    // The first required view that is missing ends the block and is reported below.
    int id;
    missingId: {
      id = R.id.ad_view_container;
      FrameLayout adViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (adViewContainer == null) {
        break missingId;
      }

      id = R.id.answer_one;
      AnswerCircleLayout answerOne = ViewBindings.findChildViewById(rootView, id);
      if (answerOne == null) {
        break missingId;
      }

      id = R.id.answer_two;
      AnswerCircleLayout answerTwo = ViewBindings.findChildViewById(rootView, id);
      if (answerTwo == null) {
        break missingId;
      }

      id = R.id.counter_text;
      TextView counterText = ViewBindings.findChildViewById(rootView, id);
      if (counterText == null) {
        break missingId;
      }

      id = R.id.survey_answer_toolbar;
      Toolbar surveyAnswerToolbar = ViewBindings.findChildViewById(rootView, id);
      if (surveyAnswerToolbar == null) {
        break missingId;
      }

      id = R.id.title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // Reached only when all six lookups succeeded. The cast assumes the layout's top view is a
      // LinearLayout.
      return new AnswerPollBinding((LinearLayout) rootView, adViewContainer, answerOne, answerTwo, counterText, surveyAnswerToolbar, titleText);
    }
    // getResourceName turns the numeric id into its package:type/entry name for the message. The
    // exception thrown is a NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
