/*
 * Holds typed references to the eleven child views of the view_pager layout, including two
 * AnswerResultCircleLayout views and an androidx ViewPager. Only the three-argument inflate
 * exists; it passes the inflated root to bind. bind looks up each child in a fixed order and
 * builds an instance only when all are found; otherwise it throws NullPointerException naming the
 * first missing ID. The root must be a ConstraintLayout.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.valronex.absurvey.R;
import com.valronex.absurvey.views.AnswerResultCircleLayout;

/**
 * ViewPagerBinding
 *
 * View binding for the view pager layout: holds the root view and its child views.
 */
public final class ViewPagerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout adsFrameLayout;

  /**
   * The view under left_circle must be an AnswerResultCircleLayout or a subclass, or its
   * assignment in bind fails with ClassCastException; the same holds for rightCircle.
   */
  @NonNull
  public final AnswerResultCircleLayout leftCircle;

  @NonNull
  public final AnswerResultCircleLayout rightCircle;

  @NonNull
  public final TextView leftCirclePercentageTextView;

  @NonNull
  public final TextView rightCirclePercentageTextView;

  /**
   * A ConstraintLayout Guideline that draws nothing but must still be present for bind to succeed.
   */
  @NonNull
  public final Guideline verticalContainer;

  /**
   * Filled from the view under the voting_question ID, not from an ID named after this field.
   */
  @NonNull
  public final TextView votingContainerTitle;

  @NonNull
  public final ConstraintLayout votingContainerTitleLayout;

  @NonNull
  public final TextView votingFooterNotice;

  @NonNull
  public final LinearLayout votingOptionsContainer;

  /**
   * An androidx.viewpager ViewPager, so the layout must use that class under voting_view_pager.
   */
  @NonNull
  public final ViewPager votingViewPager;

  /**
   * Private, so instances exist only after bind has checked all twelve references for null.
   */
  private ViewPagerBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout adsFrameLayout, @NonNull AnswerResultCircleLayout leftCircle,
      @NonNull AnswerResultCircleLayout rightCircle,
      @NonNull TextView leftCirclePercentageTextView,
      @NonNull TextView rightCirclePercentageTextView, @NonNull Guideline verticalContainer,
      @NonNull TextView votingContainerTitle,
      @NonNull ConstraintLayout votingContainerTitleLayout, @NonNull TextView votingFooterNotice,
      @NonNull LinearLayout votingOptionsContainer, @NonNull ViewPager votingViewPager) {
    this.rootView = rootView;
    this.adsFrameLayout = adsFrameLayout;
    this.leftCircle = leftCircle;
    this.rightCircle = rightCircle;
    this.leftCirclePercentageTextView = leftCirclePercentageTextView;
    this.rightCirclePercentageTextView = rightCirclePercentageTextView;
    this.verticalContainer = verticalContainer;
    this.votingContainerTitle = votingContainerTitle;
    this.votingContainerTitleLayout = votingContainerTitleLayout;
    this.votingFooterNotice = votingFooterNotice;
    this.votingOptionsContainer = votingOptionsContainer;
    this.votingViewPager = votingViewPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewPagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that bind receives this layout's root; the parent only supplies its
    // LayoutParams.
    View root = inflater.inflate(R.layout.view_pager, parent, false);
    // attachToParent true with a null parent throws NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewPagerBinding bind(@NonNull View rootView) {
    // Each required child view is looked up in turn; the first missing one is reported below.
    int id;
    // A failed lookup breaks to the throw after this block, with id still set to the ID that
    // failed.
    missingId: {
      id = R.id.ads_frame_layout;
      FrameLayout adsFrameLayout = ViewBindings.findChildViewById(rootView, id);
      if (adsFrameLayout == null) {
        break missingId;
      }

      id = R.id.left_circle;
      AnswerResultCircleLayout leftCircle = ViewBindings.findChildViewById(rootView, id);
      if (leftCircle == null) {
        break missingId;
      }

      id = R.id.right_circle;
      AnswerResultCircleLayout rightCircle = ViewBindings.findChildViewById(rootView, id);
      if (rightCircle == null) {
        break missingId;
      }

      id = R.id.left_circle_percentage_text_view;
      TextView leftCirclePercentageTextView = ViewBindings.findChildViewById(rootView, id);
      if (leftCirclePercentageTextView == null) {
        break missingId;
      }

      id = R.id.right_circle_percentage_text_view;
      TextView rightCirclePercentageTextView = ViewBindings.findChildViewById(rootView, id);
      if (rightCirclePercentageTextView == null) {
        break missingId;
      }

      id = R.id.vertical_container;
      Guideline verticalContainer = ViewBindings.findChildViewById(rootView, id);
      if (verticalContainer == null) {
        break missingId;
      }

      // The lookup uses voting_question, so if this view is absent the error names
      // id/voting_question.
      id = R.id.voting_question;
      TextView votingContainerTitle = ViewBindings.findChildViewById(rootView, id);
      if (votingContainerTitle == null) {
        break missingId;
      }

      id = R.id.voting_container_title_layout;
      ConstraintLayout votingContainerTitleLayout = ViewBindings.findChildViewById(rootView, id);
      if (votingContainerTitleLayout == null) {
        break missingId;
      }

      id = R.id.voting_footer_notice;
      TextView votingFooterNotice = ViewBindings.findChildViewById(rootView, id);
      if (votingFooterNotice == null) {
        break missingId;
      }

      id = R.id.voting_options_container;
      LinearLayout votingOptionsContainer = ViewBindings.findChildViewById(rootView, id);
      if (votingOptionsContainer == null) {
        break missingId;
      }

      id = R.id.voting_view_pager;
      ViewPager votingViewPager = ViewBindings.findChildViewById(rootView, id);
      if (votingViewPager == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout throws ClassCastException here.
      return new ViewPagerBinding((ConstraintLayout) rootView, adsFrameLayout, leftCircle,
          rightCircle, leftCirclePercentageTextView, rightCirclePercentageTextView,
          verticalContainer, votingContainerTitle, votingContainerTitleLayout, votingFooterNotice,
          votingOptionsContainer, votingViewPager);
    }
    // Example: if only right_circle is absent, the two lookups before it succeed and the message
    // ends in id/right_circle.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
