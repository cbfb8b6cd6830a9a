/*
 * Gives typed access to the views of the fragment_homework_create layout. inflate builds that
 * layout and passes it to bind, which looks up 25 required children by id, casts the root to
 * RelativeLayout and hands everything to the constructor to keep in final fields. The lookups run
 * in a fixed order, and the first one that comes back null ends binding with a
 * NullPointerException carrying that id's resource name. Any binding that is returned therefore
 * has every field set. The only inflate takes a parent and an attach flag, so callers wanting a
 * detached view pass null and false.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.thor.irjez.R;

/**
 * Fields are public and final, so callers read the views directly. The object keeps the references
 * found at bind time and does not refresh them.
 */
public final class HomeworkCreateBinding implements ViewBinding {
  /**
   * This is the layout's top view, typed RelativeLayout to match the cast in bind; getRoot returns
   * it.
   */
  @NonNull
  public final RelativeLayout root;

  /**
   * Field names are reworded from the ids: doneButton comes from b_done, cb_ ids become *Check,
   * et_ become *Input, iv_ become *Icon, ll_ become layout*, rv_ become *List and tv_ become
   * *Text. Renaming an id in the layout needs the matching lookup in bind changed too.
   */
  @NonNull
  public final Button doneButton;

  @NonNull
  public final CheckBox lateSubmissionCheck;

  @NonNull
  public final CheckBox sendSmsDeadlineCheck;

  @NonNull
  public final CheckBox sendSmsHomeworkCheck;

  @NonNull
  public final EditText notesInput;

  @NonNull
  public final EditText topicInput;

  @NonNull
  public final ImageView addRecipientIcon;

  @NonNull
  public final ImageView infoLateIcon;

  @NonNull
  public final LinearLayout layoutAttach;

  @NonNull
  public final LinearLayout layoutBtnDone;

  @NonNull
  public final LinearLayout layoutDateTime;

  @NonNull
  public final LinearLayout layoutStartDateTime;

  @NonNull
  public final LinearLayout layoutStudents;

  /**
   * There are three separate lists for audio, document and photo attachments, each bound from its
   * own rv_ id. bind only finds these lists; it sets no adapter or layout manager on them.
   */
  @NonNull
  public final RecyclerView attachmentsAudioList;

  @NonNull
  public final RecyclerView attachmentsDocsList;

  @NonNull
  public final RecyclerView attachmentsPhotosList;

  @NonNull
  public final TextView changeDeadlineText;

  @NonNull
  public final TextView changeStartDateText;

  @NonNull
  public final TextView lateSubmissionText;

  @NonNull
  public final TextView selectedText;

  @NonNull
  public final TextView sendSmsDeadlineText;

  @NonNull
  public final TextView sendSmsHomeworkText;

  /**
   * startDateLabelText and startDateTimeText are two distinct TextViews bound from
   * tv_start_date_label and tv_start_date_time.
   */
  @NonNull
  public final TextView startDateLabelText;

  @NonNull
  public final TextView startDateTimeText;

  @NonNull
  public final TextView submissionDateTimeText;

  /**
   * The constructor stores its arguments as given, with no runtime null check. bind is what
   * guarantees each view was found before it gets here.
   */
  public HomeworkCreateBinding(@NonNull RelativeLayout root, @NonNull Button doneButton,
      @NonNull CheckBox lateSubmissionCheck, @NonNull CheckBox sendSmsDeadlineCheck,
      @NonNull CheckBox sendSmsHomeworkCheck, @NonNull EditText notesInput,
      @NonNull EditText topicInput, @NonNull ImageView addRecipientIcon,
      @NonNull ImageView infoLateIcon, @NonNull LinearLayout layoutAttach,
      @NonNull LinearLayout layoutBtnDone, @NonNull LinearLayout layoutDateTime,
      @NonNull LinearLayout layoutStartDateTime, @NonNull LinearLayout layoutStudents,
      @NonNull RecyclerView attachmentsAudioList, @NonNull RecyclerView attachmentsDocsList,
      @NonNull RecyclerView attachmentsPhotosList, @NonNull TextView changeDeadlineText,
      @NonNull TextView changeStartDateText, @NonNull TextView lateSubmissionText,
      @NonNull TextView selectedText, @NonNull TextView sendSmsDeadlineText,
      @NonNull TextView sendSmsHomeworkText, @NonNull TextView startDateLabelText,
      @NonNull TextView startDateTimeText, @NonNull TextView submissionDateTimeText) {
    this.root = root;
    this.doneButton = doneButton;
    this.lateSubmissionCheck = lateSubmissionCheck;
    this.sendSmsDeadlineCheck = sendSmsDeadlineCheck;
    this.sendSmsHomeworkCheck = sendSmsHomeworkCheck;
    this.notesInput = notesInput;
    this.topicInput = topicInput;
    this.addRecipientIcon = addRecipientIcon;
    this.infoLateIcon = infoLateIcon;
    this.layoutAttach = layoutAttach;
    this.layoutBtnDone = layoutBtnDone;
    this.layoutDateTime = layoutDateTime;
    this.layoutStartDateTime = layoutStartDateTime;
    this.layoutStudents = layoutStudents;
    this.attachmentsAudioList = attachmentsAudioList;
    this.attachmentsDocsList = attachmentsDocsList;
    this.attachmentsPhotosList = attachmentsPhotosList;
    this.changeDeadlineText = changeDeadlineText;
    this.changeStartDateText = changeStartDateText;
    this.lateSubmissionText = lateSubmissionText;
    this.selectedText = selectedText;
    this.sendSmsDeadlineText = sendSmsDeadlineText;
    this.sendSmsHomeworkText = sendSmsHomeworkText;
    this.startDateLabelText = startDateLabelText;
    this.startDateTimeText = startDateTimeText;
    this.submissionDateTimeText = submissionDateTimeText;
  }

  /**
   * This narrows ViewBinding's return type to RelativeLayout, so no cast is needed by callers.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  /**
   * If parent is null, attachToParent must be false, because true calls addView on parent
   * directly.
   */
  @NonNull
  public static HomeworkCreateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so the result is the layout's root, not parent. parent, when
    // given, still supplies the LayoutParams that the root's layout_ attributes produce.
    View root = inflater.inflate(R.layout.fragment_homework_create, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // The view is added to parent before bind runs, so a missing child throws while the new view
    // stays attached.
    return bind(root);
  }

  /**
   * Accepts any already inflated view whose root is a RelativeLayout. A different root type fails
   * with ClassCastException, but only after all 25 lookups succeed.
   */
  @NonNull
  public static HomeworkCreateBinding bind(@NonNull View rootView) {
    // Looks up every required child; on the first missing one, breaks out with its id.
    int id;
    // id is set before each search so that, after a break, the code below the block still knows
    // which id was missing.
    missingId: {
      // The order of lookups decides which id is reported. If both et_topic and tv_selected were
      // absent, the exception would name et_topic, the earlier check, and tv_selected would show
      // up only on the next attempt.
      id = R.id.b_done;
      Button doneButton = ViewBindings.findChildViewById(rootView, id);
      if (doneButton == null) {
        break missingId;
      }

      id = R.id.cb_late_submission;
      CheckBox lateSubmissionCheck = ViewBindings.findChildViewById(rootView, id);
      if (lateSubmissionCheck == null) {
        break missingId;
      }

      id = R.id.cb_send_sms_deadline;
      CheckBox sendSmsDeadlineCheck = ViewBindings.findChildViewById(rootView, id);
      if (sendSmsDeadlineCheck == null) {
        break missingId;
      }

      id = R.id.cb_send_sms_homework;
      CheckBox sendSmsHomeworkCheck = ViewBindings.findChildViewById(rootView, id);
      if (sendSmsHomeworkCheck == null) {
        break missingId;
      }

      id = R.id.et_notes;
      EditText notesInput = ViewBindings.findChildViewById(rootView, id);
      if (notesInput == null) {
        break missingId;
      }

      id = R.id.et_topic;
      EditText topicInput = ViewBindings.findChildViewById(rootView, id);
      if (topicInput == null) {
        break missingId;
      }

      id = R.id.iv_add_recipient;
      ImageView addRecipientIcon = ViewBindings.findChildViewById(rootView, id);
      if (addRecipientIcon == null) {
        break missingId;
      }

      id = R.id.iv_info_late;
      ImageView infoLateIcon = ViewBindings.findChildViewById(rootView, id);
      if (infoLateIcon == null) {
        break missingId;
      }

      id = R.id.ll_attach;
      LinearLayout layoutAttach = ViewBindings.findChildViewById(rootView, id);
      if (layoutAttach == null) {
        break missingId;
      }

      id = R.id.ll_btn_done;
      LinearLayout layoutBtnDone = ViewBindings.findChildViewById(rootView, id);
      if (layoutBtnDone == null) {
        break missingId;
      }

      id = R.id.ll_date_time;
      LinearLayout layoutDateTime = ViewBindings.findChildViewById(rootView, id);
      if (layoutDateTime == null) {
        break missingId;
      }

      id = R.id.ll_start_date_time;
      LinearLayout layoutStartDateTime = ViewBindings.findChildViewById(rootView, id);
      if (layoutStartDateTime == null) {
        break missingId;
      }

      id = R.id.ll_students;
      LinearLayout layoutStudents = ViewBindings.findChildViewById(rootView, id);
      if (layoutStudents == null) {
        break missingId;
      }

      // The three attachment lists are looked up one after another, in audio, docs, photos order.
      id = R.id.rv_attachments_audio;
      RecyclerView attachmentsAudioList = ViewBindings.findChildViewById(rootView, id);
      if (attachmentsAudioList == null) {
        break missingId;
      }

      id = R.id.rv_attachments_docs;
      RecyclerView attachmentsDocsList = ViewBindings.findChildViewById(rootView, id);
      if (attachmentsDocsList == null) {
        break missingId;
      }

      id = R.id.rv_attachments_photos;
      RecyclerView attachmentsPhotosList = ViewBindings.findChildViewById(rootView, id);
      if (attachmentsPhotosList == null) {
        break missingId;
      }

      id = R.id.tv_change_deadline;
      TextView changeDeadlineText = ViewBindings.findChildViewById(rootView, id);
      if (changeDeadlineText == null) {
        break missingId;
      }

      id = R.id.tv_change_start_date;
      TextView changeStartDateText = ViewBindings.findChildViewById(rootView, id);
      if (changeStartDateText == null) {
        break missingId;
      }

      id = R.id.tv_late_submission;
      TextView lateSubmissionText = ViewBindings.findChildViewById(rootView, id);
      if (lateSubmissionText == null) {
        break missingId;
      }

      id = R.id.tv_selected;
      TextView selectedText = ViewBindings.findChildViewById(rootView, id);
      if (selectedText == null) {
        break missingId;
      }

      id = R.id.tv_send_sms_deadline;
      TextView sendSmsDeadlineText = ViewBindings.findChildViewById(rootView, id);
      if (sendSmsDeadlineText == null) {
        break missingId;
      }

      id = R.id.tv_send_sms_homework;
      TextView sendSmsHomeworkText = ViewBindings.findChildViewById(rootView, id);
      if (sendSmsHomeworkText == null) {
        break missingId;
      }

      id = R.id.tv_start_date_label;
      TextView startDateLabelText = ViewBindings.findChildViewById(rootView, id);
      if (startDateLabelText == null) {
        break missingId;
      }

      id = R.id.tv_start_date_time;
      TextView startDateTimeText = ViewBindings.findChildViewById(rootView, id);
      if (startDateTimeText == null) {
        break missingId;
      }

      id = R.id.tv_submission_date_time;
      TextView submissionDateTimeText = ViewBindings.findChildViewById(rootView, id);
      if (submissionDateTimeText == null) {
        break missingId;
      }

      // This is reached only when every lookup returned a view. rootView is cast to RelativeLayout
      // here, last.
      return new HomeworkCreateBinding((RelativeLayout) rootView, doneButton, lateSubmissionCheck,
          sendSmsDeadlineCheck, sendSmsHomeworkCheck, notesInput, topicInput, addRecipientIcon,
          infoLateIcon, layoutAttach, layoutBtnDone, layoutDateTime, layoutStartDateTime,
          layoutStudents, attachmentsAudioList, attachmentsDocsList, attachmentsPhotosList,
          changeDeadlineText, changeStartDateText, lateSubmissionText, selectedText,
          sendSmsDeadlineText, sendSmsHomeworkText, startDateLabelText, startDateTimeText,
          submissionDateTimeText);
    }
    // getResourceName gives the readable package:type/entry name for the failing id, such as one
    // ending in id/et_topic. It can throw Resources.NotFoundException if the id is unknown to
    // rootView's resources.
    String missingId = rootView.getResources().getResourceName(id);
    // NullPointerException is thrown instead of returning null, so no caller receives a binding
    // with an empty field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
