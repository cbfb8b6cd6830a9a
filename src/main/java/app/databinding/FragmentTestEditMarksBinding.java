/*
 * Gives typed access to the test mark-editing fragment layout, whose root is a ConstraintLayout.
 * The layout covers an upload button and progress area, a sections toggle and list, a total-marks
 * field, a student marks list and an included batch test item. inflate creates the tree and passes
 * the root to bind. bind resolves nineteen ids in a fixed order and wraps the included item in
 * ItemBatchTestBinding. Several field names differ from the ids they are bound to, so when editing
 * the layout, the mapping to check is the one in bind, not the field name.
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
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import co.thor.irjez.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FragmentTestEditMarksBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Bound from the view with id b_upload_marks.
   */
  @NonNull
  public final Button uploadMarksButton;

  @NonNull
  public final CheckBox cbEnableSections;

  @NonNull
  public final EditText etTotalMarks;

  /**
   * Holds the binding made from the view found under R.id.item_batch_test.
   */
  @NonNull
  public final ItemBatchTestBinding itemBatchTest;

  @NonNull
  public final ImageView ivEditMarks;

  /**
   * Bound from the view with id layout_rv_sections.
   */
  @NonNull
  public final LinearLayout llLayoutRvSections;

  @NonNull
  public final LinearLayout llAddSection;

  @NonNull
  public final LinearLayout llEditMarks;

  @NonNull
  public final LinearLayout llSectionsEnabled;

  /**
   * Bound from the view with id ll_sections_header, which must be a TextView, not a LinearLayout.
   */
  @NonNull
  public final TextView tvSectionsHeader;

  @NonNull
  public final LinearLayout llStudentList;

  @NonNull
  public final NestedScrollView nestedScrollView;

  @NonNull
  public final RecyclerView rvSections;

  @NonNull
  public final RecyclerView rvStudentsMarks;

  @NonNull
  public final TextView tvEditMaxMarks;

  @NonNull
  public final TextView tvNoSections;

  @NonNull
  public final ProgressBar pbUpload;

  @NonNull
  public final LinearLayout llUploadProgress;

  @NonNull
  public final LinearLayout llActions;

  /**
   * Only stores the references, in the order that bind passes them. Several parameters share a
   * type, so a swapped argument would compile and then point fields at the wrong views.
   */
  public FragmentTestEditMarksBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button uploadMarksButton, @NonNull CheckBox cbEnableSections,
      @NonNull EditText etTotalMarks, @NonNull ItemBatchTestBinding itemBatchTest,
      @NonNull ImageView ivEditMarks, @NonNull LinearLayout llLayoutRvSections,
      @NonNull LinearLayout llAddSection, @NonNull LinearLayout llEditMarks,
      @NonNull LinearLayout llSectionsEnabled, @NonNull TextView tvSectionsHeader,
      @NonNull LinearLayout llStudentList, @NonNull NestedScrollView nestedScrollView,
      @NonNull RecyclerView rvSections, @NonNull RecyclerView rvStudentsMarks,
      @NonNull TextView tvEditMaxMarks, @NonNull TextView tvNoSections, @NonNull ProgressBar pbUpload,
      @NonNull LinearLayout llUploadProgress, @NonNull LinearLayout llActions) {
    this.rootView = rootView;
    this.uploadMarksButton = uploadMarksButton;
    this.cbEnableSections = cbEnableSections;
    this.etTotalMarks = etTotalMarks;
    this.itemBatchTest = itemBatchTest;
    this.ivEditMarks = ivEditMarks;
    this.llLayoutRvSections = llLayoutRvSections;
    this.llAddSection = llAddSection;
    this.llEditMarks = llEditMarks;
    this.llSectionsEnabled = llSectionsEnabled;
    this.tvSectionsHeader = tvSectionsHeader;
    this.llStudentList = llStudentList;
    this.nestedScrollView = nestedScrollView;
    this.rvSections = rvSections;
    this.rvStudentsMarks = rvStudentsMarks;
    this.tvEditMaxMarks = tvEditMaxMarks;
    this.tvNoSections = tvNoSections;
    this.pbUpload = pbUpload;
    this.llUploadProgress = llUploadProgress;
    this.llActions = llActions;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTestEditMarksBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. With attachToParent true and a null parent,
    // addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.fragment_test_edit_marks, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTestEditMarksBinding bind(@NonNull View rootView) {
    // The id being looked up is kept so the error can name the missing view.
    int id;
    // Each step sets id and then searches. The first null result breaks out with id naming that
    // view. For example, if et_total_marks and rv_sections are both absent, the error names
    // et_total_marks, and later ids are not searched.
    missingId: {
      id = R.id.b_upload_marks;
      Button uploadMarksButton = ViewBindings.findChildViewById(rootView, id);
      if (uploadMarksButton == null) {
        break missingId;
      }

      id = R.id.cb_enable_sections;
      CheckBox cbEnableSections = ViewBindings.findChildViewById(rootView, id);
      if (cbEnableSections == null) {
        break missingId;
      }

      id = R.id.et_total_marks;
      EditText etTotalMarks = ViewBindings.findChildViewById(rootView, id);
      if (etTotalMarks == null) {
        break missingId;
      }

      id = R.id.item_batch_test;
      // The included item's root must be found before ItemBatchTestBinding.bind is called on it; a
      // null result breaks out first.
      View itemBatchTest = ViewBindings.findChildViewById(rootView, id);
      if (itemBatchTest == null) {
        break missingId;
      }
      ItemBatchTestBinding binding_itemBatchTest = ItemBatchTestBinding.bind(itemBatchTest);

      id = R.id.iv_edit_marks;
      ImageView ivEditMarks = ViewBindings.findChildViewById(rootView, id);
      if (ivEditMarks == null) {
        break missingId;
      }

      id = R.id.layout_rv_sections;
      LinearLayout llLayoutRvSections = ViewBindings.findChildViewById(rootView, id);
      if (llLayoutRvSections == null) {
        break missingId;
      }

      id = R.id.ll_add_section;
      LinearLayout llAddSection = ViewBindings.findChildViewById(rootView, id);
      if (llAddSection == null) {
        break missingId;
      }

      id = R.id.ll_edit_marks;
      LinearLayout llEditMarks = ViewBindings.findChildViewById(rootView, id);
      if (llEditMarks == null) {
        break missingId;
      }

      id = R.id.ll_sections_enabled;
      LinearLayout llSectionsEnabled = ViewBindings.findChildViewById(rootView, id);
      if (llSectionsEnabled == null) {
        break missingId;
      }

      id = R.id.ll_sections_header;
      // This assignment expects a TextView, so a view of another class under ll_sections_header
      // throws ClassCastException here rather than the missing-view error.
      TextView tvSectionsHeader = ViewBindings.findChildViewById(rootView, id);
      if (tvSectionsHeader == null) {
        break missingId;
      }

      id = R.id.ll_student_list;
      LinearLayout llStudentList = ViewBindings.findChildViewById(rootView, id);
      if (llStudentList == null) {
        break missingId;
      }

      id = R.id.nestedScrollView;
      NestedScrollView nestedScrollView = ViewBindings.findChildViewById(rootView, id);
      if (nestedScrollView == null) {
        break missingId;
      }

      id = R.id.rv_sections;
      RecyclerView rvSections = ViewBindings.findChildViewById(rootView, id);
      if (rvSections == null) {
        break missingId;
      }

      id = R.id.rv_students_marks;
      RecyclerView rvStudentsMarks = ViewBindings.findChildViewById(rootView, id);
      if (rvStudentsMarks == null) {
        break missingId;
      }

      id = R.id.tv_edit_max_marks;
      TextView tvEditMaxMarks = ViewBindings.findChildViewById(rootView, id);
      if (tvEditMaxMarks == null) {
        break missingId;
      }

      id = R.id.tv_no_sections;
      TextView tvNoSections = ViewBindings.findChildViewById(rootView, id);
      if (tvNoSections == null) {
        break missingId;
      }

      id = R.id.pb_upload;
      // The upload progress bar and its container are separate lookups, and both are required.
      ProgressBar pbUpload = ViewBindings.findChildViewById(rootView, id);
      if (pbUpload == null) {
        break missingId;
      }

      id = R.id.ll_upload_progress;
      LinearLayout llUploadProgress = ViewBindings.findChildViewById(rootView, id);
      if (llUploadProgress == null) {
        break missingId;
      }

      id = R.id.ll_actions;
      LinearLayout llActions = ViewBindings.findChildViewById(rootView, id);
      if (llActions == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only after every child is found. A root of another
      // type therefore fails here with ClassCastException, not with a missing-id message.
      return new FragmentTestEditMarksBinding((ConstraintLayout) rootView, uploadMarksButton,
          cbEnableSections, etTotalMarks, binding_itemBatchTest, ivEditMarks, llLayoutRvSections,
          llAddSection, llEditMarks, llSectionsEnabled, tvSectionsHeader, llStudentList,
          nestedScrollView, rvSections, rvStudentsMarks, tvEditMaxMarks, tvNoSections, pbUpload,
          llUploadProgress, llActions);
    }
    // Reached only through a break. The message carries the full resource name of the first id
    // that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
