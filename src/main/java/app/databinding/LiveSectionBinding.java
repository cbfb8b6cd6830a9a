/*
 * Binds the overview's live card: the root LinearLayout plus one required child, liveCardView.
 * Both inflate overloads go through bind, which looks the child up by id and then either builds
 * the binding or throws with the missing id. A binding that gets built therefore always has both
 * views non-null.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import co.thor.irjez.R;

/**
 * The go-live card of the course overview, from overview_live_section.
 */
public final class LiveSectionBinding implements ViewBinding {

  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LinearLayout liveCardView;

  public LiveSectionBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout liveCardView) {
    this.rootView = rootView;
    this.liveCardView = liveCardView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LiveSectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LiveSectionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.overview_live_section, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LiveSectionBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets a failed lookup jump to one shared error path while id keeps the
    // resource id that was tried. Reaching the return means the lookup succeeded.
    missingId: {
      id = R.id.liveCardView;
      LinearLayout liveCardView = ViewBindings.findChildViewById(rootView, id);
      if (liveCardView == null) {
        break missingId;
      }

      return new LiveSectionBinding((LinearLayout) rootView, liveCardView);
    }
    // getResourceName turns the numeric id into its package:type/name form, so the exception text
    // names the view rather than showing a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
