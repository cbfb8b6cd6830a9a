/*
 * Holds the views of bottom_sheet_filter: filter rows, checkboxes, a class-type radio group, and
 * reset, cancel and apply controls under a LinearLayout root. All lookups happen in the private
 * constructor through findViewById. bind therefore only casts the root and passes it on.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import co.thor.irjez.R;

/** Holds the views of bottom_sheet_filter (the timetable's filter sheet). */
public final class BottomSheetFilterBinding implements ViewBinding {

  @NonNull
  public final LinearLayout rootView;
  @NonNull
  public final LinearLayout llMyClasses;
  @NonNull
  public final LinearLayout llFilterOne;
  @NonNull
  public final LinearLayout llFilterTwo;
  @NonNull
  public final LinearLayout llFilterThree;
  @NonNull
  public final CheckBox cbMyClasses;
  @NonNull
  public final CheckBox cbFilterTwo;
  @NonNull
  public final CheckBox cbFilterThree;
  /**
   * A RadioGroup, so at most one class type is checked at a time.
   */
  @NonNull
  public final RadioGroup rgClassType;
  @NonNull
  public final TextView tvReset;
  @NonNull
  public final TextView tvCancel;
  @NonNull
  public final Button btnApply;

  /**
   * Reads every field once here, so the root must already hold all of its children.
   */
  private BottomSheetFilterBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
    this.llMyClasses = rootView.findViewById(R.id.ll_my_classes);
    this.llFilterOne = rootView.findViewById(R.id.ll_filter_one);
    this.llFilterTwo = rootView.findViewById(R.id.ll_filter_two);
    this.llFilterThree = rootView.findViewById(R.id.ll_filter_three);
    this.cbMyClasses = rootView.findViewById(R.id.cb_my_classes);
    this.cbFilterTwo = rootView.findViewById(R.id.cb_filter_two);
    this.cbFilterThree = rootView.findViewById(R.id.cb_filter_three);
    this.rgClassType = rootView.findViewById(R.id.rg_class_type);
    this.tvReset = rootView.findViewById(R.id.tv_reset);
    this.tvCancel = rootView.findViewById(R.id.tv_cancel);
    this.btnApply = rootView.findViewById(R.id.btn_apply);
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSheetFilterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetFilterBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is added to the parent separately, so bind always receives the sheet's own root.
    View root = inflater.inflate(R.layout.bottom_sheet_filter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSheetFilterBinding bind(@NonNull View rootView) {
    // Throws ClassCastException if the root is not a LinearLayout.
    return new BottomSheetFilterBinding((LinearLayout) rootView);
  }
}
