/*
 * Binds the overview_upcoming_live_header layout: a LinearLayout root with a view-all row and two
 * texts. inflate creates the view and delegates to bind, which looks up each child by id and
 * builds the binding only when all three exist. A missing child stops binding with an exception
 * that names its id, so a layout that drops or renames one of these views fails at bind time
 * rather than on first use.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import co.thor.irjez.R;

/**
 * The heading of the upcoming live classes list, from overview_upcoming_live_header.
 */
public final class UpcomingLiveClassesHeaderBinding implements ViewBinding {

  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final RelativeLayout rlViewAll;

  @NonNull
  public final TextView tvHeader;

  @NonNull
  public final TextView tvSubHeader;

  public UpcomingLiveClassesHeaderBinding(@NonNull LinearLayout rootView, @NonNull RelativeLayout rlViewAll, @NonNull TextView tvHeader, @NonNull TextView tvSubHeader) {
    this.rootView = rootView;
    this.rlViewAll = rlViewAll;
    this.tvHeader = tvHeader;
    this.tvSubHeader = tvSubHeader;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UpcomingLiveClassesHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UpcomingLiveClassesHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.overview_upcoming_live_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UpcomingLiveClassesHeaderBinding bind(@NonNull View rootView) {
    int id;
    // id holds the lookup in progress, so breaking out of this block leaves the failing id for the
    // message below; the order is rlViewAll, tvHeader, tvSubHeader, and only the first missing one
    // is reported.
    missingId: {
      id = R.id.rlViewAll;
      RelativeLayout rlViewAll = ViewBindings.findChildViewById(rootView, id);
      if (rlViewAll == null) {
        break missingId;
      }

      id = R.id.tvHeader;
      TextView tvHeader = ViewBindings.findChildViewById(rootView, id);
      if (tvHeader == null) {
        break missingId;
      }

      id = R.id.tvSubHeader;
      TextView tvSubHeader = ViewBindings.findChildViewById(rootView, id);
      if (tvSubHeader == null) {
        break missingId;
      }

      return new UpcomingLiveClassesHeaderBinding((LinearLayout) rootView, rlViewAll, tvHeader, tvSubHeader);
    }
    // getResourceName turns the int id into its full resource name, for example one ending in
    // id/tvHeader when that view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
