/*
 * Maps the views of item_section_layout into fields and keeps one dirty flag for the data binding
 * runtime. The constructor collects the views into a two-slot array, marks the binding dirty and
 * requests a rebind. executeBindings later clears the flag without touching any view.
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

import co.thor.irjez.R;

/**
 * Data binding for the row between the two lists of a bundle recommendation, from
 * item_section_layout. It has no variables; the adapter sets the text itself.
 */
public class SectionItemBinding extends ViewDataBinding {

  /**
   * Gives viewMoreText slot 1 of the bindings array; slot 0, read as llSection, comes from the
   * tagged root.
   */
  private static final SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.viewMoreText, 1);
  }

  @NonNull
  public final LinearLayout llSection;

  @NonNull
  public final TextView viewMoreText;

  /**
   * The constructor's call to invalidateAll replaces this all-ones start value with 0x1.
   */
  private long mDirtyFlags = 0xffffffffffffffffL;

  public SectionItemBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // The count 2 must cover both slots read below; with a smaller array, reading bindings[1]
    // would throw ArrayIndexOutOfBoundsException.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 2, null, sViewsWithIds));
  }

  private SectionItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Registers zero observable local fields, which is why onFieldChange has nothing to react to.
    super(bindingComponent, root, 0);
    this.llSection = (LinearLayout) bindings[0];
    this.viewMoreText = (TextView) bindings[1];
    // The root carries the layout tag only until it is bound.
    this.llSection.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      mDirtyFlags = 0x1L;
    }
    // hasPendingBindings reports true from here until executeBindings resets the flag to zero.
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
    // Returns false for every id, signalling that no variable was accepted.
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  /** No expressions to run; only clears the pending flag. */
  @Override
  protected void executeBindings() {
    synchronized (this) {
      mDirtyFlags = 0;
    }
  }

  @NonNull
  public static SectionItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return DataBindingUtil.inflate(inflater, R.layout.item_section_layout, root, attachToRoot);
  }

  @NonNull
  public static SectionItemBinding bind(@NonNull View view) {
    return DataBindingUtil.bind(view);
  }
}
