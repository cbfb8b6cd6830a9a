/*
 * Wraps the overview_live_card tree, a LinearLayout root with one required LinearLayout child,
 * liveCardContainer. The inflate overloads create the tree and call bind. bind returns the binding
 * when the child is found and otherwise throws a NullPointerException with the child's resource
 * name.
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
 * The live class card of the course overview, from overview_live_card.
 */
public final class LiveCardLayoutBinding implements ViewBinding {

  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LinearLayout liveCardContainer;

  public LiveCardLayoutBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout liveCardContainer) {
    this.rootView = rootView;
    this.liveCardContainer = liveCardContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LiveCardLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent and no attaching, so the root is returned detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LiveCardLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // false makes inflate return the card's root so bind can cast it; addView attaches it
    // afterwards only on request and then requires a non-null parent.
    View root = inflater.inflate(R.layout.overview_live_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LiveCardLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.liveCardContainer;
      LinearLayout liveCardContainer = ViewBindings.findChildViewById(rootView, id);
      if (liveCardContainer == null) {
        break missingId;
      }

      return new LiveCardLayoutBinding((LinearLayout) rootView, liveCardContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
