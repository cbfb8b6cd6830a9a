/*
 * Wraps the layout_search tree, a LinearLayout root with nine required children: two
 * LinearLayouts, an ImageView, an AndroidX SearchView and five TextViews. The inflate overloads
 * build the tree and hand its root to bind. bind looks the children up one by one in a labelled
 * block. It then either passes all nine to the constructor or throws a NullPointerException naming
 * the first id not found.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.thor.irjez.R;

/**
 * Binding for the search bar shown above lists, from layout_search.
 */
public final class LayoutSearchBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LinearLayout llSearch;

  @NonNull
  public final LinearLayout searchBar;

  @NonNull
  public final TextView searchHint;

  @NonNull
  public final ImageView searchIcon;

  @NonNull
  public final SearchView searchView;

  @NonNull
  public final TextView tvSearch;

  @NonNull
  public final TextView tvSearchHint;

  @NonNull
  public final TextView tvSearchTitle;

  @NonNull
  public final TextView tvTitle;

  public LayoutSearchBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout llSearch, @NonNull LinearLayout searchBar, @NonNull TextView searchHint, @NonNull ImageView searchIcon, @NonNull SearchView searchView, @NonNull TextView tvSearch, @NonNull TextView tvSearchHint, @NonNull TextView tvSearchTitle, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.llSearch = llSearch;
    this.searchBar = searchBar;
    this.searchHint = searchHint;
    this.searchIcon = searchIcon;
    this.searchView = searchView;
    this.tvSearch = tvSearch;
    this.tvSearchHint = tvSearchHint;
    this.tvSearchTitle = tvSearchTitle;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutSearchBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for a detached inflate: null parent, nothing attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Called with false so inflate returns the search layout's own root, which bind casts; with
    // true it would return the parent instead.
    View root = inflater.inflate(R.layout.layout_search, parent, false);
    if (attachToParent) {
      // Only reached when attachToParent is true, and then parent must be non-null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutSearchBinding bind(@NonNull View rootView) {
    // Updated before each lookup, so after any break it holds the id that could not be found.
    int id;
    missingId: {
      id = R.id.llSearch;
      // findChildViewById is generic, so its result is cast to the variable's type on assignment;
      // a view of another type under this id fails with ClassCastException.
      LinearLayout llSearch = ViewBindings.findChildViewById(rootView, id);
      if (llSearch == null) {
        break missingId;
      }

      id = R.id.searchBar;
      LinearLayout searchBar = ViewBindings.findChildViewById(rootView, id);
      if (searchBar == null) {
        break missingId;
      }

      id = R.id.searchHint;
      TextView searchHint = ViewBindings.findChildViewById(rootView, id);
      if (searchHint == null) {
        break missingId;
      }

      id = R.id.searchIcon;
      ImageView searchIcon = ViewBindings.findChildViewById(rootView, id);
      if (searchIcon == null) {
        break missingId;
      }

      id = R.id.searchView;
      // The view under this id must be an androidx.appcompat SearchView, not the platform
      // android.widget.SearchView, or the assignment fails.
      SearchView searchView = ViewBindings.findChildViewById(rootView, id);
      if (searchView == null) {
        break missingId;
      }

      id = R.id.tvSearch;
      TextView tvSearch = ViewBindings.findChildViewById(rootView, id);
      if (tvSearch == null) {
        break missingId;
      }

      id = R.id.tvSearchHint;
      TextView tvSearchHint = ViewBindings.findChildViewById(rootView, id);
      if (tvSearchHint == null) {
        break missingId;
      }

      id = R.id.tvSearchTitle;
      TextView tvSearchTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSearchTitle == null) {
        break missingId;
      }

      // Last lookup; if only tvTitle is missing, the eight views before it are found and the
      // exception names tvTitle.
      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new LayoutSearchBinding((LinearLayout) rootView, llSearch, searchBar, searchHint, searchIcon, searchView, tvSearch, tvSearchHint, tvSearchTitle, tvTitle);
    }
    // getResourceName renders the id as package:type/entry text for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
