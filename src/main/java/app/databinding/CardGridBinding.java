/*
 * Holds typed references to the views of the card_grid layout, so callers can use them without
 * looking each one up. Both inflate methods end in bind, and a caller that already has an inflated
 * root can call bind directly. bind looks up fifteen child views by resource ID in a fixed order.
 * It builds an instance only when all of them are found; otherwise it throws a
 * NullPointerException naming the first ID it could not find. The references never change after
 * construction.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valronex.absurvey.R;

/**
 * CardGridBinding
 *
 * View binding for the card grid layout: holds the root view and its child views.
 */
public final class CardGridBinding implements ViewBinding {
  /**
   * The exact view bind received, cast to ConstraintLayout; it is private and reached only through
   * getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout contentFrameLayout;

  @NonNull
  public final CardView firstOption;

  @NonNull
  public final CardView secondOption;

  @NonNull
  public final ImageView firstResultImage;

  @NonNull
  public final ImageView secondResultImage;

  @NonNull
  public final LinearLayout firstTitlesContainer;

  @NonNull
  public final LinearLayout secondTitlesContainer;

  @NonNull
  public final TextView firstTitleDescription;

  @NonNull
  public final TextView secondTitleName;

  @NonNull
  public final TextView thirdTitleDFN;

  /**
   * A Guideline is a ConstraintLayout positioning helper that draws nothing, yet it must still be
   * present under vertical_divider for bind to succeed.
   */
  @NonNull
  public final Guideline verticalDivider;

  @NonNull
  public final TextView votingQuestion;

  @NonNull
  public final ConstraintLayout votingQuestionLayout;

  @NonNull
  public final Toolbar votingToolbar;

  @NonNull
  public final TextView votingToolbarText;

  /**
   * Private, so every instance comes from bind after all sixteen references have passed their null
   * checks; it only stores them.
   */
  private CardGridBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout contentFrameLayout, @NonNull CardView firstOption,
      @NonNull CardView secondOption, @NonNull ImageView firstResultImage,
      @NonNull ImageView secondResultImage, @NonNull LinearLayout firstTitlesContainer,
      @NonNull LinearLayout secondTitlesContainer, @NonNull TextView firstTitleDescription,
      @NonNull TextView secondTitleName, @NonNull TextView thirdTitleDFN,
      @NonNull Guideline verticalDivider, @NonNull TextView votingQuestion,
      @NonNull ConstraintLayout votingQuestionLayout, @NonNull Toolbar votingToolbar,
      @NonNull TextView votingToolbarText) {
    this.rootView = rootView;
    this.contentFrameLayout = contentFrameLayout;
    this.firstOption = firstOption;
    this.secondOption = secondOption;
    this.firstResultImage = firstResultImage;
    this.secondResultImage = secondResultImage;
    this.firstTitlesContainer = firstTitlesContainer;
    this.secondTitlesContainer = secondTitlesContainer;
    this.firstTitleDescription = firstTitleDescription;
    this.secondTitleName = secondTitleName;
    this.thirdTitleDFN = thirdTitleDFN;
    this.verticalDivider = verticalDivider;
    this.votingQuestion = votingQuestion;
    this.votingQuestionLayout = votingQuestionLayout;
    this.votingToolbar = votingToolbar;
    this.votingToolbarText = votingToolbarText;
  }

  /**
   * Narrows ViewBinding.getRoot to ConstraintLayout, so callers need no cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root's layout_ attributes produce no LayoutParams and nothing is attached;
   * the caller must attach the root itself.
   */
  @NonNull
  public static CardGridBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CardGridBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here so that inflate returns the layout's own root and not the parent;
    // the parent is used only to build LayoutParams from the root's layout_ attributes, and any
    // attaching is done explicitly below.
    View root = inflater.inflate(R.layout.card_grid, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardGridBinding bind(@NonNull View rootView) {
    // Each required child view is looked up in turn; the first missing one is reported below.
    int id;
    // Each failed lookup uses break to jump past the return to the error code after this block,
    // with id still holding the ID that failed; only reaching the return avoids the throw.
    missingId: {
      id = R.id.content_frame_layout;
      // findChildViewById returns null when no view under the root has this ID; a view of the
      // wrong class is not returned as null but fails with ClassCastException on this assignment.
      FrameLayout contentFrameLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentFrameLayout == null) {
        break missingId;
      }

      id = R.id.first_option;
      CardView firstOption = ViewBindings.findChildViewById(rootView, id);
      if (firstOption == null) {
        break missingId;
      }

      id = R.id.second_option;
      CardView secondOption = ViewBindings.findChildViewById(rootView, id);
      if (secondOption == null) {
        break missingId;
      }

      id = R.id.first_result_image;
      ImageView firstResultImage = ViewBindings.findChildViewById(rootView, id);
      if (firstResultImage == null) {
        break missingId;
      }

      id = R.id.second_result_image;
      ImageView secondResultImage = ViewBindings.findChildViewById(rootView, id);
      if (secondResultImage == null) {
        break missingId;
      }

      id = R.id.first_titles_container;
      LinearLayout firstTitlesContainer = ViewBindings.findChildViewById(rootView, id);
      if (firstTitlesContainer == null) {
        break missingId;
      }

      id = R.id.second_titles_container;
      LinearLayout secondTitlesContainer = ViewBindings.findChildViewById(rootView, id);
      if (secondTitlesContainer == null) {
        break missingId;
      }

      id = R.id.first_title_description;
      TextView firstTitleDescription = ViewBindings.findChildViewById(rootView, id);
      if (firstTitleDescription == null) {
        break missingId;
      }

      id = R.id.second_title_name;
      TextView secondTitleName = ViewBindings.findChildViewById(rootView, id);
      if (secondTitleName == null) {
        break missingId;
      }

      id = R.id.third_title_dfn;
      TextView thirdTitleDFN = ViewBindings.findChildViewById(rootView, id);
      if (thirdTitleDFN == null) {
        break missingId;
      }

      id = R.id.vertical_divider;
      Guideline verticalDivider = ViewBindings.findChildViewById(rootView, id);
      if (verticalDivider == null) {
        break missingId;
      }

      id = R.id.voting_question;
      TextView votingQuestion = ViewBindings.findChildViewById(rootView, id);
      if (votingQuestion == null) {
        break missingId;
      }

      id = R.id.voting_question_layout;
      ConstraintLayout votingQuestionLayout = ViewBindings.findChildViewById(rootView, id);
      if (votingQuestionLayout == null) {
        break missingId;
      }

      id = R.id.voting_toolbar;
      Toolbar votingToolbar = ViewBindings.findChildViewById(rootView, id);
      if (votingToolbar == null) {
        break missingId;
      }

      id = R.id.voting_toolbar_text;
      TextView votingToolbarText = ViewBindings.findChildViewById(rootView, id);
      if (votingToolbarText == null) {
        break missingId;
      }

      // The layout's root must itself be a ConstraintLayout, or this cast throws
      // ClassCastException.
      return new CardGridBinding((ConstraintLayout) rootView, contentFrameLayout, firstOption,
          secondOption, firstResultImage, secondResultImage, firstTitlesContainer,
          secondTitlesContainer, firstTitleDescription, secondTitleName, thirdTitleDFN,
          verticalDivider, votingQuestion, votingQuestionLayout, votingToolbar, votingToolbarText);
    }
    // getResourceName gives the full package:type/entry name; for example, if content_frame_layout
    // is found and first_option is not, id was set to first_option before that lookup, so the
    // message ends in id/first_option.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
