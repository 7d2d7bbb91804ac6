/*
 * Gives typed access to the views of the stats_card layout, whose root must be a LinearLayout.
 * inflate delegates to bind. bind looks up ten children in a fixed order and builds the binding
 * only if all of them are present. The first ID that is not found is named in a
 * NullPointerException, and no later IDs are checked.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valronex.absurvey.R;

public final class StatsCardBinding implements ViewBinding {
  /**
   * The LinearLayout root returned by getRoot; bind casts to this type after all lookups.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView stats;

  @NonNull
  public final LinearLayout statsBottom;

  @NonNull
  public final TextView statsCaption;

  @NonNull
  public final CardView statsContainer;

  @NonNull
  public final TextView statsTitle1;

  @NonNull
  public final TextView statsTitle2;

  /**
   * Typed as AppCompatTextView, not TextView, so a plain TextView with this ID would throw
   * ClassCastException in bind.
   */
  @NonNull
  public final AppCompatTextView statsTitleRightTop;

  @NonNull
  public final TextView statsTitleRightTop2;

  @NonNull
  public final LinearLayout statsTop;

  @NonNull
  public final TextView statsval2;

  /**
   * Six positional TextView parameters and two LinearLayout children share types with their
   * neighbours. Arguments must stay in this order in bind, or fields silently point at the wrong
   * views.
   */
  private StatsCardBinding(@NonNull LinearLayout rootView, @NonNull TextView stats,
      @NonNull LinearLayout statsBottom, @NonNull TextView statsCaption,
      @NonNull CardView statsContainer, @NonNull TextView statsTitle1,
      @NonNull TextView statsTitle2, @NonNull AppCompatTextView statsTitleRightTop,
      @NonNull TextView statsTitleRightTop2, @NonNull LinearLayout statsTop,
      @NonNull TextView statsval2) {
    this.rootView = rootView;
    this.stats = stats;
    this.statsBottom = statsBottom;
    this.statsCaption = statsCaption;
    this.statsContainer = statsContainer;
    this.statsTitle1 = statsTitle1;
    this.statsTitle2 = statsTitle2;
    this.statsTitleRightTop = statsTitleRightTop;
    this.statsTitleRightTop2 = statsTitleRightTop2;
    this.statsTop = statsTop;
    this.statsval2 = statsval2;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StatsCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, so the inflated root itself reaches bind; attaching, if asked,
    // happens below.
    View root = inflater.inflate(R.layout.stats_card, parent, false);
    // Requires a non-null parent when attachToParent is true, or addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any existing tree with these IDs. Each found view must match the declared local type,
   * or the assignment throws ClassCastException.
   */
  @NonNull
  public static StatsCardBinding bind(@NonNull View rootView) {
    // Each lookup breaks out to the error below with the ID of the first missing view.
    int id;
    // Success returns from inside the block. A break drops to the error path with id holding the
    // failed ID.
    missingId: {
      id = R.id.stats;
      TextView stats = ViewBindings.findChildViewById(rootView, id);
      if (stats == null) {
        break missingId;
      }

      id = R.id.statsBottom;
      LinearLayout statsBottom = ViewBindings.findChildViewById(rootView, id);
      if (statsBottom == null) {
        break missingId;
      }

      id = R.id.statsCaption;
      TextView statsCaption = ViewBindings.findChildViewById(rootView, id);
      if (statsCaption == null) {
        break missingId;
      }

      id = R.id.statsContainer;
      CardView statsContainer = ViewBindings.findChildViewById(rootView, id);
      if (statsContainer == null) {
        break missingId;
      }

      id = R.id.statsTitle1;
      TextView statsTitle1 = ViewBindings.findChildViewById(rootView, id);
      if (statsTitle1 == null) {
        break missingId;
      }

      id = R.id.statsTitle2;
      TextView statsTitle2 = ViewBindings.findChildViewById(rootView, id);
      if (statsTitle2 == null) {
        break missingId;
      }

      id = R.id.statsTitleRightTop;
      // This is the only lookup typed as AppCompatTextView; the layout must supply that class or a
      // subclass.
      AppCompatTextView statsTitleRightTop = ViewBindings.findChildViewById(rootView, id);
      if (statsTitleRightTop == null) {
        break missingId;
      }

      id = R.id.statsTitleRightTop2;
      TextView statsTitleRightTop2 = ViewBindings.findChildViewById(rootView, id);
      if (statsTitleRightTop2 == null) {
        break missingId;
      }

      id = R.id.statsTop;
      LinearLayout statsTop = ViewBindings.findChildViewById(rootView, id);
      if (statsTop == null) {
        break missingId;
      }

      id = R.id.statsval2;
      TextView statsval2 = ViewBindings.findChildViewById(rootView, id);
      if (statsval2 == null) {
        break missingId;
      }

      // Reached after all ten lookups pass. A root that is not a LinearLayout fails here with
      // ClassCastException, after the children were found.
      return new StatsCardBinding((LinearLayout) rootView, stats, statsBottom, statsCaption,
          statsContainer, statsTitle1, statsTitle2, statsTitleRightTop, statsTitleRightTop2,
          statsTop, statsval2);
    }
    // If only statsTitle2 were absent, five lookups pass, id is R.id.statsTitle2 at the break, and
    // the message ends in id/statsTitle2.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
