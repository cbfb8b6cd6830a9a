/*
 * Wraps one inflated drawer_item row so callers reach its icon, title, badge container and badge
 * text through typed final fields. Each inflate ends in bind, which checks the four children
 * inside a labelled block and only then runs the private constructor. A missing child raises a
 * NullPointerException built from its resource name.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.thor.irjez.R;

/**
 * Binding for drawer_item, one row of the side drawer's menu.
 */
public final class DrawerItemBinding implements ViewBinding {
  /**
   * Public here, so the root can be read directly as well as through getRoot.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final FrameLayout newBadge;

  @NonNull
  public final TextView newBadgeText;

  @NonNull
  public final TextView title;

  /**
   * Called only from bind, with every argument already checked for null.
   */
  private DrawerItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView icon, @NonNull FrameLayout newBadge, @NonNull TextView newBadgeText, @NonNull TextView title) {
    this.rootView = rootView;
    this.icon = icon;
    this.newBadge = newBadge;
    this.newBadgeText = newBadgeText;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DrawerItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DrawerItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attach false supplies its layout parameters; the root is added by
    // hand, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.drawer_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /** Looks up each child by its id; the first one missing is named in the exception. */
  @NonNull
  public static DrawerItemBinding bind(@NonNull View rootView) {
    // Holds the id being tried, so after a break it names the missing view; for example, if the
    // badge container is absent, it is R.id.new_badge.
    int id;
    missingId: {
      id = R.id.icon;
      // A child with this id but of another class fails here with ClassCastException rather than
      // being reported as missing.
      ImageView icon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.new_badge;
      FrameLayout newBadge = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (newBadge == null) {
        break missingId;
      }

      id = R.id.new_badge_text;
      TextView newBadgeText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (newBadgeText == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the given view is not a LinearLayout.
      return new DrawerItemBinding((LinearLayout) rootView, icon, newBadge, newBadgeText, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
