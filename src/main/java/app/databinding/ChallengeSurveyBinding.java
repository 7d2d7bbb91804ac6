/*
 * Binds the challenge_survey layout, a FrameLayout root holding one TextView card, to a typed
 * field. Both inflate overloads end in bind, which either returns the binding or throws a
 * NullPointerException naming the missing card id.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valronex.absurvey.R;

/**
 * View binding for the one-time challenge card of the Challenge tab.
 */
public final class ChallengeSurveyBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final TextView challengeCard;

    private ChallengeSurveyBinding(@NonNull FrameLayout rootView, @NonNull TextView challengeCard) {
        this.rootView = rootView;
        this.challengeCard = challengeCard;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ChallengeSurveyBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ChallengeSurveyBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attach set to false returns the layout's own root, which bind needs. The
        // one-argument overload passes a null parent, so its root gets no layout params.
        View root = inflater.inflate(R.layout.challenge_survey, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ChallengeSurveyBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.challengeCard;
            TextView challengeCard = ViewBindings.findChildViewById(rootView, id);
            if (challengeCard == null) {
                break missingId;
            }
            // The root is cast to FrameLayout, so a different root type throws a
            // ClassCastException here.
            return new ChallengeSurveyBinding((FrameLayout) rootView, challengeCard);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
