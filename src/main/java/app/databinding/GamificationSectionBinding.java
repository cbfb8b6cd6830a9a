/*
 * Wraps the gamification layout, whose LinearLayout root holds one ConstraintLayout child. inflate
 * creates the view tree, and bind checks for that single child, throwing with its name if it is
 * absent.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import co.thor.irjez.R;

/**
 * The gamification strip of the course overview, from overview_gamification_section.
 */
public final class GamificationSectionBinding implements ViewBinding {

  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ConstraintLayout clGamificationRoot;

  /**
   * Public, so a binding can be built from views already in hand, skipping bind's id check; the
   * caller then answers for both arguments being non-null.
   */
  public GamificationSectionBinding(@NonNull LinearLayout rootView, @NonNull ConstraintLayout clGamificationRoot) {
    this.rootView = rootView;
    this.clGamificationRoot = clGamificationRoot;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GamificationSectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GamificationSectionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The root is inflated with parent only for its layout params; attaching happens below when
    // requested, and that needs a non-null parent.
    View root = inflater.inflate(R.layout.overview_gamification_section, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GamificationSectionBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // There is only one required child, so id always equals clGamificationRoot when the error
      // path is reached.
      id = R.id.clGamificationRoot;
      ConstraintLayout clGamificationRoot = ViewBindings.findChildViewById(rootView, id);
      if (clGamificationRoot == null) {
        break missingId;
      }

      return new GamificationSectionBinding((LinearLayout) rootView, clGamificationRoot);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
