/*
 * Binds section_layout: a LinearLayout root with ten required children and one optional view. The
 * required children are text views, layouts, an image view and two plain views. Both inflate
 * overloads create the tree detached and pass its root to bind, which resolves the required
 * children in order and throws on the first one that is missing. Only after building the binding
 * does bind look for the optional banner, storing whatever it finds.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.thor.irjez.R;

/**
 * Binding for a section header with sort and filter, from section_layout.
 */
public final class SectionLayoutBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView btnSort;

  @NonNull
  public final LinearLayout filterLayout;

  /**
   * Typed as plain View, so bind accepts any view type for this id and for headerStartView.
   */
  @NonNull
  public final View headerEndView;

  @NonNull
  public final View headerStartView;

  @NonNull
  public final TextView headerText;

  @NonNull
  public final ImageView ivFilter;

  @NonNull
  public final LinearLayout llFilter;

  @NonNull
  public final LinearLayout llSortType;

  @NonNull
  public final TextView tvSectionTitle;

  @NonNull
  public final TextView tvTotal;

  /** The notice above the section (study material: shown to a parent), when the layout has one. */
  @Nullable
  public View banner;

  /**
   * Does not set banner, so an instance built directly here keeps banner null until a caller
   * assigns it.
   */
  public SectionLayoutBinding(@NonNull LinearLayout rootView, @NonNull TextView btnSort, @NonNull LinearLayout filterLayout, @NonNull View headerEndView, @NonNull View headerStartView, @NonNull TextView headerText, @NonNull ImageView ivFilter, @NonNull LinearLayout llFilter, @NonNull LinearLayout llSortType, @NonNull TextView tvSectionTitle, @NonNull TextView tvTotal) {
    this.rootView = rootView;
    this.btnSort = btnSort;
    this.filterLayout = filterLayout;
    this.headerEndView = headerEndView;
    this.headerStartView = headerStartView;
    this.headerText = headerText;
    this.ivFilter = ivFilter;
    this.llFilter = llFilter;
    this.llSortType = llSortType;
    this.tvSectionTitle = tvSectionTitle;
    this.tvTotal = tvTotal;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SectionLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SectionLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating detached keeps the return value the new LinearLayout; inflate with attachToRoot
    // true would return the parent instead.
    View root = inflater.inflate(R.layout.section_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SectionLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups go in field-name order, so with both llFilter and tvTotal missing, the message
      // names llFilter.
      id = R.id.btnSort;
      TextView btnSort = ViewBindings.findChildViewById(rootView, id);
      if (btnSort == null) {
        break missingId;
      }

      id = R.id.filterLayout;
      LinearLayout filterLayout = ViewBindings.findChildViewById(rootView, id);
      if (filterLayout == null) {
        break missingId;
      }

      id = R.id.headerEndView;
      View headerEndView = ViewBindings.findChildViewById(rootView, id);
      if (headerEndView == null) {
        break missingId;
      }

      id = R.id.headerStartView;
      View headerStartView = ViewBindings.findChildViewById(rootView, id);
      if (headerStartView == null) {
        break missingId;
      }

      id = R.id.headerText;
      TextView headerText = ViewBindings.findChildViewById(rootView, id);
      if (headerText == null) {
        break missingId;
      }

      id = R.id.ivFilter;
      ImageView ivFilter = ViewBindings.findChildViewById(rootView, id);
      if (ivFilter == null) {
        break missingId;
      }

      id = R.id.llFilter;
      LinearLayout llFilter = ViewBindings.findChildViewById(rootView, id);
      if (llFilter == null) {
        break missingId;
      }

      id = R.id.llSortType;
      LinearLayout llSortType = ViewBindings.findChildViewById(rootView, id);
      if (llSortType == null) {
        break missingId;
      }

      id = R.id.tvSectionTitle;
      TextView tvSectionTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSectionTitle == null) {
        break missingId;
      }

      id = R.id.tvTotal;
      TextView tvTotal = ViewBindings.findChildViewById(rootView, id);
      if (tvTotal == null) {
        break missingId;
      }

      // Reached only when all ten required lookups succeeded; the root cast still throws
      // ClassCastException for a root that is not a LinearLayout.
      SectionLayoutBinding binding = new SectionLayoutBinding((LinearLayout) rootView, btnSort, filterLayout, headerEndView, headerStartView, headerText, ivFilter, llFilter, llSortType, tvSectionTitle, tvTotal);
      // This uses plain findViewById, unlike the required lookups. It can also match the root
      // itself, and it returns null instead of throwing when nothing has the id. So banner may be
      // null and callers must check it; being non-final, it can also be reassigned later.
      binding.banner = rootView.findViewById(R.id.banner);
      return binding;
    }
    // id still holds the failed lookup's id here, because each break leaves the block right after
    // that id was assigned.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
