/*
 * Binds the library section that shows a total, a filter area and a sort control with its anchor
 * view. Callers inflate or bind, and bind checks each id in turn. A binding is returned only when
 * all five children exist under the root.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import co.thor.irjez.R;

/**
 * Holds free_test_section (included): the library's count, filter and sort.
 */
public final class FreeTestSectionBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LinearLayout banner;

  @NonNull
  public final TextView tvTotal;

  @NonNull
  public final LinearLayout filterLayout;

  /**
   * btnSort is held as a TextView, not a Button; a Button at this id would still pass the lookup
   * because Button extends TextView.
   */
  @NonNull
  public final TextView btnSort;

  /**
   * Typed as plain View, so any widget type at sort_anchor passes the lookup without a cast
   * failure.
   */
  @NonNull
  public final View sortAnchor;

  private FreeTestSectionBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout banner, @NonNull TextView tvTotal, @NonNull LinearLayout filterLayout, @NonNull TextView btnSort, @NonNull View sortAnchor) {
    this.rootView = rootView;
    this.banner = banner;
    this.tvTotal = tvTotal;
    this.filterLayout = filterLayout;
    this.btnSort = btnSort;
    this.sortAnchor = sortAnchor;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FreeTestSectionBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience overload: inflates detached, with no parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FreeTestSectionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.free_test_section, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FreeTestSectionBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The labeled block works as an early exit: a full pass returns from inside it, so the code
      // after it runs only when a lookup failed.
      id = R.id.banner;
      LinearLayout banner = ViewBindings.findChildViewById(rootView, id);
      if (banner == null) {
        break missingId;
      }

      id = R.id.tv_total;
      TextView tvTotal = ViewBindings.findChildViewById(rootView, id);
      if (tvTotal == null) {
        break missingId;
      }

      id = R.id.filter_layout;
      LinearLayout filterLayout = ViewBindings.findChildViewById(rootView, id);
      if (filterLayout == null) {
        break missingId;
      }

      id = R.id.btn_sort;
      TextView btnSort = ViewBindings.findChildViewById(rootView, id);
      if (btnSort == null) {
        break missingId;
      }

      id = R.id.sort_anchor;
      View sortAnchor = ViewBindings.findChildViewById(rootView, id);
      if (sortAnchor == null) {
        break missingId;
      }

      return new FreeTestSectionBinding((LinearLayout) rootView, banner, tvTotal, filterLayout, btnSort, sortAnchor);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is reported as a NullPointerException carrying the resource name rather than
    // returned as null, so callers never receive a partly bound object.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
