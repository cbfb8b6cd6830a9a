/*
 * Exposes the add bar above a study material list as two typed children: an add container and an
 * info label. The root is private and reached only through getRoot. bind fills the public children
 * after checking both ids.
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
 * Binding for the add bar above a study material list, from header.
 */
public final class HeaderBinding implements ViewBinding {
  /**
   * Private here, so getRoot from the ViewBinding contract is the only way out to the root view.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llAdd;

  @NonNull
  public final TextView tvInfo;

  private HeaderBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout llAdd, @NonNull TextView tvInfo) {
    this.rootView = rootView;
    this.llAdd = llAdd;
    this.tvInfo = tvInfo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Both overloads end in bind, so freshly inflated views and views that already exist are checked
   * the same way.
   */
  @NonNull
  public static HeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HeaderBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // ll_add is tried before tv_info; when both are missing, the exception names ll_add.
      id = R.id.ll_add;
      LinearLayout llAdd = ViewBindings.findChildViewById(rootView, id);
      if (llAdd == null) {
        break missingId;
      }

      id = R.id.tv_info;
      TextView tvInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvInfo == null) {
        break missingId;
      }

      // The cast assumes the header layout's root is a LinearLayout; any other root type throws
      // ClassCastException here.
      return new HeaderBinding((LinearLayout) rootView, llAdd, tvInfo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
