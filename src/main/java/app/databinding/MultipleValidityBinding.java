/*
 * Binds one row of a course's validity plans: a LinearLayout root with four TextViews for the plan
 * text, the promoted label and the edit and delete actions. Both inflate overloads end in bind,
 * which checks tvValidity, tvPromoted, tvEdit and tvDelete in that order and throws on the first
 * one absent. The public constructor skips those checks and takes the views as given.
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
 * One validity plan of a course for its owner (validity and price, promoted tag, edit and delete), from multiple_validity.
 */
public final class MultipleValidityBinding implements ViewBinding {

  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView tvValidity;

  @NonNull
  public final TextView tvPromoted;

  @NonNull
  public final TextView tvEdit;

  @NonNull
  public final TextView tvDelete;

  /**
   * Being public, it allows construction without bind, so it does no lookup or null check. A
   * caller using it directly must pass views from the same row.
   */
  public MultipleValidityBinding(@NonNull LinearLayout rootView, @NonNull TextView tvValidity, @NonNull TextView tvPromoted, @NonNull TextView tvEdit, @NonNull TextView tvDelete) {
    this.rootView = rootView;
    this.tvValidity = tvValidity;
    this.tvPromoted = tvPromoted;
    this.tvEdit = tvEdit;
    this.tvDelete = tvDelete;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MultipleValidityBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, inflation gives the row no LayoutParams, so the container that adds it later
    // supplies its own.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MultipleValidityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent, when given, only lends its LayoutParams here. It is added to only when
    // attachToParent is true, and must then be non-null.
    View root = inflater.inflate(R.layout.multiple_validity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MultipleValidityBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores the id before looking it up, so the error below names exactly the view that
    // was not found. For example, it names tvEdit when tvValidity and tvPromoted were found but
    // tvEdit was not.
    missingId: {
      id = R.id.tvValidity;
      TextView tvValidity = ViewBindings.findChildViewById(rootView, id);
      if (tvValidity == null) {
        break missingId;
      }

      id = R.id.tvPromoted;
      TextView tvPromoted = ViewBindings.findChildViewById(rootView, id);
      if (tvPromoted == null) {
        break missingId;
      }

      id = R.id.tvEdit;
      TextView tvEdit = ViewBindings.findChildViewById(rootView, id);
      if (tvEdit == null) {
        break missingId;
      }

      id = R.id.tvDelete;
      TextView tvDelete = ViewBindings.findChildViewById(rootView, id);
      if (tvDelete == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so a row inflated from a layout with another root type
      // throws ClassCastException here.
      return new MultipleValidityBinding((LinearLayout) rootView, tvValidity, tvPromoted, tvEdit, tvDelete);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
