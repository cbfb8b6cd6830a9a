/*
 * Wraps the ConstraintLayout root of the portrait_header layout and exposes no child views.
 * Inflation builds the tree detached and attaches it only on request; bind does nothing but cast
 * the root.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import co.thor.irjez.R;

/**
 * Binding for the live session header in portrait, from portrait_header.
 */
public final class PortraitHeaderBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  public PortraitHeaderBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PortraitHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PortraitHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A null parent with attachToParent true makes addView throw a NullPointerException.
    View root = inflater.inflate(R.layout.portrait_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PortraitHeaderBinding bind(@NonNull View rootView) {
    // With no child lookups, any ConstraintLayout is accepted, and any other view type throws
    // ClassCastException here.
    return new PortraitHeaderBinding((ConstraintLayout) rootView);
  }
}
