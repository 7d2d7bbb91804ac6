/*
 * Gives typed access to the seventeen child views of the grouped_text layout: two labels, a score
 * label, and three ConstraintLayout Groups, each followed by a run of TextViews. inflate always
 * hands the layout's own root to bind. bind checks every child in a fixed order and either returns
 * an instance holding all of them or throws NullPointerException naming the first ID it could not
 * find. Only the three-argument inflate exists, so callers always choose the parent and whether to
 * attach.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valronex.absurvey.R;

/**
 * GroupedTextBinding
 *
 * View binding for the grouped text layout: holds the root view and its child views.
 */
public final class GroupedTextBinding implements ViewBinding {
  /**
   * The view given to bind, cast to ConstraintLayout, which is the only root type this class
   * accepts.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView rankedLabel;

  @NonNull
  public final TextView ratedLabel;

  @NonNull
  public final TextView score1label;

  /**
   * A ConstraintLayout Group draws nothing itself; setting its visibility or elevation applies to
   * every view it references, so several views can be shown or hidden through one call.
   */
  @NonNull
  public final Group score1view;

  @NonNull
  public final TextView score1view1;

  @NonNull
  public final TextView score1view2;

  @NonNull
  public final TextView score1view3;

  @NonNull
  public final TextView score1view4;

  /**
   * A second Group; like score1view, it must be present under its ID even though it draws nothing.
   */
  @NonNull
  public final Group score2view;

  @NonNull
  public final TextView score2view1;

  @NonNull
  public final TextView score2view2;

  @NonNull
  public final TextView score2view3;

  @NonNull
  public final TextView score2view4;

  @NonNull
  public final TextView score2view5;

  /**
   * A third Group, required in the same way as score1view and score2view.
   */
  @NonNull
  public final Group score3view;

  @NonNull
  public final TextView score3view1;

  @NonNull
  public final TextView score3view2;

  /**
   * Private, so instances exist only after bind has checked all eighteen references for null.
   */
  private GroupedTextBinding(@NonNull ConstraintLayout rootView, @NonNull TextView rankedLabel,
      @NonNull TextView ratedLabel, @NonNull TextView score1label, @NonNull Group score1view,
      @NonNull TextView score1view1, @NonNull TextView score1view2, @NonNull TextView score1view3,
      @NonNull TextView score1view4, @NonNull Group score2view, @NonNull TextView score2view1,
      @NonNull TextView score2view2, @NonNull TextView score2view3, @NonNull TextView score2view4,
      @NonNull TextView score2view5, @NonNull Group score3view, @NonNull TextView score3view1,
      @NonNull TextView score3view2) {
    this.rootView = rootView;
    this.rankedLabel = rankedLabel;
    this.ratedLabel = ratedLabel;
    this.score1label = score1label;
    this.score1view = score1view;
    this.score1view1 = score1view1;
    this.score1view2 = score1view2;
    this.score1view3 = score1view3;
    this.score1view4 = score1view4;
    this.score2view = score2view;
    this.score2view1 = score2view1;
    this.score2view2 = score2view2;
    this.score2view3 = score2view3;
    this.score2view4 = score2view4;
    this.score2view5 = score2view5;
    this.score3view = score3view;
    this.score3view1 = score3view1;
    this.score3view2 = score3view2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GroupedTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that bind receives the layout's root rather than the parent; the
    // parent only shapes the root's LayoutParams.
    View root = inflater.inflate(R.layout.grouped_text, parent, false);
    // attachToParent true with a null parent throws NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GroupedTextBinding bind(@NonNull View rootView) {
    // Each required child view is looked up in turn; the first missing one is reported below.
    int id;
    // Any failed lookup breaks to the code after this block with id still set to the failed ID;
    // the only other way out is the return.
    missingId: {
      id = R.id.ranked_label;
      TextView rankedLabel = ViewBindings.findChildViewById(rootView, id);
      if (rankedLabel == null) {
        break missingId;
      }

      id = R.id.rated_label;
      TextView ratedLabel = ViewBindings.findChildViewById(rootView, id);
      if (ratedLabel == null) {
        break missingId;
      }

      id = R.id.score_1label;
      TextView score1label = ViewBindings.findChildViewById(rootView, id);
      if (score1label == null) {
        break missingId;
      }

      id = R.id.score_1view;
      // Groups are ordinary child views, so they are found the same way as the TextViews.
      Group score1view = ViewBindings.findChildViewById(rootView, id);
      if (score1view == null) {
        break missingId;
      }

      id = R.id.score_1view1;
      TextView score1view1 = ViewBindings.findChildViewById(rootView, id);
      if (score1view1 == null) {
        break missingId;
      }

      id = R.id.score_1view2;
      TextView score1view2 = ViewBindings.findChildViewById(rootView, id);
      if (score1view2 == null) {
        break missingId;
      }

      id = R.id.score_1view3;
      TextView score1view3 = ViewBindings.findChildViewById(rootView, id);
      if (score1view3 == null) {
        break missingId;
      }

      id = R.id.score_1view4;
      TextView score1view4 = ViewBindings.findChildViewById(rootView, id);
      if (score1view4 == null) {
        break missingId;
      }

      id = R.id.score_2view;
      Group score2view = ViewBindings.findChildViewById(rootView, id);
      if (score2view == null) {
        break missingId;
      }

      id = R.id.score_2view1;
      TextView score2view1 = ViewBindings.findChildViewById(rootView, id);
      if (score2view1 == null) {
        break missingId;
      }

      id = R.id.score_2view2;
      TextView score2view2 = ViewBindings.findChildViewById(rootView, id);
      if (score2view2 == null) {
        break missingId;
      }

      id = R.id.score_2view3;
      TextView score2view3 = ViewBindings.findChildViewById(rootView, id);
      if (score2view3 == null) {
        break missingId;
      }

      id = R.id.score_2view4;
      TextView score2view4 = ViewBindings.findChildViewById(rootView, id);
      if (score2view4 == null) {
        break missingId;
      }

      id = R.id.score_2view5;
      TextView score2view5 = ViewBindings.findChildViewById(rootView, id);
      if (score2view5 == null) {
        break missingId;
      }

      id = R.id.score_3view;
      Group score3view = ViewBindings.findChildViewById(rootView, id);
      if (score3view == null) {
        break missingId;
      }

      id = R.id.score_3view1;
      TextView score3view1 = ViewBindings.findChildViewById(rootView, id);
      if (score3view1 == null) {
        break missingId;
      }

      id = R.id.score_3view2;
      TextView score3view2 = ViewBindings.findChildViewById(rootView, id);
      if (score3view2 == null) {
        break missingId;
      }

      // A root of any type other than ConstraintLayout throws ClassCastException here.
      return new GroupedTextBinding((ConstraintLayout) rootView, rankedLabel, ratedLabel,
          score1label, score1view, score1view1, score1view2, score1view3, score1view4, score2view,
          score2view1, score2view2, score2view3, score2view4, score2view5, score3view, score3view1,
          score3view2);
    }
    // Example: if only score_2view5 is absent, the thirteen lookups before it succeed, id is left
    // at that ID, and the message ends in id/score_2view5.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
