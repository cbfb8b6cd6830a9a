/*
 * View-binding holder that finds six children of a LinearLayout root by id and exposes them as
 * final fields. The inflate overloads inflate the layout without attaching it, add it to the
 * parent if asked, and pass the root to bind. bind either builds the holder or throws, naming the
 * first id it could not find.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import co.thor.irjez.R;

/**
 * The instalment alert sheet of the course overview (icon, heading, text, action, purchase and close), from installment_alert.
 */
public final class InstallmentAlertBinding implements ViewBinding {

  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView heading;

  @NonNull
  public final TextView description;

  @NonNull
  public final Button actionButton;

  @NonNull
  public final Button purchaseButton;

  /**
   * Stores the views as given without checks; only bind guarantees that each one came from the
   * layout and is non-null.
   */
  public InstallmentAlertBinding(@NonNull LinearLayout rootView, @NonNull ImageView closeButton, @NonNull ImageView icon, @NonNull TextView heading, @NonNull TextView description, @NonNull Button actionButton, @NonNull Button purchaseButton) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.icon = icon;
    this.heading = heading;
    this.description = description;
    this.actionButton = actionButton;
    this.purchaseButton = purchaseButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static InstallmentAlertBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, layout parameters declared on the XML root are not resolved against any
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InstallmentAlertBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Passing false makes inflate return the inflated root rather than the parent; attaching is
    // done by hand below.
    View root = inflater.inflate(R.layout.installment_alert, parent, false);
    if (attachToParent) {
      // attachToParent true requires a non-null parent, or this call throws a
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InstallmentAlertBinding bind(@NonNull View rootView) {
    int id;
    // Each step sets id before searching, so a break out of this labelled block leaves id holding
    // the first missing view's id for the message below.
    missingId: {
      id = R.id.closeButton;
      ImageView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.heading;
      TextView heading = ViewBindings.findChildViewById(rootView, id);
      if (heading == null) {
        break missingId;
      }

      id = R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.actionButton;
      Button actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = R.id.purchaseButton;
      Button purchaseButton = ViewBindings.findChildViewById(rootView, id);
      if (purchaseButton == null) {
        break missingId;
      }

      // The cast assumes the layout root is a LinearLayout; bind on any other view type throws
      // ClassCastException after all lookups succeed.
      return new InstallmentAlertBinding((LinearLayout) rootView, closeButton, icon, heading, description, actionButton, purchaseButton);
    }
    // Reached only through a break; getResourceName turns the numeric id into its
    // package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
