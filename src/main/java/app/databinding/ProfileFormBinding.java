/*
 * Typed view holder for a larger form layout with twenty-one required children: a header, two text
 * inputs with labels and input layouts, two buttons, a checkbox, nested linear layouts, a footer
 * section with an image, and a toolbar. inflate builds the layout from its resource id and
 * delegates to bind. bind checks each child id in ascending order and constructs the holder only
 * when all are present. Several fields are filled from parameters with other names, so the
 * constructor's parameter order decides which found view lands in which field.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public final class ProfileFormBinding implements ViewBinding {
	/**
	 * Held privately and returned through getRoot with the ConstraintLayout type.
	 */
	@NonNull
	private final ConstraintLayout root;

	@NonNull
	public final TextView headerText;

	@NonNull
	public final TextInputEditText email;

	@NonNull
	public final TextView nameLabel;

	@NonNull
	public final TextInputLayout emailLayout;

	@NonNull
	public final LinearLayout detailsLayout;

	@NonNull
	public final MaterialButton actionButton;

	/**
	 * Set from the actionLabel parameter, the TextView that bind finds right after actionButton.
	 */
	@NonNull
	public final TextView mailNotSendLink;

	/**
	 * Filled by the emailInput parameter; the field named email receives nameInput instead.
	 */
	@NonNull
	public final TextInputEditText password;

	@NonNull
	public final TextView emailLabel;

	@NonNull
	public final TextView passwordDescriptionLink;

	@NonNull
	public final TextView addressLabel;

	@NonNull
	public final LinearLayout addressContainer;

	@NonNull
	public final TextInputLayout passwordLayout;

	/**
	 * Receives optInCheckBox, the only CheckBox in this layout.
	 */
	@NonNull
	public final CheckBox passwordShoeCheckbox;

	@NonNull
	public final MaterialButton registerButton;

	@NonNull
	public final ConstraintLayout footerLayout;

	@NonNull
	public final TextView footerTitle;

	@NonNull
	public final TextView footerSubtitle;

	@NonNull
	public final ImageView avatarImage;

	@NonNull
	public final Toolbar toolbar;

	@NonNull
	public final TextView closeLabel;

	/**
	 * Parameters are positional, and bind must pass the twenty-one views in exactly this order.
	 * Several parameters are named differently from their fields, such as addressLayout filling
	 * passwordLayout and confirmButton filling registerButton, and swapping two views of the same
	 * type would still compile.
	 */
	private ProfileFormBinding(@NonNull ConstraintLayout root, @NonNull TextView headerText,
	        @NonNull TextInputEditText nameInput, @NonNull TextView nameLabel,
	        @NonNull TextInputLayout nameLayout, @NonNull LinearLayout detailsLayout,
	        @NonNull MaterialButton actionButton, @NonNull TextView actionLabel,
	        @NonNull TextInputEditText emailInput, @NonNull TextView emailLabel,
	        @NonNull TextView phoneLabel, @NonNull TextView addressLabel,
	        @NonNull LinearLayout addressContainer, @NonNull TextInputLayout addressLayout,
	        @NonNull CheckBox optInCheckBox, @NonNull MaterialButton confirmButton,
	        @NonNull ConstraintLayout footerLayout, @NonNull TextView footerTitle,
	        @NonNull TextView footerSubtitle, @NonNull ImageView avatarImage,
	        @NonNull Toolbar toolbar, @NonNull TextView closeLabel) {
		this.root = root;
		this.headerText = headerText;
		this.email = nameInput;
		this.nameLabel = nameLabel;
		this.emailLayout = nameLayout;
		this.detailsLayout = detailsLayout;
		this.actionButton = actionButton;
		this.mailNotSendLink = actionLabel;
		this.password = emailInput;
		this.emailLabel = emailLabel;
		this.passwordDescriptionLink = phoneLabel;
		this.addressLabel = addressLabel;
		this.addressContainer = addressContainer;
		this.passwordLayout = addressLayout;
		this.passwordShoeCheckbox = optInCheckBox;
		this.registerButton = confirmButton;
		this.footerLayout = footerLayout;
		this.footerTitle = footerTitle;
		this.footerSubtitle = footerSubtitle;
		this.avatarImage = avatarImage;
		this.toolbar = toolbar;
		this.closeLabel = closeLabel;
	}

	@Override
	@NonNull
	public ConstraintLayout getRoot() {
		return root;
	}

	@NonNull
	public static ProfileFormBinding inflate(@NonNull LayoutInflater inflater) {
		// Inflates detached with no parent; the caller places getRoot() itself.
		return inflate(inflater, null, false);
	}

	@NonNull
	public static ProfileFormBinding inflate(@NonNull LayoutInflater inflater,
	        @Nullable ViewGroup parent, boolean attachToParent) {
		// The third argument is always false, so the returned view is the layout root. When
		// attachToParent is true, the parent must be non-null for addView.
		View root = inflater.inflate(2131558454, parent, false);
		if (attachToParent) {
			parent.addView(root);
		}
		return bind(root);
	}

	@NonNull
	public static ProfileFormBinding bind(@NonNull View view) {
		// Holds the id of the current lookup so that the code after the labelled block can report
		// which one failed.
		int id;
		// Each of the twenty-one lookups breaks out at its first null, so only one id is reported
		// even when several views are absent.
		missingId: {
			id = 2131361931;
			TextView headerText = ViewBindings.findChildViewById(view, id);
			if (headerText == null) {
				break missingId;
			}

			id = 2131362238;
			TextInputEditText nameInput = ViewBindings.findChildViewById(view, id);
			if (nameInput == null) {
				break missingId;
			}

			id = 2131362241;
			TextView nameLabel = ViewBindings.findChildViewById(view, id);
			if (nameLabel == null) {
				break missingId;
			}

			id = 2131362243;
			TextInputLayout nameLayout = ViewBindings.findChildViewById(view, id);
			if (nameLayout == null) {
				break missingId;
			}

			id = 2131362502;
			LinearLayout detailsLayout = ViewBindings.findChildViewById(view, id);
			if (detailsLayout == null) {
				break missingId;
			}

			id = 2131362509;
			MaterialButton actionButton = ViewBindings.findChildViewById(view, id);
			if (actionButton == null) {
				break missingId;
			}

			id = 2131362513;
			TextView actionLabel = ViewBindings.findChildViewById(view, id);
			if (actionLabel == null) {
				break missingId;
			}

			// This TextInputEditText is stored in the field password, not in email.
			id = 2131362681;
			TextInputEditText emailInput = ViewBindings.findChildViewById(view, id);
			if (emailInput == null) {
				break missingId;
			}

			id = 2131362683;
			TextView emailLabel = ViewBindings.findChildViewById(view, id);
			if (emailLabel == null) {
				break missingId;
			}

			id = 2131362684;
			TextView phoneLabel = ViewBindings.findChildViewById(view, id);
			if (phoneLabel == null) {
				break missingId;
			}

			id = 2131362686;
			TextView addressLabel = ViewBindings.findChildViewById(view, id);
			if (addressLabel == null) {
				break missingId;
			}

			// findChildViewById is generic, so a view of another type at this id fails with
			// ClassCastException at the assignment rather than returning null.
			id = 2131362687;
			LinearLayout addressContainer = ViewBindings.findChildViewById(view, id);
			if (addressContainer == null) {
				break missingId;
			}

			id = 2131362688;
			TextInputLayout addressLayout = ViewBindings.findChildViewById(view, id);
			if (addressLayout == null) {
				break missingId;
			}

			id = 2131362689;
			CheckBox optInCheckBox = ViewBindings.findChildViewById(view, id);
			if (optInCheckBox == null) {
				break missingId;
			}

			id = 2131362802;
			MaterialButton confirmButton = ViewBindings.findChildViewById(view, id);
			if (confirmButton == null) {
				break missingId;
			}

			id = 2131363033;
			ConstraintLayout footerLayout = ViewBindings.findChildViewById(view, id);
			if (footerLayout == null) {
				break missingId;
			}

			id = 2131363034;
			TextView footerTitle = ViewBindings.findChildViewById(view, id);
			if (footerTitle == null) {
				break missingId;
			}

			id = 2131363035;
			TextView footerSubtitle = ViewBindings.findChildViewById(view, id);
			if (footerSubtitle == null) {
				break missingId;
			}

			id = 2131363036;
			ImageView avatarImage = ViewBindings.findChildViewById(view, id);
			if (avatarImage == null) {
				break missingId;
			}

			id = 2131363037;
			Toolbar toolbar = ViewBindings.findChildViewById(view, id);
			if (toolbar == null) {
				break missingId;
			}

			id = 2131363038;
			TextView closeLabel = ViewBindings.findChildViewById(view, id);
			if (closeLabel == null) {
				break missingId;
			}

			// Argument order mirrors the constructor, and the root cast requires a
			// ConstraintLayout.
			return new ProfileFormBinding((ConstraintLayout) view, headerText, nameInput, nameLabel,
			        nameLayout, detailsLayout, actionButton, actionLabel, emailInput, emailLabel,
			        phoneLabel, addressLabel, addressContainer, addressLayout, optInCheckBox,
			        confirmButton, footerLayout, footerTitle, footerSubtitle, avatarImage, toolbar,
			        closeLabel);
		}
		// Reached only by a break; the failing id is turned into its resource name for the
		// exception text.
		String missingId = view.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}
}
