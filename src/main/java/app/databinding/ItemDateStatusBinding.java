/*
 * Binds a header row with a single text view: a LinearLayout root and one TextView found by id.
 * Only the three-argument inflate exists, so callers must pass the parent and say whether to
 * attach. bind throws a NullPointerException naming tv_date_status if that view is absent.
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
 * Binding for a section header (upcoming, ongoing, completed) in a batch's test list, from item_date_status.
 */
public final class ItemDateStatusBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView tvDateStatus;

  public ItemDateStatusBinding(@NonNull LinearLayout rootView, @NonNull TextView tvDateStatus) {
    this.rootView = rootView;
    this.tvDateStatus = tvDateStatus;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDateStatusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is always false here; the method adds the root itself when asked, so a null parent
    // with attachToParent true throws.
    View root = inflater.inflate(R.layout.item_date_status, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDateStatusBinding bind(@NonNull View rootView) {
    int id = R.id.tv_date_status;
    TextView tvDateStatus = ViewBindings.findChildViewById(rootView, id);
    if (tvDateStatus == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    // The cast requires item_date_status to have a LinearLayout root, or ClassCastException is
    // thrown.
    return new ItemDateStatusBinding((LinearLayout) rootView, tvDateStatus);
  }
}
