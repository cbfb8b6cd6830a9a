/*
 * Binds overview_certificate: a LinearLayout root holding two icons, an inner LinearLayout
 * llCertificate and two text views. inflate creates the tree and passes it to bind, which looks up
 * the five children in order and throws with the first missing id. Callers then fill the texts and
 * icons through the final fields.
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
 * The certificate row of the course overview, from overview_certificate.
 */
public final class CertificateCardBinding implements ViewBinding {

  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView ivCertificateIcon;

  @NonNull
  public final ImageView ivRightArrow;

  /**
   * A LinearLayout nested inside the root and distinct from rootView. bind finds it as a child,
   * never as the root itself.
   */
  @NonNull
  public final LinearLayout llCertificate;

  @NonNull
  public final TextView tvMainText;

  @NonNull
  public final TextView tvSubText;

  /**
   * Public and performs no checks of its own, so views passed here are stored as given.
   */
  public CertificateCardBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivCertificateIcon, @NonNull ImageView ivRightArrow, @NonNull LinearLayout llCertificate, @NonNull TextView tvMainText, @NonNull TextView tvSubText) {
    this.rootView = rootView;
    this.ivCertificateIcon = ivCertificateIcon;
    this.ivRightArrow = ivRightArrow;
    this.llCertificate = llCertificate;
    this.tvMainText = tvMainText;
    this.tvSubText = tvSubText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CertificateCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CertificateCardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot stays false even when attaching, so inflate returns the layout root that bind
    // needs rather than the parent.
    View root = inflater.inflate(R.layout.overview_certificate, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CertificateCardBinding bind(@NonNull View rootView) {
    // Updated before each lookup. If ivRightArrow is absent, id still equals R.id.ivRightArrow at
    // the break, and the message names it.
    int id;
    missingId: {
      id = R.id.ivCertificateIcon;
      ImageView ivCertificateIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivCertificateIcon == null) {
        break missingId;
      }

      id = R.id.ivRightArrow;
      ImageView ivRightArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivRightArrow == null) {
        break missingId;
      }

      id = R.id.llCertificate;
      LinearLayout llCertificate = ViewBindings.findChildViewById(rootView, id);
      if (llCertificate == null) {
        break missingId;
      }

      id = R.id.tvMainText;
      TextView tvMainText = ViewBindings.findChildViewById(rootView, id);
      if (tvMainText == null) {
        break missingId;
      }

      id = R.id.tvSubText;
      TextView tvSubText = ViewBindings.findChildViewById(rootView, id);
      if (tvSubText == null) {
        break missingId;
      }

      // rootView is the inflated root, and the cast requires overview_certificate's top element to
      // be a LinearLayout.
      return new CertificateCardBinding((LinearLayout) rootView, ivCertificateIcon, ivRightArrow, llCertificate, tvMainText, tvSubText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
