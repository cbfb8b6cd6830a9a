/*
 * Binds the views of the activity_batch_settings layout to typed final fields, so callers can
 * reach them without doing their own lookups. A caller either inflates the layout through one of
 * the inflate overloads, which both end in bind, or passes an already inflated view straight to
 * bind. bind looks up each required child beneath the root in a fixed order and throws on the
 * first one it cannot find. Two of those children are included layouts, and each is wrapped in its
 * own binding class. Once built, the object keeps the same view instances, and getRoot returns the
 * layout's top RelativeLayout.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.thor.irjez.R;

public final class BatchSettingsBinding implements ViewBinding {

  /**
   * The layout's top view, the same object that bind received; getRoot returns it.
   */
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final TextView facultyPermission;

  /**
   * This is not a view but the binding of an included layout, built from the view found under
   * item_name_number_chevron; that layout's own views are reached through it.
   */
  @NonNull
  public final ItemNameNumberChevronBinding itemNameNumberChevron;

  @NonNull
  public final LinearLayout llArchiveBatch;

  @NonNull
  public final LinearLayout llDelete;

  @NonNull
  public final LinearLayout llDuplicate;

  @NonNull
  public final LinearLayout llEditInfo;

  @NonNull
  public final LinearLayout llEditTimings;

  /**
   * Despite the ll prefix, this holds a HelpVideosBinding for the included layout with id
   * ll_help_videos, not a LinearLayout.
   */
  @NonNull
  public final HelpVideosBinding llHelpVideos;

  @NonNull
  public final LinearLayout llNoFaculty;

  @NonNull
  public final LinearLayout llReorderTabs;

  @NonNull
  public final LinearLayout llResourceMgmnt;

  @NonNull
  public final LinearLayout llUnarchiveBatch;

  @NonNull
  public final TextView manageFacultyPermission;

  @NonNull
  public final RelativeLayout rlOwner;

  @NonNull
  public final RecyclerView rvBatchPermissions;

  @NonNull
  public final RecyclerView rvCoOwners;

  @NonNull
  public final Switch switchAnnouncements;

  @NonNull
  public final Switch switchAttendance;

  @NonNull
  public final Switch switchEditBatch;

  @NonNull
  public final Switch switchHomeworkMgmnt;

  @NonNull
  public final Switch switchResources;

  @NonNull
  public final Switch switchStudentMgmnt;

  @NonNull
  public final Switch switchTest;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvAddCoOwner;

  @NonNull
  public final TextView tvCoOwners;

  @NonNull
  public final TextView tvFacultyNote;

  /**
   * Only assigns fields, with no lookup or checking; bind is the path that ensures every argument
   * was found in one inflated tree.
   */
  public BatchSettingsBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView facultyPermission,
      @NonNull ItemNameNumberChevronBinding itemNameNumberChevron,
      @NonNull LinearLayout llArchiveBatch, @NonNull LinearLayout llDelete,
      @NonNull LinearLayout llDuplicate, @NonNull LinearLayout llEditInfo,
      @NonNull LinearLayout llEditTimings, @NonNull HelpVideosBinding llHelpVideos,
      @NonNull LinearLayout llNoFaculty, @NonNull LinearLayout llReorderTabs,
      @NonNull LinearLayout llResourceMgmnt, @NonNull LinearLayout llUnarchiveBatch,
      @NonNull TextView manageFacultyPermission, @NonNull RelativeLayout rlOwner,
      @NonNull RecyclerView rvBatchPermissions, @NonNull RecyclerView rvCoOwners,
      @NonNull Switch switchAnnouncements, @NonNull Switch switchAttendance,
      @NonNull Switch switchEditBatch, @NonNull Switch switchHomeworkMgmnt,
      @NonNull Switch switchResources, @NonNull Switch switchStudentMgmnt,
      @NonNull Switch switchTest, @NonNull Toolbar toolbar, @NonNull TextView tvAddCoOwner,
      @NonNull TextView tvCoOwners, @NonNull TextView tvFacultyNote) {
    this.rootView = rootView;
    this.facultyPermission = facultyPermission;
    this.itemNameNumberChevron = itemNameNumberChevron;
    this.llArchiveBatch = llArchiveBatch;
    this.llDelete = llDelete;
    this.llDuplicate = llDuplicate;
    this.llEditInfo = llEditInfo;
    this.llEditTimings = llEditTimings;
    this.llHelpVideos = llHelpVideos;
    this.llNoFaculty = llNoFaculty;
    this.llReorderTabs = llReorderTabs;
    this.llResourceMgmnt = llResourceMgmnt;
    this.llUnarchiveBatch = llUnarchiveBatch;
    this.manageFacultyPermission = manageFacultyPermission;
    this.rlOwner = rlOwner;
    this.rvBatchPermissions = rvBatchPermissions;
    this.rvCoOwners = rvCoOwners;
    this.switchAnnouncements = switchAnnouncements;
    this.switchAttendance = switchAttendance;
    this.switchEditBatch = switchEditBatch;
    this.switchHomeworkMgmnt = switchHomeworkMgmnt;
    this.switchResources = switchResources;
    this.switchStudentMgmnt = switchStudentMgmnt;
    this.switchTest = switchTest;
    this.toolbar = toolbar;
    this.tvAddCoOwner = tvAddCoOwner;
    this.tvCoOwners = tvCoOwners;
    this.tvFacultyNote = tvFacultyNote;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's layout parameters are not resolved against any
   * container and attaching is left to the caller.
   */
  @NonNull
  public static BatchSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BatchSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never told to attach, because with attachment it would return parent instead
    // of the inflated root, and bind needs the root. parent is still passed so the root's layout
    // attributes get parameters for that container.
    View root = inflater.inflate(R.layout.activity_batch_settings, parent, false);
    // On this path parent must not be null, since addView is called on it; the view is added
    // before bind runs, so a missing-view exception still leaves it attached.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BatchSettingsBinding bind(@NonNull View rootView) {
    // id always holds the id of the lookup in progress, so after a break it names the view that
    // was not found.
    int id;
    // Every lookup below breaks out of this labelled block on null, which skips the return and
    // falls through to the throw; reaching the end of the block means all views were found.
    missingId: {
      id = R.id.faculty_permission;
      // findChildViewById is generic, so the declared type acts as an implicit cast: a view with
      // this id but of another class throws ClassCastException here instead of taking the
      // missing-id path.
      TextView facultyPermission = ViewBindings.findChildViewById(rootView, id);
      if (facultyPermission == null) {
        break missingId;
      }

      id = R.id.item_name_number_chevron;
      // Kept as a plain View and handed to ItemNameNumberChevronBinding.bind, whose result is the
      // binding stored in the field.
      View itemNameNumberChevron = ViewBindings.findChildViewById(rootView, id);
      if (itemNameNumberChevron == null) {
        break missingId;
      }
      ItemNameNumberChevronBinding binding_itemNameNumberChevron = ItemNameNumberChevronBinding.bind(itemNameNumberChevron);

      id = R.id.ll_archive_batch;
      LinearLayout llArchiveBatch = ViewBindings.findChildViewById(rootView, id);
      if (llArchiveBatch == null) {
        break missingId;
      }

      id = R.id.ll_delete;
      LinearLayout llDelete = ViewBindings.findChildViewById(rootView, id);
      if (llDelete == null) {
        break missingId;
      }

      id = R.id.ll_duplicate;
      LinearLayout llDuplicate = ViewBindings.findChildViewById(rootView, id);
      if (llDuplicate == null) {
        break missingId;
      }

      id = R.id.ll_edit_info;
      LinearLayout llEditInfo = ViewBindings.findChildViewById(rootView, id);
      if (llEditInfo == null) {
        break missingId;
      }

      id = R.id.ll_edit_timings;
      LinearLayout llEditTimings = ViewBindings.findChildViewById(rootView, id);
      if (llEditTimings == null) {
        break missingId;
      }

      id = R.id.ll_help_videos;
      View llHelpVideos = ViewBindings.findChildViewById(rootView, id);
      if (llHelpVideos == null) {
        break missingId;
      }
      // Same pattern as the chevron include: the found view is wrapped by HelpVideosBinding.bind,
      // and the wrapper, not the raw view, is passed to the constructor.
      HelpVideosBinding binding_llHelpVideos = HelpVideosBinding.bind(llHelpVideos);

      id = R.id.ll_no_faculty;
      LinearLayout llNoFaculty = ViewBindings.findChildViewById(rootView, id);
      if (llNoFaculty == null) {
        break missingId;
      }

      id = R.id.ll_reorder_tabs;
      LinearLayout llReorderTabs = ViewBindings.findChildViewById(rootView, id);
      if (llReorderTabs == null) {
        break missingId;
      }

      id = R.id.ll_resource_mgmnt;
      LinearLayout llResourceMgmnt = ViewBindings.findChildViewById(rootView, id);
      if (llResourceMgmnt == null) {
        break missingId;
      }

      id = R.id.ll_unarchive_batch;
      LinearLayout llUnarchiveBatch = ViewBindings.findChildViewById(rootView, id);
      if (llUnarchiveBatch == null) {
        break missingId;
      }

      id = R.id.manage_faculty_permission;
      TextView manageFacultyPermission = ViewBindings.findChildViewById(rootView, id);
      if (manageFacultyPermission == null) {
        break missingId;
      }

      id = R.id.rl_owner;
      RelativeLayout rlOwner = ViewBindings.findChildViewById(rootView, id);
      if (rlOwner == null) {
        break missingId;
      }

      id = R.id.rv_batch_permissions;
      RecyclerView rvBatchPermissions = ViewBindings.findChildViewById(rootView, id);
      if (rvBatchPermissions == null) {
        break missingId;
      }

      id = R.id.rv_co_owners;
      RecyclerView rvCoOwners = ViewBindings.findChildViewById(rootView, id);
      if (rvCoOwners == null) {
        break missingId;
      }

      id = R.id.switch_announcements;
      Switch switchAnnouncements = ViewBindings.findChildViewById(rootView, id);
      if (switchAnnouncements == null) {
        break missingId;
      }

      id = R.id.switch_attendance;
      Switch switchAttendance = ViewBindings.findChildViewById(rootView, id);
      if (switchAttendance == null) {
        break missingId;
      }

      id = R.id.switch_edit_batch;
      Switch switchEditBatch = ViewBindings.findChildViewById(rootView, id);
      if (switchEditBatch == null) {
        break missingId;
      }

      id = R.id.switch_homework_mgmnt;
      Switch switchHomeworkMgmnt = ViewBindings.findChildViewById(rootView, id);
      if (switchHomeworkMgmnt == null) {
        break missingId;
      }

      id = R.id.switch_resources;
      Switch switchResources = ViewBindings.findChildViewById(rootView, id);
      if (switchResources == null) {
        break missingId;
      }

      id = R.id.switch_student_mgmnt;
      Switch switchStudentMgmnt = ViewBindings.findChildViewById(rootView, id);
      if (switchStudentMgmnt == null) {
        break missingId;
      }

      id = R.id.switch_test;
      Switch switchTest = ViewBindings.findChildViewById(rootView, id);
      if (switchTest == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_add_co_owner;
      TextView tvAddCoOwner = ViewBindings.findChildViewById(rootView, id);
      if (tvAddCoOwner == null) {
        break missingId;
      }

      id = R.id.tv_co_owners;
      TextView tvCoOwners = ViewBindings.findChildViewById(rootView, id);
      if (tvCoOwners == null) {
        break missingId;
      }

      id = R.id.tv_faculty_note;
      TextView tvFacultyNote = ViewBindings.findChildViewById(rootView, id);
      if (tvFacultyNote == null) {
        break missingId;
      }

      // The cast requires the inflated root to be a RelativeLayout; any other root type fails here
      // with ClassCastException, even though all children were found.
      return new BatchSettingsBinding((RelativeLayout) rootView, facultyPermission,
          binding_itemNameNumberChevron, llArchiveBatch, llDelete, llDuplicate, llEditInfo,
          llEditTimings, binding_llHelpVideos, llNoFaculty, llReorderTabs, llResourceMgmnt,
          llUnarchiveBatch, manageFacultyPermission, rlOwner, rvBatchPermissions, rvCoOwners,
          switchAnnouncements, switchAttendance, switchEditBatch, switchHomeworkMgmnt,
          switchResources, switchStudentMgmnt, switchTest, toolbar, tvAddCoOwner, tvCoOwners,
          tvFacultyNote);
    }
    // getResourceName returns the full package-qualified type/entry name, so a missing ll_delete,
    // for example, yields the message prefix followed by that qualified id/ll_delete name.
    String missingId = rootView.getResources().getResourceName(id);
    // Because the lookups run in the order above, only the first missing view is reported, even if
    // several are absent.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
