/*
 * Binds folder_item, a LinearLayout root for one folder row. The row carries progress and rate
 * containers, an indicator view and icon, two option icons and five text lines. inflate creates
 * the tree and defers to bind, which resolves the eleven children one after another inside a
 * labelled block. The binding is built only when all eleven are found. Otherwise bind throws
 * NullPointerException naming the first missing ID, so a layout change that drops or renames any
 * of these IDs fails as soon as bind runs.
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
 * Binding for a folder row (study material, resources and free tests), from folder_item.
 */
public final class FolderItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout containerProgress;

  @NonNull
  public final LinearLayout containerRate;

  /**
   * Typed as a plain View, so any view class in the layout with this ID is accepted.
   */
  @NonNull
  public final View indicatorView;

  @NonNull
  public final ImageView ivIndicator;

  @NonNull
  public final ImageView ivMoreOptions;

  @NonNull
  public final ImageView ivOptions;

  @NonNull
  public final TextView tvCreatedBy;

  @NonNull
  public final TextView tvFolderName;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvSubTitle;

  @NonNull
  public final TextView tvTags;

  private FolderItemBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout containerProgress, @NonNull LinearLayout containerRate, @NonNull View indicatorView, @NonNull ImageView ivIndicator, @NonNull ImageView ivMoreOptions, @NonNull ImageView ivOptions, @NonNull TextView tvCreatedBy, @NonNull TextView tvFolderName, @NonNull TextView tvName, @NonNull TextView tvSubTitle, @NonNull TextView tvTags) {
    this.rootView = rootView;
    this.containerProgress = containerProgress;
    this.containerRate = containerRate;
    this.indicatorView = indicatorView;
    this.ivIndicator = ivIndicator;
    this.ivMoreOptions = ivMoreOptions;
    this.ivOptions = ivOptions;
    this.tvCreatedBy = tvCreatedBy;
    this.tvFolderName = tvFolderName;
    this.tvName = tvName;
    this.tvSubTitle = tvSubTitle;
    this.tvTags = tvTags;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a parent, and this call
   * attaches it nowhere.
   */
  @NonNull
  public static FolderItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FolderItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only for layout params here. Attaching waits for the addView below, which
    // needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.folder_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FolderItemBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order, and id is overwritten before each one, so a break leaves it
    // naming the view that was not found. For example, it holds R.id.iv_options when the first
    // five lookups succeed.
    missingId: {
      id = R.id.container_progress;
      LinearLayout containerProgress = ViewBindings.findChildViewById(rootView, id);
      if (containerProgress == null) {
        break missingId;
      }

      id = R.id.container_rate;
      LinearLayout containerRate = ViewBindings.findChildViewById(rootView, id);
      if (containerRate == null) {
        break missingId;
      }

      id = R.id.indicator_view;
      View indicatorView = ViewBindings.findChildViewById(rootView, id);
      if (indicatorView == null) {
        break missingId;
      }

      id = R.id.iv_indicator;
      ImageView ivIndicator = ViewBindings.findChildViewById(rootView, id);
      if (ivIndicator == null) {
        break missingId;
      }

      id = R.id.iv_more_options;
      ImageView ivMoreOptions = ViewBindings.findChildViewById(rootView, id);
      if (ivMoreOptions == null) {
        break missingId;
      }

      id = R.id.iv_options;
      ImageView ivOptions = ViewBindings.findChildViewById(rootView, id);
      if (ivOptions == null) {
        break missingId;
      }

      id = R.id.tv_created_by;
      TextView tvCreatedBy = ViewBindings.findChildViewById(rootView, id);
      if (tvCreatedBy == null) {
        break missingId;
      }

      id = R.id.tv_folder_name;
      TextView tvFolderName = ViewBindings.findChildViewById(rootView, id);
      if (tvFolderName == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_sub_title;
      TextView tvSubTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSubTitle == null) {
        break missingId;
      }

      id = R.id.tv_tags;
      TextView tvTags = ViewBindings.findChildViewById(rootView, id);
      if (tvTags == null) {
        break missingId;
      }

      // The root is cast last, so a root that is not a LinearLayout throws ClassCastException only
      // after all eleven lookups succeed.
      return new FolderItemBinding((LinearLayout) rootView, containerProgress, containerRate, indicatorView, ivIndicator, ivMoreOptions, ivOptions, tvCreatedBy, tvFolderName, tvName, tvSubTitle, tvTags);
    }
    // getResourceName turns the failing int ID into its package:id/name text for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
