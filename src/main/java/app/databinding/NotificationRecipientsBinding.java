/*
 * Exposes the widgets of the activity_notification_recipients layout as final fields: a
 * RelativeLayout root, a Button, a CardView, two LinearLayout headers, three RecyclerViews, a
 * Toolbar and eight TextViews. inflate builds the tree from that layout and hands the root to
 * bind, which resolves all fifteen children by ID before calling the constructor. The result is
 * all-or-nothing: either every field is set, or bind throws and names the first child it failed to
 * find.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import co.thor.irjez.R;

/**
 * Implementing ViewBinding lets code that only knows the interface reach the root through getRoot.
 */
public final class NotificationRecipientsBinding implements androidx.viewbinding.ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final Button bDone;

  @NonNull
  public final CardView cvDone;

  @NonNull
  public final LinearLayout llBatchsHeader;

  @NonNull
  public final LinearLayout llCourseHeader;

  @NonNull
  public final RecyclerView rvAppDownloads;

  @NonNull
  public final RecyclerView rvBatches;

  @NonNull
  public final RecyclerView rvCourses;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvAppDownloadsLabel;

  @NonNull
  public final TextView tvBatchRecipientCount;

  @NonNull
  public final TextView tvBatchViewAll;

  @NonNull
  public final TextView tvBatchesLabel;

  @NonNull
  public final TextView tvCourseRecipientCount;

  @NonNull
  public final TextView tvCourseViewAll;

  @NonNull
  public final TextView tvCoursesLabel;

  /**
   * The constructor copies references without any checks. Only bind verifies that the views exist,
   * so building an instance directly relies on the caller passing views from one tree.
   */
  public NotificationRecipientsBinding(@NonNull RelativeLayout rootView, @NonNull Button bDone,
      @NonNull CardView cvDone, @NonNull LinearLayout llBatchsHeader,
      @NonNull LinearLayout llCourseHeader, @NonNull RecyclerView rvAppDownloads,
      @NonNull RecyclerView rvBatches, @NonNull RecyclerView rvCourses,
      @NonNull Toolbar toolbar, @NonNull TextView tvAppDownloadsLabel,
      @NonNull TextView tvBatchRecipientCount, @NonNull TextView tvBatchViewAll,
      @NonNull TextView tvBatchesLabel, @NonNull TextView tvCourseRecipientCount,
      @NonNull TextView tvCourseViewAll, @NonNull TextView tvCoursesLabel) {
    this.rootView = rootView;
    this.bDone = bDone;
    this.cvDone = cvDone;
    this.llBatchsHeader = llBatchsHeader;
    this.llCourseHeader = llCourseHeader;
    this.rvAppDownloads = rvAppDownloads;
    this.rvBatches = rvBatches;
    this.rvCourses = rvCourses;
    this.toolbar = toolbar;
    this.tvAppDownloadsLabel = tvAppDownloadsLabel;
    this.tvBatchRecipientCount = tvBatchRecipientCount;
    this.tvBatchViewAll = tvBatchViewAll;
    this.tvBatchesLabel = tvBatchesLabel;
    this.tvCourseRecipientCount = tvCourseRecipientCount;
    this.tvCourseViewAll = tvCourseViewAll;
    this.tvCoursesLabel = tvCoursesLabel;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NotificationRecipientsBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent: the root is created without container layout
    // parameters and left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NotificationRecipientsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater size the root for that container
    // without adding it. The explicit addView that follows does the attaching, and it throws
    // NullPointerException if attachToParent is true but parent is null.
    View root = inflater.inflate(R.layout.activity_notification_recipients, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NotificationRecipientsBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores the ID before searching beneath rootView, so a break leaves id on the first
    // missing view. Lookups run in declaration order: if b_done and tv_courses_label are both
    // absent, the block exits at b_done and tv_courses_label is never searched.
    missingId: {
      id = R.id.b_done;
      Button bDone = (Button) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (bDone == null) {
        break missingId;
      }

      id = R.id.cv_done;
      CardView cvDone = (CardView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (cvDone == null) {
        break missingId;
      }

      id = R.id.ll_batchs_header;
      // Each cast assumes the view carrying this ID has the declared class. A mismatch raises
      // ClassCastException instead of taking the missing-ID path.
      LinearLayout llBatchsHeader = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (llBatchsHeader == null) {
        break missingId;
      }

      id = R.id.ll_course_header;
      LinearLayout llCourseHeader = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (llCourseHeader == null) {
        break missingId;
      }

      id = R.id.rv_app_downloads;
      RecyclerView rvAppDownloads = (RecyclerView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (rvAppDownloads == null) {
        break missingId;
      }

      id = R.id.rv_batches;
      RecyclerView rvBatches = (RecyclerView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (rvBatches == null) {
        break missingId;
      }

      id = R.id.rv_courses;
      RecyclerView rvCourses = (RecyclerView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (rvCourses == null) {
        break missingId;
      }

      // R.id.toolbar is also looked up by the other bindings. The search is confined to
      // descendants of this rootView, so the shared ID resolves within this layout's own tree.
      id = R.id.toolbar;
      Toolbar toolbar = (Toolbar) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_app_downloads_label;
      TextView tvAppDownloadsLabel = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (tvAppDownloadsLabel == null) {
        break missingId;
      }

      id = R.id.tv_batch_recipient_count;
      TextView tvBatchRecipientCount = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (tvBatchRecipientCount == null) {
        break missingId;
      }

      id = R.id.tv_batch_view_all;
      TextView tvBatchViewAll = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (tvBatchViewAll == null) {
        break missingId;
      }

      id = R.id.tv_batches_label;
      TextView tvBatchesLabel = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (tvBatchesLabel == null) {
        break missingId;
      }

      id = R.id.tv_course_recipient_count;
      TextView tvCourseRecipientCount = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (tvCourseRecipientCount == null) {
        break missingId;
      }

      id = R.id.tv_course_view_all;
      TextView tvCourseViewAll = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (tvCourseViewAll == null) {
        break missingId;
      }

      id = R.id.tv_courses_label;
      TextView tvCoursesLabel = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (tvCoursesLabel == null) {
        break missingId;
      }

      // Reached only when all fifteen lookups succeeded. The root cast throws ClassCastException
      // if the bound view is not a RelativeLayout.
      return new NotificationRecipientsBinding((RelativeLayout) rootView, bDone, cvDone,
          llBatchsHeader, llCourseHeader, rvAppDownloads, rvBatches, rvCourses, toolbar,
          tvAppDownloadsLabel, tvBatchRecipientCount, tvBatchViewAll, tvBatchesLabel,
          tvCourseRecipientCount, tvCourseViewAll, tvCoursesLabel);
    }
    // The local missingId reuses the label's name, which Java allows because labels and variables
    // live in separate namespaces.
    String missingId = rootView.getResources().getResourceName(id);
    // The exception is a NullPointerException carrying the resource name, for example one ending
    // in id/b_done when that button is absent.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
