/*
 * Binds the five text views of the terms layout. inflate builds the tree and always hands it to
 * bind, which finds heading, sub_heading, description, emblem1 and emblem2 in that order. It
 * throws NullPointerException naming the first one absent. A successful bind returns an object
 * whose fields all refer to views under the given root.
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

/** Holds the views of terms: the terms card (heading, sub-heading, description) and its two buttons. */
public final class TermsBinding implements ViewBinding {

  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView heading;

  @NonNull
  public final TextView subHeading;

  @NonNull
  public final TextView description;

  /**
   * emblem1 and emblem2 are both typed TextView. Their class is only checked when bind assigns the
   * lookup result, so a view of another class under either id throws ClassCastException.
   */
  @NonNull
  public final TextView emblem1;

  @NonNull
  public final TextView emblem2;

  /**
   * Private, so every instance comes from bind with all five views already found.
   */
  private TermsBinding(@NonNull LinearLayout rootView, @NonNull TextView heading, @NonNull TextView subHeading, @NonNull TextView description, @NonNull TextView emblem1, @NonNull TextView emblem2) {
    this.rootView = rootView;
    this.heading = heading;
    this.subHeading = subHeading;
    this.description = description;
    this.emblem1 = emblem1;
    this.emblem2 = emblem2;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TermsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TermsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Never attaches during inflation; the parent only shapes layout params unless addView runs
    // below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.terms, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TermsBinding bind(@NonNull View rootView) {
    // Set before each lookup so it names the failing view when the block is left early.
    int id;
    // A null lookup breaks out of this block, skipping the return. Because the order is fixed, if
    // only emblem2 is missing, id still holds emblem2's id after the block.
    missingId: {
      id = R.id.heading;
      TextView heading = ViewBindings.findChildViewById(rootView, id);
      if (heading == null) {
        break missingId;
      }

      id = R.id.sub_heading;
      TextView subHeading = ViewBindings.findChildViewById(rootView, id);
      if (subHeading == null) {
        break missingId;
      }

      id = R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.emblem1;
      TextView emblem1 = ViewBindings.findChildViewById(rootView, id);
      if (emblem1 == null) {
        break missingId;
      }

      id = R.id.emblem2;
      TextView emblem2 = ViewBindings.findChildViewById(rootView, id);
      if (emblem2 == null) {
        break missingId;
      }

      // The root must itself be a LinearLayout or this cast throws ClassCastException.
      return new TermsBinding((LinearLayout) rootView, heading, subHeading, description, emblem1, emblem2);
    }
    // Resolves the saved id to its resource name for the message; the local variable may reuse the
    // label's name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
