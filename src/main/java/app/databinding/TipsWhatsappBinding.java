/*
 * Binds the views of a tree whose root is a ConstraintLayout. bind looks up eight required
 * children by id, and the constructor keeps them in final fields next to the root. With no inflate
 * method here, the caller inflates the layout itself and passes its root to bind. The first id
 * missing, in lookup order, stops binding with a NullPointerException that names it.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.thor.irjez.R;

public final class TipsWhatsappBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  /**
   * This comes from ll_whatsapp, and the TextView fields below come from tv_ ids: orgName from
   * tv_orgName and whatsappText from tv_whatsapp.
   */
  @NonNull
  public final LinearLayout layoutWhatsapp;

  @NonNull
  public final TextView headingWithTips;

  @NonNull
  public final TextView orgName;

  /**
   * The four tip fields map one to one to tv_tip1 through tv_tip4.
   */
  @NonNull
  public final TextView tip1;

  @NonNull
  public final TextView tip2;

  @NonNull
  public final TextView tip3;

  @NonNull
  public final TextView tip4;

  @NonNull
  public final TextView whatsappText;

  public TipsWhatsappBinding(@NonNull ConstraintLayout root,
      @NonNull LinearLayout layoutWhatsapp, @NonNull TextView headingWithTips,
      @NonNull TextView orgName, @NonNull TextView tip1, @NonNull TextView tip2,
      @NonNull TextView tip3, @NonNull TextView tip4, @NonNull TextView whatsappText) {
    this.root = root;
    this.layoutWhatsapp = layoutWhatsapp;
    this.headingWithTips = headingWithTips;
    this.orgName = orgName;
    this.tip1 = tip1;
    this.tip2 = tip2;
    this.tip3 = tip3;
    this.tip4 = tip4;
    this.whatsappText = whatsappText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  /**
   * rootView must be a ConstraintLayout. The cast comes after all eight lookups, so a wrong root
   * type that is also missing a child reports the missing id first.
   */
  @NonNull
  public static TipsWhatsappBinding bind(@NonNull View rootView) {
    // Looks up every required child; on the first missing one, breaks out with its id.
    int id;
    missingId: {
      // Checks run from ll_whatsapp to tv_whatsapp, so if tv_tip2 and tv_tip4 are both absent, the
      // message names tv_tip2.
      id = R.id.ll_whatsapp;
      LinearLayout layoutWhatsapp = ViewBindings.findChildViewById(rootView, id);
      if (layoutWhatsapp == null) {
        break missingId;
      }

      id = R.id.tv_heading_with_tips;
      TextView headingWithTips = ViewBindings.findChildViewById(rootView, id);
      if (headingWithTips == null) {
        break missingId;
      }

      id = R.id.tv_orgName;
      TextView orgName = ViewBindings.findChildViewById(rootView, id);
      if (orgName == null) {
        break missingId;
      }

      id = R.id.tv_tip1;
      TextView tip1 = ViewBindings.findChildViewById(rootView, id);
      if (tip1 == null) {
        break missingId;
      }

      id = R.id.tv_tip2;
      TextView tip2 = ViewBindings.findChildViewById(rootView, id);
      if (tip2 == null) {
        break missingId;
      }

      id = R.id.tv_tip3;
      TextView tip3 = ViewBindings.findChildViewById(rootView, id);
      if (tip3 == null) {
        break missingId;
      }

      id = R.id.tv_tip4;
      TextView tip4 = ViewBindings.findChildViewById(rootView, id);
      if (tip4 == null) {
        break missingId;
      }

      id = R.id.tv_whatsapp;
      TextView whatsappText = ViewBindings.findChildViewById(rootView, id);
      if (whatsappText == null) {
        break missingId;
      }

      return new TipsWhatsappBinding((ConstraintLayout) rootView, layoutWhatsapp, headingWithTips,
          orgName, tip1, tip2, tip3, tip4, whatsappText);
    }
    // The int id is turned into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
