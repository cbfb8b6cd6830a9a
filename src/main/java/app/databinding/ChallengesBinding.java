/*
 * Binds the challenges layout. bind finds seven children by id, and the constructor fills a second
 * group itself. inflate builds the tree and passes its root to bind, which fails with the first
 * missing id among the seven. Otherwise the constructor stores them and fetches the icons and
 * background directly from the root. layoutChallenges and rootView refer to the same object, so
 * either can be used for the whole card.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.thor.irjez.R;

/**
 * Binding for the challenges card, from challenges.
 */
public final class ChallengesBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView challengeHeading;

  @NonNull
  public final TextView challengeSubtitle;

  @NonNull
  public final TextView challengeHeading2;

  @NonNull
  public final TextView challengeSubtitle2;

  @NonNull
  public final TextView ctaText;

  @NonNull
  public final TextView footerText;

  @NonNull
  public final RelativeLayout rlWinPoints;

  // btests: the batch tests tab's scoreboard card (its root, icons and background), found in the same layout.
  @NonNull
  public final LinearLayout layoutChallenges;

  /**
   * This field and the four after it are not passed in. The constructor assigns them with
   * findViewById on rootView, and bind performs no lookup or check for their ids.
   */
  @NonNull
  public final ImageView challengeIcon;

  @NonNull
  public final ImageView secondIcon;

  @NonNull
  public final ImageView leftIcon;

  @NonNull
  public final ImageView rightIcon;

  @NonNull
  public final View challengeBackground;

  /**
   * Takes only the seven checked views and derives the other five view fields from rootView here.
   * Any caller of this public constructor therefore gets them filled too.
   */
  public ChallengesBinding(@NonNull LinearLayout rootView, @NonNull TextView challengeHeading, @NonNull TextView challengeSubtitle, @NonNull TextView challengeHeading2, @NonNull TextView challengeSubtitle2, @NonNull TextView ctaText, @NonNull TextView footerText, @NonNull RelativeLayout rlWinPoints) {
    this.rootView = rootView;
    this.challengeHeading = challengeHeading;
    this.challengeSubtitle = challengeSubtitle;
    this.challengeHeading2 = challengeHeading2;
    this.challengeSubtitle2 = challengeSubtitle2;
    this.ctaText = ctaText;
    this.footerText = footerText;
    this.rlWinPoints = rlWinPoints;
    // Same reference as rootView, not a separate lookup.
    this.layoutChallenges = rootView;
    // Plain findViewById, unlike bind's lookups, also matches rootView itself if the root carries
    // this id.
    this.challengeIcon = rootView.findViewById(R.id.challengeIcon);
    this.secondIcon = rootView.findViewById(R.id.secondIcon);
    this.leftIcon = rootView.findViewById(R.id.leftIcon);
    this.rightIcon = rootView.findViewById(R.id.rightIcon);
    this.challengeBackground = rootView.findViewById(R.id.challengeBackground);
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChallengesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChallengesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the returned view as the challenges root, which bind casts to
    // LinearLayout. parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.challenges, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChallengesBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.challengeHeading;
      TextView challengeHeading = ViewBindings.findChildViewById(rootView, id);
      if (challengeHeading == null) {
        break missingId;
      }

      id = R.id.challengeSubtitle;
      TextView challengeSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (challengeSubtitle == null) {
        break missingId;
      }

      id = R.id.challengeHeading2;
      TextView challengeHeading2 = ViewBindings.findChildViewById(rootView, id);
      if (challengeHeading2 == null) {
        break missingId;
      }

      id = R.id.challengeSubtitle2;
      TextView challengeSubtitle2 = ViewBindings.findChildViewById(rootView, id);
      if (challengeSubtitle2 == null) {
        break missingId;
      }

      id = R.id.ctaText;
      TextView ctaText = ViewBindings.findChildViewById(rootView, id);
      if (ctaText == null) {
        break missingId;
      }

      id = R.id.footerText;
      TextView footerText = ViewBindings.findChildViewById(rootView, id);
      if (footerText == null) {
        break missingId;
      }

      id = R.id.rlWinPoints;
      // rlWinPoints is the only RelativeLayout among the required views. A view of another type
      // with this id fails at this assignment with a ClassCastException.
      RelativeLayout rlWinPoints = ViewBindings.findChildViewById(rootView, id);
      if (rlWinPoints == null) {
        break missingId;
      }

      return new ChallengesBinding((LinearLayout) rootView, challengeHeading, challengeSubtitle, challengeHeading2, challengeSubtitle2, ctaText, footerText, rlWinPoints);
    }
    // Names the first missing view among the seven; the five constructor lookups never reach this
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
