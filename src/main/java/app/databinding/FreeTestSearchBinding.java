/*
 * Gives typed access to the search row of the free-test library: two nested containers, a label
 * and an AndroidX SearchView. Inflation and binding share one path that ends in bind, which
 * resolves every child by id or throws for the first one that is absent.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import co.thor.irjez.R;

/**
 * Holds free_test_search (included): the library's search box.
 */
public final class FreeTestSearchBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LinearLayout layoutSearchContainer;

  @NonNull
  public final LinearLayout searchLayout;

  @NonNull
  public final TextView tvSearch;

  /**
   * This is the AndroidX SearchView, not the framework one; a framework SearchView at this id
   * would fail the typed assignment in bind with a ClassCastException.
   */
  @NonNull
  public final SearchView searchView;

  private FreeTestSearchBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout layoutSearchContainer, @NonNull LinearLayout searchLayout, @NonNull TextView tvSearch, @NonNull SearchView searchView) {
    this.rootView = rootView;
    this.layoutSearchContainer = layoutSearchContainer;
    this.searchLayout = searchLayout;
    this.tvSearch = tvSearch;
    this.searchView = searchView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FreeTestSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FreeTestSearchBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflated against parent for its layout params but never attached by the inflater;
    // attachment, when asked, is the explicit addView below.
    View root = inflater.inflate(R.layout.free_test_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FreeTestSearchBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run container, inner layout, label, then search view; if several are absent, only
    // the first in that order is reported.
    missingId: {
      id = R.id.layout_search_container;
      LinearLayout layoutSearchContainer = ViewBindings.findChildViewById(rootView, id);
      if (layoutSearchContainer == null) {
        break missingId;
      }

      id = R.id.search_layout;
      LinearLayout searchLayout = ViewBindings.findChildViewById(rootView, id);
      if (searchLayout == null) {
        break missingId;
      }

      id = R.id.tv_search;
      TextView tvSearch = ViewBindings.findChildViewById(rootView, id);
      if (tvSearch == null) {
        break missingId;
      }

      id = R.id.search_view;
      SearchView searchView = ViewBindings.findChildViewById(rootView, id);
      if (searchView == null) {
        break missingId;
      }

      return new FreeTestSearchBinding((LinearLayout) rootView, layoutSearchContainer, searchLayout, tvSearch, searchView);
    }
    // getResourceName turns the failed id into its package:type/name form for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
