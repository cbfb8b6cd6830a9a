/*
 * Wraps item_resource, a library row with a thumbnail, title, tags, creator, duration, hidden and
 * live labels and several action icons, so callers reach each view through a typed field. The
 * inflate methods create the row and call bind, which looks up all 12 children by id inside a
 * labeled block. The first missing child breaks out to a throw that names it, and only a complete
 * set reaches the private constructor.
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
 * Binding for a resource library row (a video or link), from item_resource.
 */
public final class ItemResourceBinding implements ViewBinding {
  /**
   * The root row that getRoot returns; it is private, unlike the child fields.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Image fields come first and text fields last, in alphabetical order of their ids, and bind
   * searches in that same order.
   */
  @NonNull
  public final ImageView ivAction;

  @NonNull
  public final ImageView ivEdit;

  @NonNull
  public final ImageView ivIndicator;

  @NonNull
  public final ImageView ivThumbnail;

  @NonNull
  public final ImageView ivVideoOptions;

  @NonNull
  public final LinearLayout layoutResource;

  @NonNull
  public final TextView tvCreatedBy;

  @NonNull
  public final TextView tvDuration;

  @NonNull
  public final TextView tvHidden;

  @NonNull
  public final TextView tvLive;

  @NonNull
  public final TextView tvTags;

  @NonNull
  public final TextView tvTitle;

  /**
   * Twelve child parameters follow the root, many of the same type. Arguments are matched only by
   * position, so the call in bind must keep this order.
   */
  private ItemResourceBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivAction, @NonNull ImageView ivEdit, @NonNull ImageView ivIndicator, @NonNull ImageView ivThumbnail, @NonNull ImageView ivVideoOptions, @NonNull LinearLayout layoutResource, @NonNull TextView tvCreatedBy, @NonNull TextView tvDuration, @NonNull TextView tvHidden, @NonNull TextView tvLive, @NonNull TextView tvTags, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivAction = ivAction;
    this.ivEdit = ivEdit;
    this.ivIndicator = ivIndicator;
    this.ivThumbnail = ivThumbnail;
    this.ivVideoOptions = ivVideoOptions;
    this.layoutResource = layoutResource;
    this.tvCreatedBy = tvCreatedBy;
    this.tvDuration = tvDuration;
    this.tvHidden = tvHidden;
    this.tvLive = tvLive;
    this.tvTags = tvTags;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemResourceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent only supplies layout params to the inflater. Attaching is done by addView, which needs
   * a non-null parent when attachToParent is true.
   */
  @NonNull
  public static ItemResourceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_resource, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemResourceBinding bind(@NonNull View rootView) {
    // id lives outside the labeled block so the throw after it can read which lookup failed.
    int id;
    // Each step sets id, searches below the root, and breaks out on null, so the first missing
    // view ends the search and the error names only that view. For example, if iv_thumbnail is
    // absent, the four lookups before it succeed and the message names iv_thumbnail.
    missingId: {
      id = R.id.iv_action;
      ImageView ivAction = ViewBindings.findChildViewById(rootView, id);
      if (ivAction == null) {
        break missingId;
      }

      id = R.id.iv_edit;
      ImageView ivEdit = ViewBindings.findChildViewById(rootView, id);
      if (ivEdit == null) {
        break missingId;
      }

      id = R.id.iv_indicator;
      ImageView ivIndicator = ViewBindings.findChildViewById(rootView, id);
      if (ivIndicator == null) {
        break missingId;
      }

      id = R.id.iv_thumbnail;
      ImageView ivThumbnail = ViewBindings.findChildViewById(rootView, id);
      if (ivThumbnail == null) {
        break missingId;
      }

      id = R.id.iv_video_options;
      ImageView ivVideoOptions = ViewBindings.findChildViewById(rootView, id);
      if (ivVideoOptions == null) {
        break missingId;
      }

      id = R.id.layout_resource;
      LinearLayout layoutResource = ViewBindings.findChildViewById(rootView, id);
      if (layoutResource == null) {
        break missingId;
      }

      id = R.id.tv_created_by;
      TextView tvCreatedBy = ViewBindings.findChildViewById(rootView, id);
      if (tvCreatedBy == null) {
        break missingId;
      }

      id = R.id.tv_duration;
      TextView tvDuration = ViewBindings.findChildViewById(rootView, id);
      if (tvDuration == null) {
        break missingId;
      }

      id = R.id.tv_hidden;
      TextView tvHidden = ViewBindings.findChildViewById(rootView, id);
      if (tvHidden == null) {
        break missingId;
      }

      id = R.id.tv_live;
      TextView tvLive = ViewBindings.findChildViewById(rootView, id);
      if (tvLive == null) {
        break missingId;
      }

      id = R.id.tv_tags;
      TextView tvTags = ViewBindings.findChildViewById(rootView, id);
      if (tvTags == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only when all 12 lookups have found their views. The root is cast to LinearLayout,
      // which throws ClassCastException for any other root type.
      return new ItemResourceBinding((LinearLayout) rootView, ivAction, ivEdit, ivIndicator, ivThumbnail, ivVideoOptions, layoutResource, tvCreatedBy, tvDuration, tvHidden, tvLive, tvTags, tvTitle);
    }
    // Runs only after a break, because the success path returns inside the block.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
