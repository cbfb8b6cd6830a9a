/*
 * Keeps two nullable strings, heading and emblem, and copies them into their text views during the
 * data binding pass. Setters store the value, mark a dirty bit, notify observers and ask for a
 * rebind. executeBindings later clears all bits at once and updates only the views whose bit, or
 * the full-rebind bit, was set. Construction maps the view tree once and invalidates everything,
 * so the first pass writes both texts even while they are null.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import co.thor.irjez.BR;
import co.thor.irjez.R;

/**
 * Data binding for the heading row of a bundle recommendation, from item_header_bundle_layout:
 * the variables heading and emblem are shown in their two text views.
 */
public class HeaderItemBinding extends ViewDataBinding {

  /**
   * Maps the two text view ids to slots 1 and 2 of the array that mapBindings builds; slot 0 is
   * the root, which gives the size of 3 passed below.
   */
  private static final SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.tvBundleHeading, 1);
    sViewsWithIds.put(R.id.tvBundleEmblem, 2);
  }

  @NonNull
  public final LinearLayout llHeader;

  @NonNull
  public final TextView tvBundleHeading;

  @NonNull
  public final TextView tvBundleEmblem;

  @Nullable
  private String mHeading;

  @Nullable
  private String mEmblem;

  // 0x1: heading changed, 0x2: emblem changed, 0x4: full rebind
  private long mDirtyFlags = 0xffffffffffffffffL;

  public HeaderItemBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, null, sViewsWithIds));
  }

  private HeaderItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0);
    this.llHeader = (LinearLayout) bindings[0];
    this.tvBundleHeading = (TextView) bindings[1];
    this.tvBundleEmblem = (TextView) bindings[2];
    // The root carries the layout tag only until it is bound.
    this.llHeader.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Nullable
  public String getHeading() {
    return mHeading;
  }

  public void setHeading(@Nullable String heading) {
    this.mHeading = heading;
    // The flag is set under the same monitor that executeBindings uses to read and clear it, so a
    // change is never lost between the read and the clear.
    synchronized (this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.heading);
    super.requestRebind();
  }

  @Nullable
  public String getEmblem() {
    return mEmblem;
  }

  public void setEmblem(@Nullable String emblem) {
    this.mEmblem = emblem;
    synchronized (this) {
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(BR.emblem);
    super.requestRebind();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // Assigning 0x4 instead of OR-ing drops any single-field bits. The masks 0x5 and 0x6 both
      // include 0x4, so both texts are still rewritten.
      mDirtyFlags = 0x4L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      return mDirtyFlags != 0;
    }
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    // Generic way to set a variable by its BR id. A non-String value for either id throws
    // ClassCastException, and an unknown id returns false so the caller can tell that nothing was
    // set.
    if (variableId == BR.heading) {
      setHeading((String) variable);
      return true;
    }
    if (variableId == BR.emblem) {
      setEmblem((String) variable);
      return true;
    }
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags;
    synchronized (this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    // Example: after only setEmblem the flags are 0x2. Since 0x2 & 0x5 is 0, the heading is
    // skipped; since 0x2 & 0x6 is 2, the emblem is written.
    if ((dirtyFlags & 0x5L) != 0) {
      TextViewBindingAdapter.setText(tvBundleHeading, mHeading);
    }
    if ((dirtyFlags & 0x6L) != 0) {
      TextViewBindingAdapter.setText(tvBundleEmblem, mEmblem);
    }
  }

  @NonNull
  public static HeaderItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return DataBindingUtil.inflate(inflater, R.layout.item_header_bundle_layout, root, attachToRoot);
  }

  @NonNull
  public static HeaderItemBinding bind(@NonNull View view) {
    return DataBindingUtil.bind(view);
  }
}
