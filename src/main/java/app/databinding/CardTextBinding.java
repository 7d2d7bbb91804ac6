/*
 * Gives typed access to the seven child views of the card_text layout, whose root must be a
 * LinearLayout. Only the three-argument inflate exists, so callers always state the parent and
 * whether to attach. It ends in bind, which checks each child in order and throws
 * NullPointerException naming the first ID that is missing.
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

/**
 * CardTextBinding
 *
 * View binding for the card text layout: holds the root view and its child views.
 */
public final class CardTextBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView list1scoreCount1;

  @NonNull
  public final TextView list1scoreCount2;

  @NonNull
  public final TextView list1scoreCount3;

  @NonNull
  public final TextView list1scoreCount4;

  @NonNull
  public final CardView listItemCard;

  @NonNull
  public final TextView listItemText;

  /**
   * Typed as AppCompatTextView, so the view under text_answer must be that class or a subclass, a
   * stricter requirement than for the TextView fields.
   */
  @NonNull
  public final AppCompatTextView textAnswer;

  private CardTextBinding(@NonNull LinearLayout rootView, @NonNull TextView list1scoreCount1,
      @NonNull TextView list1scoreCount2, @NonNull TextView list1scoreCount3,
      @NonNull TextView list1scoreCount4, @NonNull CardView listItemCard,
      @NonNull TextView listItemText, @NonNull AppCompatTextView textAnswer) {
    this.rootView = rootView;
    this.list1scoreCount1 = list1scoreCount1;
    this.list1scoreCount2 = list1scoreCount2;
    this.list1scoreCount3 = list1scoreCount3;
    this.list1scoreCount4 = list1scoreCount4;
    this.listItemCard = listItemCard;
    this.listItemText = listItemText;
    this.textAnswer = textAnswer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CardTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that the returned view is this layout's root; parent, if given,
    // supplies only the root's LayoutParams.
    View root = inflater.inflate(R.layout.card_text, parent, false);
    // Passing true with a null parent throws NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardTextBinding bind(@NonNull View rootView) {
    // Each required child view is looked up in turn; the first missing one is reported below.
    int id;
    // A failed check breaks out to the throw below, leaving id at the ID that failed.
    missingId: {
      id = R.id.list_1score_count_1;
      TextView list1scoreCount1 = ViewBindings.findChildViewById(rootView, id);
      if (list1scoreCount1 == null) {
        break missingId;
      }

      id = R.id.list_1score_count_2;
      TextView list1scoreCount2 = ViewBindings.findChildViewById(rootView, id);
      if (list1scoreCount2 == null) {
        break missingId;
      }

      id = R.id.list_1score_count_3;
      TextView list1scoreCount3 = ViewBindings.findChildViewById(rootView, id);
      if (list1scoreCount3 == null) {
        break missingId;
      }

      id = R.id.list_1score_count_4;
      TextView list1scoreCount4 = ViewBindings.findChildViewById(rootView, id);
      if (list1scoreCount4 == null) {
        break missingId;
      }

      id = R.id.list_item_card;
      CardView listItemCard = ViewBindings.findChildViewById(rootView, id);
      if (listItemCard == null) {
        break missingId;
      }

      id = R.id.list_item_text;
      TextView listItemText = ViewBindings.findChildViewById(rootView, id);
      if (listItemText == null) {
        break missingId;
      }

      id = R.id.text_answer;
      AppCompatTextView textAnswer = ViewBindings.findChildViewById(rootView, id);
      if (textAnswer == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new CardTextBinding((LinearLayout) rootView, list1scoreCount1, list1scoreCount2,
          list1scoreCount3, list1scoreCount4, listItemCard, listItemText, textAnswer);
    }
    // Example: if list_1score_count_3 is absent, the first two lookups succeed and the message
    // ends in id/list_1score_count_3.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
