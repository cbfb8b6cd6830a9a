/*
 * Binds search_layout, whose root is itself an AppCompat SearchView, so the binding holds only
 * that view. bind casts the given root and searches no children.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.viewbinding.ViewBinding;

import co.thor.irjez.R;

/**
 * Binding for a search view on its own, from search_layout.
 */
public final class SearchLayoutBinding implements ViewBinding {
  @NonNull
  public final SearchView rootView;

  public SearchLayoutBinding(@NonNull SearchView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public SearchView getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A null parent with attachToParent true fails at addView with a NullPointerException.
    View root = inflater.inflate(R.layout.search_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchLayoutBinding bind(@NonNull View rootView) {
    // Throws ClassCastException for any root that is not an androidx.appcompat SearchView,
    // including the platform android.widget.SearchView.
    return new SearchLayoutBinding((SearchView) rootView);
  }
}
