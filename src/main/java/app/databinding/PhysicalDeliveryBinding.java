/*
 * Binds the overview_physical_delivery layout: a LinearLayout root holding a RelativeLayout and
 * three text views. The inflate overloads create the tree without attaching it, add it to the
 * parent only on request, and pass the root to bind. bind resolves the four children in a fixed
 * order and throws on the first id it cannot find.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import co.thor.irjez.R;

/**
 * The delivery address card of a course with physical delivery, from overview_physical_delivery.
 */
public final class PhysicalDeliveryBinding implements ViewBinding {

  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final RelativeLayout rlPhysicalDelivery;

  @NonNull
  public final TextView tvAddress;

  @NonNull
  public final TextView tvContactNumber;

  @NonNull
  public final TextView tvCustomerAddress;

  /**
   * Public, so callers may build an instance from views they already hold. On that path the
   * non-null annotations are the only check, whereas bind confirms each view exists.
   */
  public PhysicalDeliveryBinding(@NonNull LinearLayout rootView, @NonNull RelativeLayout rlPhysicalDelivery, @NonNull TextView tvAddress, @NonNull TextView tvContactNumber, @NonNull TextView tvCustomerAddress) {
    this.rootView = rootView;
    this.rlPhysicalDelivery = rlPhysicalDelivery;
    this.tvAddress = tvAddress;
    this.tvContactNumber = tvContactNumber;
    this.tvCustomerAddress = tvCustomerAddress;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PhysicalDeliveryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PhysicalDeliveryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Passing parent while attachToRoot is false lets the root take layout parameters from the
    // parent's type. A null parent with attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.overview_physical_delivery, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PhysicalDeliveryBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // findChildViewById searches only below the root, so the root's own id never satisfies one
      // of these lookups.
      id = R.id.rlPhysicalDelivery;
      RelativeLayout rlPhysicalDelivery = ViewBindings.findChildViewById(rootView, id);
      if (rlPhysicalDelivery == null) {
        break missingId;
      }

      id = R.id.tvAddress;
      TextView tvAddress = ViewBindings.findChildViewById(rootView, id);
      if (tvAddress == null) {
        break missingId;
      }

      id = R.id.tvContactNumber;
      TextView tvContactNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvContactNumber == null) {
        break missingId;
      }

      id = R.id.tvCustomerAddress;
      TextView tvCustomerAddress = ViewBindings.findChildViewById(rootView, id);
      if (tvCustomerAddress == null) {
        break missingId;
      }

      return new PhysicalDeliveryBinding((LinearLayout) rootView, rlPhysicalDelivery, tvAddress, tvContactNumber, tvCustomerAddress);
    }
    // Reached only through a break. getResourceName turns the last id tried into the
    // package:id/name form used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
