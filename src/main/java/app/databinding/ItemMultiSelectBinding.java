/*
 * Wraps the item_multi_select layout so callers reach its category label, option container, radio
 * option, option text and view-all text through typed fields instead of repeated lookups. Both
 * inflate methods end in bind, which finds each child under the root, throws on the first one
 * missing, and hands the found views to the private constructor.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.thor.irjez.R;

/** Holds the views of item_multi_select; every field is non-null once bind returns. */
public final class ItemMultiSelectBinding implements ViewBinding {

  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView categoryName;

  @NonNull
  public final LinearLayout optionContainer;

  @NonNull
  public final RadioButton rbOption;

  @NonNull
  public final TextView tvOption;

  @NonNull
  public final TextView tvViewAll;

  /**
   * Private so that instances come only from bind, which has already checked every view; the
   * constructor itself copies the references without any check.
   */
  private ItemMultiSelectBinding(@NonNull LinearLayout rootView, @NonNull TextView categoryName, @NonNull LinearLayout optionContainer, @NonNull RadioButton rbOption, @NonNull TextView tvOption, @NonNull TextView tvViewAll) {
    this.rootView = rootView;
    this.categoryName = categoryName;
    this.optionContainer = optionContainer;
    this.rbOption = rbOption;
    this.tvOption = tvOption;
    this.tvViewAll = tvViewAll;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMultiSelectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The view is inflated with attachToParent false and added afterwards. Passing parent lets the
   * inflater build layout params for it, and the value returned stays the new row rather than the
   * parent. When attachToParent is true, parent must be non-null because addView is called on it.
   */
  @NonNull
  public static ItemMultiSelectBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_multi_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMultiSelectBinding bind(@NonNull View rootView) {
    // One id variable is reused for each lookup so the throw can turn the failing id into its
    // resource name. Lookups run in field order, so when several views are missing only the first
    // is reported.
    int id;
    id = R.id.category_name;
    TextView categoryName = ViewBindings.findChildViewById(rootView, id);
    if (categoryName == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
    id = R.id.option_container;
    LinearLayout optionContainer = ViewBindings.findChildViewById(rootView, id);
    if (optionContainer == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
    id = R.id.rb_option;
    RadioButton rbOption = ViewBindings.findChildViewById(rootView, id);
    if (rbOption == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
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
    // The cast assumes the layout's root is a LinearLayout; a root of any other type throws
    // ClassCastException here.
    return new ItemMultiSelectBinding((LinearLayout) rootView, categoryName, optionContainer, rbOption, tvOption, tvViewAll);
  }
}
