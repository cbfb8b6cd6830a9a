/*
 * Binds the views of the layout_free_contents_horizontal layout, a ConstraintLayout holding a
 * card, two images and three text views. Only the three-argument inflate exists, so every caller
 * must pass a parent (or null) and the attach flag explicitly. inflate hands the new root to bind,
 * which finds each child in order and builds the object, or throws naming the first id it cannot
 * find.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import co.thor.irjez.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FreeContentsHorizontalBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * The field name differs from its layout id: bind finds it by R.id.cardView3, so renaming that
   * id in the layout means changing the lookup, not this field.
   */
  @NonNull
  public final CardView cardView;

  @NonNull
  public final ImageView ivContentPreview;

  @NonNull
  public final ImageView ivPlayIcon;

  @NonNull
  public final TextView tvContentTitle;

  @NonNull
  public final TextView tvDuration;

  @NonNull
  public final TextView tvShowContent;

  /**
   * Stores the six child references and the root without checking them.
   */
  public FreeContentsHorizontalBinding(@NonNull ConstraintLayout rootView,
      @NonNull CardView cardView, @NonNull ImageView ivContentPreview,
      @NonNull ImageView ivPlayIcon, @NonNull TextView tvContentTitle, @NonNull TextView tvDuration,
      @NonNull TextView tvShowContent) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.ivContentPreview = ivContentPreview;
    this.ivPlayIcon = ivPlayIcon;
    this.tvContentTitle = tvContentTitle;
    this.tvDuration = tvDuration;
    this.tvShowContent = tvShowContent;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FreeContentsHorizontalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build matching layout params; attaching
    // happens by hand below, and only when asked.
    View root = inflater.inflate(R.layout.layout_free_contents_horizontal, parent, false);
    // With attachToParent true, parent must not be null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FreeContentsHorizontalBinding bind(@NonNull View rootView) {
    // Required children are looked up in order; the first missing one is reported by name.
    int id;
    missingId: {
      // This lookup uses R.id.cardView3, not an id matching the field name; the cast requires an
      // AndroidX CardView there.
      id = R.id.cardView3;
      CardView cardView = (CardView) ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.ivContentPreview;
      ImageView ivContentPreview = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivContentPreview == null) {
        break missingId;
      }

      // Both image views are required; ivPlayIcon must exist in the layout even when a caller
      // hides it.
      id = R.id.ivPlayIcon;
      ImageView ivPlayIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivPlayIcon == null) {
        break missingId;
      }

      id = R.id.tvContentTitle;
      TextView tvContentTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvContentTitle == null) {
        break missingId;
      }

      id = R.id.tvDuration;
      TextView tvDuration = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvDuration == null) {
        break missingId;
      }

      id = R.id.tvShowContent;
      TextView tvShowContent = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvShowContent == null) {
        break missingId;
      }

      // The root cast requires the layout's top element to be a ConstraintLayout.
      return new FreeContentsHorizontalBinding((ConstraintLayout) rootView, cardView,
          ivContentPreview, ivPlayIcon, tvContentTitle, tvDuration, tvShowContent);
    }
    // id still holds the value from the step that broke out, so the message names that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
