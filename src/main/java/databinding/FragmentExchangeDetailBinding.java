/*
 * Binds fragment_exchange_detail, whose header and status parts are included layouts. bind finds
 * the root of each include as a plain view and hands it to that layout's own binding, so the
 * result holds nested bindings beside the description, the summary and the radio group. A missing
 * view at either level stops binding with a NullPointerException that names it.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valronex.absurvey.R;

/**
 * Binding for fragment_exchange_detail: the header and status includes, the description, the
 * summary of a point-based exchange and the options of the others.
 */
public final class FragmentExchangeDetailBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  /**
   * Binding of the included header, reached through the include's id rather than through a view of
   * this layout.
   */
  @NonNull
  public final ExchangeDetailHeaderBinding exchangeHeaderImage;

  @NonNull
  public final TextView exchangeDescription;

  @NonNull
  public final TextView exchangeSummary;

  @NonNull
  public final RadioGroup radioGroup;

  @NonNull
  public final ExchangeDetailStatusBinding exchangeStatus;

  private FragmentExchangeDetailBinding(@NonNull ScrollView rootView,
      @NonNull ExchangeDetailHeaderBinding exchangeHeaderImage,
      @NonNull TextView exchangeDescription, @NonNull TextView exchangeSummary,
      @NonNull RadioGroup radioGroup, @NonNull ExchangeDetailStatusBinding exchangeStatus) {
    this.rootView = rootView;
    this.exchangeHeaderImage = exchangeHeaderImage;
    this.exchangeDescription = exchangeDescription;
    this.exchangeSummary = exchangeSummary;
    this.radioGroup = radioGroup;
    this.exchangeStatus = exchangeStatus;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentExchangeDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentExchangeDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, so the layout's own root comes back; a true attachToParent then
    // adds it by hand and needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_exchange_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentExchangeDetailBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.exchangeHeaderImage;
      View exchangeHeaderImage = ViewBindings.findChildViewById(rootView, id);
      if (exchangeHeaderImage == null) {
        break missingId;
      }
      // The include found by its id is bound by ExchangeDetailHeaderBinding, whose own bind throws
      // when a view inside the header is missing, so that error names the inner id, not
      // exchangeHeaderImage.
      ExchangeDetailHeaderBinding binding_exchangeHeaderImage =
          ExchangeDetailHeaderBinding.bind(exchangeHeaderImage);

      id = R.id.exchangeDescription;
      TextView exchangeDescription = ViewBindings.findChildViewById(rootView, id);
      if (exchangeDescription == null) {
        break missingId;
      }

      id = R.id.exchangeSummary;
      TextView exchangeSummary = ViewBindings.findChildViewById(rootView, id);
      if (exchangeSummary == null) {
        break missingId;
      }

      id = R.id.radioGroup;
      RadioGroup radioGroup = ViewBindings.findChildViewById(rootView, id);
      if (radioGroup == null) {
        break missingId;
      }

      id = R.id.exchangeStatus;
      View exchangeStatus = ViewBindings.findChildViewById(rootView, id);
      if (exchangeStatus == null) {
        break missingId;
      }
      // Same as the header: the status include's root must be a LinearLayout holding pointText,
      // messageText and exchangeButton.
      ExchangeDetailStatusBinding binding_exchangeStatus =
          ExchangeDetailStatusBinding.bind(exchangeStatus);

      // All five lookups passed, and the root is cast to ScrollView.
      return new FragmentExchangeDetailBinding((ScrollView) rootView,
          binding_exchangeHeaderImage, exchangeDescription, exchangeSummary, radioGroup,
          binding_exchangeStatus);
    }
    // Reached only by a break in this method, so id names a missing direct view; failures inside
    // an include throw from the nested bind instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
