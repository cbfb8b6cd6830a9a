/*
 * Binds an existing layout_filter view tree to its root and two children; no inflate is offered.
 * bind looks up each required child in turn and either builds the binding or throws, naming the
 * first missing id.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.thor.irjez.R;

/** Binding for the filter button shown above a list, from layout_filter. */
public final class LayoutFilterBinding implements ViewBinding {

  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LinearLayout llFilter;

  @NonNull
  public final TextView tvFilter;

  public LayoutFilterBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout llFilter,
      @NonNull TextView tvFilter) {
    this.rootView = rootView;
    this.llFilter = llFilter;
    this.tvFilter = tvFilter;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutFilterBinding bind(@NonNull View rootView) {
    // Holds the id being looked up, so after a break it names the view that was not found.
    int id;
    missingId: {
      id = R.id.ll_filter;
      LinearLayout llFilter = ViewBindings.findChildViewById(rootView, id);
      if (llFilter == null) {
        break missingId;
      }

      id = R.id.tv_filter;
      TextView tvFilter = ViewBindings.findChildViewById(rootView, id);
      if (tvFilter == null) {
        break missingId;
      }

      return new LayoutFilterBinding((LinearLayout) rootView, llFilter, tvFilter);
    }
    // getResourceName turns the int id into its package:type/entry name for the message; for
    // example, if ll_filter is missing, the block stops at the first check and tv_filter is never
    // searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
