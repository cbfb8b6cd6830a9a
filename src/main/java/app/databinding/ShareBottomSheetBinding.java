/*
 * Binds share_bottom_sheet, a LinearLayout root with 42 required child views: image views, text
 * views and LinearLayout containers. Many names come in three forms, unsuffixed, Type2 and Type3,
 * alongside the clTemplateType1 to clTemplateType3 containers. Both inflate overloads produce the
 * detached root and hand it to bind. bind looks up every child in the constructor's parameter
 * order and throws on the first absent one, so a returned binding has no null field.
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
 * Binding for the poster share sheet, from share_bottom_sheet.
 */
public final class ShareBottomSheetBinding implements ViewBinding {
  /**
   * Every lookup in bind searches below this view, and getRoot returns it.
   */
  @NonNull
  public final LinearLayout rootView;

  /**
   * The first of three background image views, one per suffix form. Each has its own required id,
   * so the layout must define all three even if a caller shows only one set.
   */
  @NonNull
  public final ImageView bgImage;

  @NonNull
  public final ImageView bgImageType2;

  @NonNull
  public final ImageView bgImageType3;

  /**
   * The three clTemplateType containers are typed LinearLayout here. A different view type under
   * these ids throws ClassCastException in bind rather than taking the missing-view path.
   */
  @NonNull
  public final LinearLayout clTemplateType1;

  @NonNull
  public final LinearLayout clTemplateType2;

  @NonNull
  public final LinearLayout clTemplateType3;

  /**
   * cta1 to cta3 are required LinearLayouts like the template containers, and bind fails on the
   * first of them that the layout lacks.
   */
  @NonNull
  public final LinearLayout cta1;

  @NonNull
  public final LinearLayout cta2;

  @NonNull
  public final LinearLayout cta3;

  @NonNull
  public final LinearLayout cvContent;

  /**
   * frontImage has a Type2 counterpart but no Type3 one, so the suffix forms do not all hold the
   * same views.
   */
  @NonNull
  public final ImageView frontImage;

  @NonNull
  public final ImageView frontImageType2;

  /**
   * ivClose is required like every other field; the binding attaches no listener to it or to any
   * other view.
   */
  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivDownloadIcon;

  @NonNull
  public final ImageView ivLogo;

  @NonNull
  public final ImageView ivLogoType2;

  @NonNull
  public final ImageView ivLogoType3;

  @NonNull
  public final ImageView ivMainContentImage;

  @NonNull
  public final ImageView ivShare;

  @NonNull
  public final ImageView ivWhatsAppIcon;

  /**
   * tvAchievedNumber and its Type2 and Type3 forms are three distinct TextViews; the binding only
   * exposes them and sets no text.
   */
  @NonNull
  public final TextView tvAchievedNumber;

  @NonNull
  public final TextView tvAchievedNumberType2;

  @NonNull
  public final TextView tvAchievedNumberType3;

  @NonNull
  public final TextView tvDescription;

  @NonNull
  public final TextView tvDownload;

  /**
   * tvFooterType3 and the four tvLine…Type3 fields exist only in the Type3 form; no unsuffixed or
   * Type2 versions are bound.
   */
  @NonNull
  public final TextView tvFooterType3;

  @NonNull
  public final TextView tvHint;

  @NonNull
  public final TextView tvHintType2;

  @NonNull
  public final TextView tvHintType3;

  @NonNull
  public final TextView tvLabel;

  @NonNull
  public final TextView tvLabelType2;

  @NonNull
  public final TextView tvLabelType3;

  @NonNull
  public final TextView tvLine1Type3;

  @NonNull
  public final TextView tvLine2Type3;

  @NonNull
  public final TextView tvLine3Type3;

  @NonNull
  public final TextView tvLine4Type3;

  @NonNull
  public final TextView tvShare;

  @NonNull
  public final TextView tvTemplateTitle;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvTitleType2;

  @NonNull
  public final TextView tvTitleType3;

  @NonNull
  public final TextView tvWhatsApp;

  /**
   * Public and unchecked: it stores all 42 arguments as given, so only bind ensures each one is
   * present and of the declared type.
   */
  public ShareBottomSheetBinding(@NonNull LinearLayout rootView, @NonNull ImageView bgImage, @NonNull ImageView bgImageType2, @NonNull ImageView bgImageType3, @NonNull LinearLayout clTemplateType1, @NonNull LinearLayout clTemplateType2, @NonNull LinearLayout clTemplateType3, @NonNull LinearLayout cta1, @NonNull LinearLayout cta2, @NonNull LinearLayout cta3, @NonNull LinearLayout cvContent, @NonNull ImageView frontImage, @NonNull ImageView frontImageType2, @NonNull ImageView ivClose, @NonNull ImageView ivDownloadIcon, @NonNull ImageView ivLogo, @NonNull ImageView ivLogoType2, @NonNull ImageView ivLogoType3, @NonNull ImageView ivMainContentImage, @NonNull ImageView ivShare, @NonNull ImageView ivWhatsAppIcon, @NonNull TextView tvAchievedNumber, @NonNull TextView tvAchievedNumberType2, @NonNull TextView tvAchievedNumberType3, @NonNull TextView tvDescription, @NonNull TextView tvDownload, @NonNull TextView tvFooterType3, @NonNull TextView tvHint, @NonNull TextView tvHintType2, @NonNull TextView tvHintType3, @NonNull TextView tvLabel, @NonNull TextView tvLabelType2, @NonNull TextView tvLabelType3, @NonNull TextView tvLine1Type3, @NonNull TextView tvLine2Type3, @NonNull TextView tvLine3Type3, @NonNull TextView tvLine4Type3, @NonNull TextView tvShare, @NonNull TextView tvTemplateTitle, @NonNull TextView tvTitle, @NonNull TextView tvTitleType2, @NonNull TextView tvTitleType3, @NonNull TextView tvWhatsApp) {
    this.rootView = rootView;
    this.bgImage = bgImage;
    this.bgImageType2 = bgImageType2;
    this.bgImageType3 = bgImageType3;
    this.clTemplateType1 = clTemplateType1;
    this.clTemplateType2 = clTemplateType2;
    this.clTemplateType3 = clTemplateType3;
    this.cta1 = cta1;
    this.cta2 = cta2;
    this.cta3 = cta3;
    this.cvContent = cvContent;
    this.frontImage = frontImage;
    this.frontImageType2 = frontImageType2;
    this.ivClose = ivClose;
    this.ivDownloadIcon = ivDownloadIcon;
    this.ivLogo = ivLogo;
    this.ivLogoType2 = ivLogoType2;
    this.ivLogoType3 = ivLogoType3;
    this.ivMainContentImage = ivMainContentImage;
    this.ivShare = ivShare;
    this.ivWhatsAppIcon = ivWhatsAppIcon;
    this.tvAchievedNumber = tvAchievedNumber;
    this.tvAchievedNumberType2 = tvAchievedNumberType2;
    this.tvAchievedNumberType3 = tvAchievedNumberType3;
    this.tvDescription = tvDescription;
    this.tvDownload = tvDownload;
    this.tvFooterType3 = tvFooterType3;
    this.tvHint = tvHint;
    this.tvHintType2 = tvHintType2;
    this.tvHintType3 = tvHintType3;
    this.tvLabel = tvLabel;
    this.tvLabelType2 = tvLabelType2;
    this.tvLabelType3 = tvLabelType3;
    this.tvLine1Type3 = tvLine1Type3;
    this.tvLine2Type3 = tvLine2Type3;
    this.tvLine3Type3 = tvLine3Type3;
    this.tvLine4Type3 = tvLine4Type3;
    this.tvShare = tvShare;
    this.tvTemplateTitle = tvTemplateTitle;
    this.tvTitle = tvTitle;
    this.tvTitleType2 = tvTitleType2;
    this.tvTitleType3 = tvTitleType3;
    this.tvWhatsApp = tvWhatsApp;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShareBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's layout_ attributes are dropped and nothing is
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShareBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached because inflate with attachToRoot true returns the parent, not this
    // layout's LinearLayout root, which bind needs.
    View root = inflater.inflate(R.layout.share_bottom_sheet, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShareBottomSheetBinding bind(@NonNull View rootView) {
    int id;
    // Every lookup assigns id before it searches, and every failure breaks out at once. So the
    // exception always names the first absent view, and later lookups never run.
    missingId: {
      // Lookups follow the constructor's parameter order, which is alphabetical by name, so the
      // reported id is the alphabetically first missing view.
      id = R.id.bgImage;
      // findChildViewById searches only the root's descendants, so the root's own id cannot
      // satisfy this or any later lookup.
      ImageView bgImage = ViewBindings.findChildViewById(rootView, id);
      if (bgImage == null) {
        break missingId;
      }

      id = R.id.bgImageType2;
      ImageView bgImageType2 = ViewBindings.findChildViewById(rootView, id);
      if (bgImageType2 == null) {
        break missingId;
      }

      id = R.id.bgImageType3;
      ImageView bgImageType3 = ViewBindings.findChildViewById(rootView, id);
      if (bgImageType3 == null) {
        break missingId;
      }

      id = R.id.clTemplateType1;
      // The generic lookup takes its type from the variable, so a non-LinearLayout with this id
      // fails with ClassCastException instead of taking the break path.
      LinearLayout clTemplateType1 = ViewBindings.findChildViewById(rootView, id);
      if (clTemplateType1 == null) {
        break missingId;
      }

      id = R.id.clTemplateType2;
      LinearLayout clTemplateType2 = ViewBindings.findChildViewById(rootView, id);
      if (clTemplateType2 == null) {
        break missingId;
      }

      id = R.id.clTemplateType3;
      LinearLayout clTemplateType3 = ViewBindings.findChildViewById(rootView, id);
      if (clTemplateType3 == null) {
        break missingId;
      }

      id = R.id.cta1;
      LinearLayout cta1 = ViewBindings.findChildViewById(rootView, id);
      if (cta1 == null) {
        break missingId;
      }

      id = R.id.cta2;
      LinearLayout cta2 = ViewBindings.findChildViewById(rootView, id);
      if (cta2 == null) {
        break missingId;
      }

      id = R.id.cta3;
      LinearLayout cta3 = ViewBindings.findChildViewById(rootView, id);
      if (cta3 == null) {
        break missingId;
      }

      // The search covers each child's whole subtree, not just the root's direct children, so
      // cvContent is found at any depth.
      id = R.id.cvContent;
      LinearLayout cvContent = ViewBindings.findChildViewById(rootView, id);
      if (cvContent == null) {
        break missingId;
      }

      id = R.id.frontImage;
      ImageView frontImage = ViewBindings.findChildViewById(rootView, id);
      if (frontImage == null) {
        break missingId;
      }

      id = R.id.frontImageType2;
      ImageView frontImageType2 = ViewBindings.findChildViewById(rootView, id);
      if (frontImageType2 == null) {
        break missingId;
      }

      id = R.id.ivClose;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.ivDownloadIcon;
      ImageView ivDownloadIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivDownloadIcon == null) {
        break missingId;
      }

      // ivLogo, ivLogoType2 and ivLogoType3 are checked one after another, and the first absent
      // one stops the rest.
      id = R.id.ivLogo;
      ImageView ivLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivLogo == null) {
        break missingId;
      }

      id = R.id.ivLogoType2;
      ImageView ivLogoType2 = ViewBindings.findChildViewById(rootView, id);
      if (ivLogoType2 == null) {
        break missingId;
      }

      id = R.id.ivLogoType3;
      ImageView ivLogoType3 = ViewBindings.findChildViewById(rootView, id);
      if (ivLogoType3 == null) {
        break missingId;
      }

      id = R.id.ivMainContentImage;
      ImageView ivMainContentImage = ViewBindings.findChildViewById(rootView, id);
      if (ivMainContentImage == null) {
        break missingId;
      }

      id = R.id.ivShare;
      ImageView ivShare = ViewBindings.findChildViewById(rootView, id);
      if (ivShare == null) {
        break missingId;
      }

      id = R.id.ivWhatsAppIcon;
      ImageView ivWhatsAppIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivWhatsAppIcon == null) {
        break missingId;
      }

      // The 20 image and layout lookups above have all passed by this point; 22 text view lookups
      // remain, starting with this one.
      id = R.id.tvAchievedNumber;
      TextView tvAchievedNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvAchievedNumber == null) {
        break missingId;
      }

      id = R.id.tvAchievedNumberType2;
      TextView tvAchievedNumberType2 = ViewBindings.findChildViewById(rootView, id);
      if (tvAchievedNumberType2 == null) {
        break missingId;
      }

      id = R.id.tvAchievedNumberType3;
      TextView tvAchievedNumberType3 = ViewBindings.findChildViewById(rootView, id);
      if (tvAchievedNumberType3 == null) {
        break missingId;
      }

      id = R.id.tvDescription;
      TextView tvDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvDescription == null) {
        break missingId;
      }

      id = R.id.tvDownload;
      TextView tvDownload = ViewBindings.findChildViewById(rootView, id);
      if (tvDownload == null) {
        break missingId;
      }

      id = R.id.tvFooterType3;
      TextView tvFooterType3 = ViewBindings.findChildViewById(rootView, id);
      if (tvFooterType3 == null) {
        break missingId;
      }

      id = R.id.tvHint;
      TextView tvHint = ViewBindings.findChildViewById(rootView, id);
      if (tvHint == null) {
        break missingId;
      }

      // Worked example: if only tvHintType2 is missing, the 27 lookups before it succeed and id is
      // R.id.tvHintType2 when the break runs. The last 14 lookups are then skipped, and the
      // message ends with the resource name whose entry is tvHintType2.
      id = R.id.tvHintType2;
      TextView tvHintType2 = ViewBindings.findChildViewById(rootView, id);
      if (tvHintType2 == null) {
        break missingId;
      }

      id = R.id.tvHintType3;
      TextView tvHintType3 = ViewBindings.findChildViewById(rootView, id);
      if (tvHintType3 == null) {
        break missingId;
      }

      id = R.id.tvLabel;
      TextView tvLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvLabel == null) {
        break missingId;
      }

      id = R.id.tvLabelType2;
      TextView tvLabelType2 = ViewBindings.findChildViewById(rootView, id);
      if (tvLabelType2 == null) {
        break missingId;
      }

      id = R.id.tvLabelType3;
      TextView tvLabelType3 = ViewBindings.findChildViewById(rootView, id);
      if (tvLabelType3 == null) {
        break missingId;
      }

      // The four tvLine…Type3 views are separate required ids, so a layout with fewer lines fails
      // at the first absent one.
      id = R.id.tvLine1Type3;
      TextView tvLine1Type3 = ViewBindings.findChildViewById(rootView, id);
      if (tvLine1Type3 == null) {
        break missingId;
      }

      id = R.id.tvLine2Type3;
      TextView tvLine2Type3 = ViewBindings.findChildViewById(rootView, id);
      if (tvLine2Type3 == null) {
        break missingId;
      }

      id = R.id.tvLine3Type3;
      TextView tvLine3Type3 = ViewBindings.findChildViewById(rootView, id);
      if (tvLine3Type3 == null) {
        break missingId;
      }

      id = R.id.tvLine4Type3;
      TextView tvLine4Type3 = ViewBindings.findChildViewById(rootView, id);
      if (tvLine4Type3 == null) {
        break missingId;
      }

      id = R.id.tvShare;
      TextView tvShare = ViewBindings.findChildViewById(rootView, id);
      if (tvShare == null) {
        break missingId;
      }

      // tvTemplateTitle has no suffix forms and sorts before tvTitle, so it is checked first.
      id = R.id.tvTemplateTitle;
      TextView tvTemplateTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTemplateTitle == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tvTitleType2;
      TextView tvTitleType2 = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleType2 == null) {
        break missingId;
      }

      id = R.id.tvTitleType3;
      TextView tvTitleType3 = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleType3 == null) {
        break missingId;
      }

      // The last required lookup; passing it means all 42 children were found.
      id = R.id.tvWhatsApp;
      TextView tvWhatsApp = ViewBindings.findChildViewById(rootView, id);
      if (tvWhatsApp == null) {
        break missingId;
      }

      // The root cast happens only after every child was found, so a non-LinearLayout root throws
      // ClassCastException rather than the missing-view exception.
      return new ShareBottomSheetBinding((LinearLayout) rootView, bgImage, bgImageType2, bgImageType3, clTemplateType1, clTemplateType2, clTemplateType3, cta1, cta2, cta3, cvContent, frontImage, frontImageType2, ivClose, ivDownloadIcon, ivLogo, ivLogoType2, ivLogoType3, ivMainContentImage, ivShare, ivWhatsAppIcon, tvAchievedNumber, tvAchievedNumberType2, tvAchievedNumberType3, tvDescription, tvDownload, tvFooterType3, tvHint, tvHintType2, tvHintType3, tvLabel, tvLabelType2, tvLabelType3, tvLine1Type3, tvLine2Type3, tvLine3Type3, tvLine4Type3, tvShare, tvTemplateTitle, tvTitle, tvTitleType2, tvTitleType3, tvWhatsApp);
    }
    // getResourceName resolves id against the root's resources, giving a name of the form
    // package:id/entry for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // The message joins the fixed prefix with that resource name; in the case traced above it ends
    // in id/tvHintType2.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
