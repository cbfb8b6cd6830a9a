/*
 * Binds one recommended-course row as a data-binding class with a single variable, a Key, which it
 * writes into two TextViews. Every other view is exposed as a field for outside code to fill.
 * Construction maps the inflated tree into a 13-slot array, takes each view out by index and
 * schedules a first full bind. setKey and invalidateAll raise bits in mDirtyFlags under the
 * object's lock and request a rebind. executeBindings later takes and clears those bits, and
 * writes the texts only when one of them is set.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import co.classplus.app.data.model.bundlerecommendation.Key;
import co.thor.irjez.BR;
import co.thor.irjez.R;

/**
 * Data binding for one course of a bundle recommendation, from item_recommend_course: the
 * variable key shows its name and its label's text; the adapter sets prices, tag and buttons.
 */
public class CourseItemBinding extends ViewDataBinding {

  /**
   * Maps each layout view id to its slot in the array that mapBindings fills. Slot 0 is not in
   * this map; the constructor reads it as the root llCourse, so slots 1 to 12 line up with the
   * casts that follow.
   */
  private static final SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.courseImage, 1);
    sViewsWithIds.put(R.id.popularTextView, 2);
    sViewsWithIds.put(R.id.tvCourseName, 3);
    sViewsWithIds.put(R.id.priceTextView, 4);
    sViewsWithIds.put(R.id.originalPrice, 5);
    sViewsWithIds.put(R.id.discountTextView, 6);
    sViewsWithIds.put(R.id.tagCardView, 7);
    sViewsWithIds.put(R.id.triangleView, 8);
    sViewsWithIds.put(R.id.triangle, 9);
    sViewsWithIds.put(R.id.tagTextView, 10);
    sViewsWithIds.put(R.id.langChipButton, 11);
    sViewsWithIds.put(R.id.langDropDown, 12);
  }

  @NonNull
  public final LinearLayout llCourse;

  @NonNull
  public final ImageView courseImage;

  @NonNull
  public final TextView popularTextView;

  @NonNull
  public final TextView tvCourseName;

  @NonNull
  public final TextView priceTextView;

  @NonNull
  public final TextView originalPrice;

  @NonNull
  public final TextView discountTextView;

  @NonNull
  public final LinearLayout tagCardView;

  @NonNull
  public final ImageView triangleView;

  @NonNull
  public final View triangle;

  @NonNull
  public final TextView tagTextView;

  @NonNull
  public final TextView langChipButton;

  @NonNull
  public final ImageView langDropDown;

  @Nullable
  private Key mKey;

  // 0x1: key changed, 0x2: full rebind
  private long mDirtyFlags = 0xffffffffffffffffL;

  public CourseItemBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // The count 13 must be the highest slot plus one; a smaller array would make the read of
    // bindings[12] fail.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 13, null, sViewsWithIds));
  }

  private CourseItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0);
    this.llCourse = (LinearLayout) bindings[0];
    this.courseImage = (ImageView) bindings[1];
    this.popularTextView = (TextView) bindings[2];
    this.tvCourseName = (TextView) bindings[3];
    this.priceTextView = (TextView) bindings[4];
    this.originalPrice = (TextView) bindings[5];
    this.discountTextView = (TextView) bindings[6];
    this.tagCardView = (LinearLayout) bindings[7];
    this.triangleView = (ImageView) bindings[8];
    this.triangle = (View) bindings[9];
    this.tagTextView = (TextView) bindings[10];
    this.langChipButton = (TextView) bindings[11];
    this.langDropDown = (ImageView) bindings[12];
    // The root carries the layout tag only until it is bound.
    this.llCourse.setTag(null);
    setRootTag(root);
    // Sets the full-rebind bit so the first pending bind writes the texts even if setKey is never
    // called. In that case the key is null and both views get null text.
    invalidateAll();
  }

  @Nullable
  public Key getKey() {
    return mKey;
  }

  public void setKey(@Nullable Key key) {
    this.mKey = key;
    synchronized (this) {
      // The bit is ORed in, so it adds to a pending full-rebind bit instead of replacing it.
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.key);
    super.requestRebind();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // This is a plain assignment, so a pending 0x1 bit is dropped. Nothing is lost, because
      // executeBindings tests the mask 0x3 and rewrites both texts for either bit.
      mDirtyFlags = 0x2L;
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
    if (variableId == BR.key) {
      // An object of any other type makes this cast throw ClassCastException; null passes and
      // clears the key. For any other id the method returns false, which tells the caller the
      // layout has no such variable.
      setKey((Key) variable);
      return true;
    }
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // The super call registers 0 observed fields, so no field change arrives here and nothing is
    // rebound from this path.
    return false;
  }

  /** The key's name and its label's text (empty when there is no key or label). */
  @Override
  protected void executeBindings() {
    long dirtyFlags;
    synchronized (this) {
      // The flags are copied and zeroed under the lock. A setKey that arrives while the texts are
      // being written therefore raises a fresh bit for the next pass instead of being wiped.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    Key key = mKey;
    // Example: after only setKey the flags are 0x1, and 0x1 & 0x3 = 0x1, so both texts are
    // rewritten. When the flags are 0, neither view is touched.
    if ((dirtyFlags & 0x3L) != 0) {
      TextViewBindingAdapter.setText(tvCourseName, key == null ? null : key.getName());
      TextViewBindingAdapter.setText(popularTextView,
          key == null || key.getLabel() == null ? null : key.getLabel().getText());
    }
  }

  @NonNull
  public static CourseItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return DataBindingUtil.inflate(inflater, R.layout.item_recommend_course, root, attachToRoot);
  }

  @NonNull
  public static CourseItemBinding bind(@NonNull View view) {
    return DataBindingUtil.bind(view);
  }
}
