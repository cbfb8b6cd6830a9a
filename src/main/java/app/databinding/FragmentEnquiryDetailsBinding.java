/*
 * Wraps the enquiry details layout and exposes its required buttons, fields, spinners, rows and
 * labels as public final fields. inflate builds the tree, optionally adds it to a parent and hands
 * the root to bind. bind looks up each id below the root in a fixed order, then either builds the
 * binding or throws a NullPointerException naming the first id it could not find. The root must be
 * a RelativeLayout because bind casts it before construction.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.classplus.app.ui.custom.NoDefaultSpinner;
import co.thor.irjez.R;

/**
 * Field names are renamed from the layout ids, for example doneButton from b_done and
 * sendSmsCheckBox from cb_send_sms, so bind is where to trace which view each field holds.
 */
public final class FragmentEnquiryDetailsBinding implements ViewBinding {
  /**
   * Named rootLayout, though the constructor parameter is rootView; this is the value getRoot
   * returns.
   */
  public final RelativeLayout rootLayout;

  public final Button doneButton;

  public final CheckBox sendSmsCheckBox;

  public final EditText nameEditText;

  public final EditText notesEditText;

  public final EditText phoneEditText;

  public final EditText subjectEditText;

  public final ImageView addLeadImage;

  public final ImageView pickContactImage;

  public final LinearLayout doneButtonLayout;

  public final LinearLayout leadLayout;

  public final LinearLayout nameLayout;

  public final LinearLayout phoneLayout;

  public final LinearLayout subjectLayout;

  /**
   * The lookup is cast to NoDefaultSpinner, so the view under this id must be of that class; a
   * view of any other class fails with ClassCastException when bind assigns it.
   */
  public final NoDefaultSpinner enquiryStatusSpinner;

  public final NoDefaultSpinner followupTypeSpinner;

  public final NoDefaultSpinner sourceSpinner;

  public final TextView enquiryDateText;

  public final TextView leadNameText;

  public final TextView selectDateText;

  public final TextView selectEnquiryText;

  public final TextView selectEnquiryStatusText;

  public final TextView selectFollowUpText;

  public final TextView selectFollowupDateText;

  public final TextView selectFollowupTypeText;

  public final TextView selectSourceText;

  public final TextView sendSmsText;

  /**
   * bind must pass its arguments in exactly this order. Long runs share a type, such as four
   * EditTexts, five LinearLayouts and ten TextViews, so swapping two of them still compiles but
   * binds the wrong views.
   */
  public FragmentEnquiryDetailsBinding(@NonNull RelativeLayout rootView,
      @NonNull Button doneButton, @NonNull CheckBox sendSmsCheckBox, @NonNull EditText nameEditText,
      @NonNull EditText notesEditText, @NonNull EditText phoneEditText,
      @NonNull EditText subjectEditText, @NonNull ImageView addLeadImage,
      @NonNull ImageView pickContactImage, @NonNull LinearLayout doneButtonLayout,
      @NonNull LinearLayout leadLayout, @NonNull LinearLayout nameLayout,
      @NonNull LinearLayout phoneLayout, @NonNull LinearLayout subjectLayout,
      @NonNull NoDefaultSpinner enquiryStatusSpinner, @NonNull NoDefaultSpinner followupTypeSpinner,
      @NonNull NoDefaultSpinner sourceSpinner, @NonNull TextView enquiryDateText,
      @NonNull TextView leadNameText, @NonNull TextView selectDateText,
      @NonNull TextView selectEnquiryText, @NonNull TextView selectEnquiryStatusText,
      @NonNull TextView selectFollowUpText, @NonNull TextView selectFollowupDateText,
      @NonNull TextView selectFollowupTypeText, @NonNull TextView selectSourceText,
      @NonNull TextView sendSmsText) {
    this.rootLayout = rootView;
    this.doneButton = doneButton;
    this.sendSmsCheckBox = sendSmsCheckBox;
    this.nameEditText = nameEditText;
    this.notesEditText = notesEditText;
    this.phoneEditText = phoneEditText;
    this.subjectEditText = subjectEditText;
    this.addLeadImage = addLeadImage;
    this.pickContactImage = pickContactImage;
    this.doneButtonLayout = doneButtonLayout;
    this.leadLayout = leadLayout;
    this.nameLayout = nameLayout;
    this.phoneLayout = phoneLayout;
    this.subjectLayout = subjectLayout;
    this.enquiryStatusSpinner = enquiryStatusSpinner;
    this.followupTypeSpinner = followupTypeSpinner;
    this.sourceSpinner = sourceSpinner;
    this.enquiryDateText = enquiryDateText;
    this.leadNameText = leadNameText;
    this.selectDateText = selectDateText;
    this.selectEnquiryText = selectEnquiryText;
    this.selectEnquiryStatusText = selectEnquiryStatusText;
    this.selectFollowUpText = selectFollowUpText;
    this.selectFollowupDateText = selectFollowupDateText;
    this.selectFollowupTypeText = selectFollowupTypeText;
    this.selectSourceText = selectSourceText;
    this.sendSmsText = sendSmsText;
  }

  /**
   * Narrows the interface's View return type to RelativeLayout for callers.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootLayout;
  }

  /**
   * Only this three-argument form exists here, so callers that do not attach pass a parent or null
   * along with false.
   */
  @NonNull
  public static FragmentEnquiryDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets the parent only to build layout params; attaching is left to the addView
    // below.
    View root = inflater.inflate(R.layout.fragment_enquiry_details, parent, false);
    if (attachToParent) {
      // This call throws NullPointerException when attachToParent is true but parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEnquiryDetailsBinding bind(@NonNull View rootView) {
    // On a missing view the block is left early and id holds the id that was not found.
    int id;
    // The block ends in a return, so the code after it runs only after a break from a failed
    // lookup.
    missingId: {
      id = R.id.b_done;
      // findChildViewById searches the children below the root, not the root itself, so an id
      // placed on the top view would not be found.
      Button doneButton = ViewBindings.findChildViewById(rootView, id);
      if (doneButton == null) {
        break missingId;
      }

      id = R.id.cb_send_sms;
      CheckBox sendSmsCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (sendSmsCheckBox == null) {
        break missingId;
      }

      id = R.id.et_name;
      EditText nameEditText = ViewBindings.findChildViewById(rootView, id);
      if (nameEditText == null) {
        break missingId;
      }

      id = R.id.et_notes;
      EditText notesEditText = ViewBindings.findChildViewById(rootView, id);
      if (notesEditText == null) {
        break missingId;
      }

      id = R.id.et_phone;
      EditText phoneEditText = ViewBindings.findChildViewById(rootView, id);
      if (phoneEditText == null) {
        break missingId;
      }

      id = R.id.et_subject;
      EditText subjectEditText = ViewBindings.findChildViewById(rootView, id);
      if (subjectEditText == null) {
        break missingId;
      }

      id = R.id.iv_add_lead;
      ImageView addLeadImage = ViewBindings.findChildViewById(rootView, id);
      if (addLeadImage == null) {
        break missingId;
      }

      id = R.id.iv_pick_contact;
      ImageView pickContactImage = ViewBindings.findChildViewById(rootView, id);
      if (pickContactImage == null) {
        break missingId;
      }

      id = R.id.ll_btn_done;
      LinearLayout doneButtonLayout = ViewBindings.findChildViewById(rootView, id);
      if (doneButtonLayout == null) {
        break missingId;
      }

      id = R.id.ll_lead;
      LinearLayout leadLayout = ViewBindings.findChildViewById(rootView, id);
      if (leadLayout == null) {
        break missingId;
      }

      id = R.id.ll_name;
      LinearLayout nameLayout = ViewBindings.findChildViewById(rootView, id);
      if (nameLayout == null) {
        break missingId;
      }

      id = R.id.ll_phone;
      LinearLayout phoneLayout = ViewBindings.findChildViewById(rootView, id);
      if (phoneLayout == null) {
        break missingId;
      }

      id = R.id.ll_subject;
      LinearLayout subjectLayout = ViewBindings.findChildViewById(rootView, id);
      if (subjectLayout == null) {
        break missingId;
      }

      // This is the first of three lookups cast to the custom spinner class; each one fails on a
      // view of any other class under its id.
      id = R.id.spinner_enquiry_status;
      NoDefaultSpinner enquiryStatusSpinner = ViewBindings.findChildViewById(rootView, id);
      if (enquiryStatusSpinner == null) {
        break missingId;
      }

      id = R.id.spinner_followup_type;
      NoDefaultSpinner followupTypeSpinner = ViewBindings.findChildViewById(rootView, id);
      if (followupTypeSpinner == null) {
        break missingId;
      }

      id = R.id.spinner_source;
      NoDefaultSpinner sourceSpinner = ViewBindings.findChildViewById(rootView, id);
      if (sourceSpinner == null) {
        break missingId;
      }

      // Lookups run in this fixed order. If both tv_enquiry_date and tv_send_sms are absent, the
      // break happens here, and the exception reports only tv_enquiry_date.
      id = R.id.tv_enquiry_date;
      TextView enquiryDateText = ViewBindings.findChildViewById(rootView, id);
      if (enquiryDateText == null) {
        break missingId;
      }

      id = R.id.tv_lead_name;
      TextView leadNameText = ViewBindings.findChildViewById(rootView, id);
      if (leadNameText == null) {
        break missingId;
      }

      id = R.id.tv_select_date;
      TextView selectDateText = ViewBindings.findChildViewById(rootView, id);
      if (selectDateText == null) {
        break missingId;
      }

      id = R.id.tv_select_enquiry;
      TextView selectEnquiryText = ViewBindings.findChildViewById(rootView, id);
      if (selectEnquiryText == null) {
        break missingId;
      }

      id = R.id.tv_select_enquiry_status;
      TextView selectEnquiryStatusText = ViewBindings.findChildViewById(rootView, id);
      if (selectEnquiryStatusText == null) {
        break missingId;
      }

      id = R.id.tv_select_follow_up;
      TextView selectFollowUpText = ViewBindings.findChildViewById(rootView, id);
      if (selectFollowUpText == null) {
        break missingId;
      }

      id = R.id.tv_select_followup_date;
      TextView selectFollowupDateText = ViewBindings.findChildViewById(rootView, id);
      if (selectFollowupDateText == null) {
        break missingId;
      }

      id = R.id.tv_select_followup_type;
      TextView selectFollowupTypeText = ViewBindings.findChildViewById(rootView, id);
      if (selectFollowupTypeText == null) {
        break missingId;
      }

      id = R.id.tv_select_source;
      TextView selectSourceText = ViewBindings.findChildViewById(rootView, id);
      if (selectSourceText == null) {
        break missingId;
      }

      id = R.id.tv_send_sms;
      TextView sendSmsText = ViewBindings.findChildViewById(rootView, id);
      if (sendSmsText == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded. The cast of rootView throws ClassCastException
      // if the top view is not a RelativeLayout.
      return new FragmentEnquiryDetailsBinding((RelativeLayout) rootView, doneButton,
          sendSmsCheckBox, nameEditText, notesEditText, phoneEditText, subjectEditText, addLeadImage,
          pickContactImage, doneButtonLayout, leadLayout, nameLayout, phoneLayout, subjectLayout,
          enquiryStatusSpinner, followupTypeSpinner, sourceSpinner, enquiryDateText, leadNameText,
          selectDateText, selectEnquiryText, selectEnquiryStatusText, selectFollowUpText,
          selectFollowupDateText, selectFollowupTypeText, selectSourceText, sendSmsText);
    }
    // getResourceName turns the stored id into its full resource name, so the message names the
    // missing view instead of a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
