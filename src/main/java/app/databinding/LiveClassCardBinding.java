/*
 * Wraps the overview_live_class tree: a LinearLayout root holding one required CardView,
 * liveClassCard. Both inflate overloads end in bind. bind finds the card by id and builds the
 * binding, or throws a NullPointerException naming liveClassCard when it is absent.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import co.thor.irjez.R;

/**
 * The live class link card of the course overview, from overview_live_class.
 */
public final class LiveClassCardBinding implements ViewBinding {

  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final CardView liveClassCard;

  public LiveClassCardBinding(@NonNull LinearLayout rootView, @NonNull CardView liveClassCard) {
    this.rootView = rootView;
    this.liveClassCard = liveClassCard;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LiveClassCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LiveClassCardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Passing false returns the layout's own root for bind; a true attachToParent then adds it to
    // parent, which must be non-null.
    View root = inflater.inflate(R.layout.overview_live_class, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LiveClassCardBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.liveClassCard;
      // The CardView type is from androidx.cardview; a view of another type under this id throws
      // ClassCastException on assignment.
      CardView liveClassCard = ViewBindings.findChildViewById(rootView, id);
      if (liveClassCard == null) {
        break missingId;
      }

      return new LiveClassCardBinding((LinearLayout) rootView, liveClassCard);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
