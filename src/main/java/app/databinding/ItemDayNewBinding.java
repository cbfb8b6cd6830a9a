/*
 * Wraps a day row layout, item_day_new, exposing its RecyclerView and three TextViews through
 * final fields. inflate creates the row and passes it to bind. bind casts the root, then checks
 * four child ids in order and throws on the first one absent.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import co.thor.irjez.R;

public final class ItemDayNewBinding implements androidx.viewbinding.ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  /**
   * Always the same object as rootView, because bind passes the one cast root for both parameters.
   */
  @NonNull
  public final RelativeLayout itemRoot;

  @NonNull
  public final RecyclerView rvTiming;

  @NonNull
  public final TextView tvAddNew;

  @NonNull
  public final TextView tvDayName;

  @NonNull
  public final TextView tvRemoveDay;

  public ItemDayNewBinding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout itemRoot,
      @NonNull RecyclerView rvTiming, @NonNull TextView tvAddNew, @NonNull TextView tvDayName,
      @NonNull TextView tvRemoveDay) {
    this.rootView = rootView;
    this.itemRoot = itemRoot;
    this.rvTiming = rvTiming;
    this.tvAddNew = tvAddNew;
    this.tvDayName = tvDayName;
    this.tvRemoveDay = tvRemoveDay;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * parent may be null only when attachToParent is false, since parent.addView is called
   * otherwise. Passing false to the inflater keeps it from attaching the row itself.
   */
  @NonNull
  public static ItemDayNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_day_new, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDayNewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The root is cast instead of looked up, because findChildViewById searches only below
      // rootView. A root that is not a RelativeLayout throws ClassCastException here, before any
      // child is checked.
      RelativeLayout itemRoot = (RelativeLayout) rootView;

      id = R.id.rv_timing;
      RecyclerView rvTiming = (RecyclerView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (rvTiming == null) {
        break missingId;
      }

      id = R.id.tv_add_new;
      TextView tvAddNew = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (tvAddNew == null) {
        break missingId;
      }

      id = R.id.tv_day_name;
      TextView tvDayName = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (tvDayName == null) {
        break missingId;
      }

      id = R.id.tv_remove_day;
      TextView tvRemoveDay = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (tvRemoveDay == null) {
        break missingId;
      }

      // The cast root fills both the rootView and the itemRoot parameters.
      return new ItemDayNewBinding(itemRoot, itemRoot, rvTiming, tvAddNew,
          tvDayName, tvRemoveDay);
    }
    // id holds the lookup that broke out. For example, it is R.id.tv_add_new when rv_timing exists
    // but tv_add_new does not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
