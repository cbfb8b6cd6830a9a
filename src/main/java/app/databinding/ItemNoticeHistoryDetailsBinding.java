/*
 * Wraps item_notice_history_details by holding only its LinearLayout root, so no child views are
 * bound. inflate creates the view, and bind casts it and wraps it.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import co.thor.irjez.R;

/**
 * Binding for the details of one sent notice, from item_notice_history_details.
 */
public final class ItemNoticeHistoryDetailsBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  public ItemNoticeHistoryDetailsBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemNoticeHistoryDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent true needs a non-null parent, since addView is called on it after inflation;
   * the inflater is given parent only to build layout params.
   */
  @NonNull
  public static ItemNoticeHistoryDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_notice_history_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemNoticeHistoryDetailsBinding bind(@NonNull View rootView) {
    // Any LinearLayout root binds; a root of another type throws ClassCastException at this cast.
    return new ItemNoticeHistoryDetailsBinding((LinearLayout) rootView);
  }
}
