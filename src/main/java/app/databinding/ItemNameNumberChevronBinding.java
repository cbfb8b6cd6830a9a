/*
 * Wraps the item_name_number_chevron layout, whose only bound view is its LinearLayout root; the
 * inflate methods create the row and pass it to bind, which casts and wraps it.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import co.thor.irjez.R;

/**
 * Binding for a name and number row with a chevron, from item_name_number_chevron.
 */
public final class ItemNameNumberChevronBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  public ItemNameNumberChevronBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemNameNumberChevronBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent true needs a non-null parent, since the view is added to it after inflation
   * rather than by the inflater.
   */
  @NonNull
  public static ItemNameNumberChevronBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_name_number_chevron, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemNameNumberChevronBinding bind(@NonNull View rootView) {
    // No child views are looked up, so binding succeeds for any LinearLayout root and throws
    // ClassCastException for other view types.
    return new ItemNameNumberChevronBinding((LinearLayout) rootView);
  }
}
