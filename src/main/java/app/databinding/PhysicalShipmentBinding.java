/*
 * Binds the overview_physical_shipment layout, whose LinearLayout root contains an image view, a
 * RelativeLayout and two text views. Every path runs the same way: inflate without attaching,
 * attach by hand if asked, then bind. bind looks up the four children under the root and either
 * returns a binding holding all of them or throws, naming the first id that is absent.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import co.thor.irjez.R;

/**
 * The shipment card of a course with physical delivery, from overview_physical_shipment.
 */
public final class PhysicalShipmentBinding implements ViewBinding {

  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView imgPhysicalDeliveryCourseImage;

  @NonNull
  public final RelativeLayout rlPhysicalShipment;

  @NonNull
  public final TextView tvShipmentTitle;

  @NonNull
  public final TextView tvTentativeDeliveryTime;

  /**
   * Stores the views as given and checks none of them; only bind guarantees that the fields are
   * present.
   */
  public PhysicalShipmentBinding(@NonNull LinearLayout rootView, @NonNull ImageView imgPhysicalDeliveryCourseImage, @NonNull RelativeLayout rlPhysicalShipment, @NonNull TextView tvShipmentTitle, @NonNull TextView tvTentativeDeliveryTime) {
    this.rootView = rootView;
    this.imgPhysicalDeliveryCourseImage = imgPhysicalDeliveryCourseImage;
    this.rlPhysicalShipment = rlPhysicalShipment;
    this.tvShipmentTitle = tvShipmentTitle;
    this.tvTentativeDeliveryTime = tvTentativeDeliveryTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PhysicalShipmentBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes have no container to build layout parameters
    // from, so they are dropped, and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PhysicalShipmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.overview_physical_shipment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PhysicalShipmentBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field-name order, so when several views are absent the exception reports the
    // earliest. For example, with both tvShipmentTitle and tvTentativeDeliveryTime missing, id
    // stops at R.id.tvShipmentTitle.
    missingId: {
      id = R.id.imgPhysicalDeliveryCourseImage;
      ImageView imgPhysicalDeliveryCourseImage = ViewBindings.findChildViewById(rootView, id);
      if (imgPhysicalDeliveryCourseImage == null) {
        break missingId;
      }

      id = R.id.rlPhysicalShipment;
      RelativeLayout rlPhysicalShipment = ViewBindings.findChildViewById(rootView, id);
      if (rlPhysicalShipment == null) {
        break missingId;
      }

      id = R.id.tvShipmentTitle;
      TextView tvShipmentTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvShipmentTitle == null) {
        break missingId;
      }

      id = R.id.tvTentativeDeliveryTime;
      TextView tvTentativeDeliveryTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTentativeDeliveryTime == null) {
        break missingId;
      }

      // The root cast throws ClassCastException for any root that is not a LinearLayout, even
      // after all four children were found.
      return new PhysicalShipmentBinding((LinearLayout) rootView, imgPhysicalDeliveryCourseImage, rlPhysicalShipment, tvShipmentTitle, tvTentativeDeliveryTime);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
