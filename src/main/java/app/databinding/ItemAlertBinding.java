/*
 * Wraps an alert-list row: a LinearLayout root with a generic marker view and two text views. bind
 * looks the three children up by id in turn and builds the holder, or throws naming the first
 * absent id. The inflate overloads inflate detached, add to the parent if asked, and delegate to
 * bind.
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
 * One line of an alert list (marker or number, and its text), from item_alert.
 */
public final class ItemAlertBinding implements ViewBinding {

  @NonNull
  public final LinearLayout rootView;

  /**
   * Typed as plain View, so bind accepts whatever widget carries the marker id.
   */
  @NonNull
  public final View marker;

  @NonNull
  public final TextView number;

  @NonNull
  public final TextView title;

  public ItemAlertBinding(@NonNull LinearLayout rootView, @NonNull View marker, @NonNull TextView number, @NonNull TextView title) {
    this.rootView = rootView;
    this.marker = marker;
    this.number = number;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAlertBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAlertBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_alert, parent, false);
    if (attachToParent) {
      // If attachToParent is true while parent is null, this addView throws a
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAlertBinding bind(@NonNull View rootView) {
    int id;
    // id is overwritten before each search, so the code after the block can report which lookup
    // failed.
    missingId: {
      id = R.id.marker;
      View marker = ViewBindings.findChildViewById(rootView, id);
      if (marker == null) {
        break missingId;
      }

      id = R.id.number;
      TextView number = ViewBindings.findChildViewById(rootView, id);
      if (number == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // All three views are non-null at this point; a root that is not a LinearLayout fails the
      // cast here.
      return new ItemAlertBinding((LinearLayout) rootView, marker, number, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
