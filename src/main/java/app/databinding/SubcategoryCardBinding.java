/*
 * Binds the two text views of subcategory_card. inflate builds the tree and passes it to bind,
 * which looks up tv_option and then tv_view_all and throws NullPointerException on the first one
 * missing. The constructor is private, so only bind creates instances.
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

/** Holds the views of subcategory_card; every field is non-null once bind returns. */
public final class SubcategoryCardBinding implements ViewBinding {

  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvOption;

  @NonNull
  public final TextView tvViewAll;

  private SubcategoryCardBinding(@NonNull LinearLayout rootView, @NonNull TextView tvOption, @NonNull TextView tvViewAll) {
    this.rootView = rootView;
    this.tvOption = tvOption;
    this.tvViewAll = tvViewAll;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and without attaching, then binds the result.
   */
  @NonNull
  public static SubcategoryCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SubcategoryCardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Never attaches during inflation; addView below does so only on request, which needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.subcategory_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SubcategoryCardBinding bind(@NonNull View rootView) {
    // Here each failed lookup throws at once instead of breaking out of a labelled block. The
    // message is built from the id just set, so if tv_option is present and tv_view_all is
    // missing, it names tv_view_all.
    int id;
    id = R.id.tv_option;
    TextView tvOption = ViewBindings.findChildViewById(rootView, id);
    if (tvOption == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
    id = R.id.tv_view_all;
    TextView tvViewAll = ViewBindings.findChildViewById(rootView, id);
    if (tvViewAll == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
    // The root itself must be a LinearLayout, or this cast throws ClassCastException.
    return new SubcategoryCardBinding((LinearLayout) rootView, tvOption, tvViewAll);
  }
}
