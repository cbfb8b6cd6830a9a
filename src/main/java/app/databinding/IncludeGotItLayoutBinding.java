/*
 * Data-binding holder for a layout made of a root LinearLayout and one button. The public
 * constructor has mapBindings gather both views into an array by index, and the private
 * constructor casts them into fields and tags the root. Dirty state is one bit flag guarded by the
 * instance lock. invalidateAll sets the flag and asks for a rebind, and executeBindings only
 * clears it, since setVariable and onFieldChange accept nothing.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import co.thor.irjez.R;

/**
 * Data binding for the first-use tip with its got-it button, from include_got_it_layout. It has no variables; the screen that includes it
 * sets the views itself.
 */
public class IncludeGotItLayoutBinding extends ViewDataBinding {

  /**
   * Maps view ids that have no binding expression to their slot in the bindings array; btnGotIt
   * goes to index 1, and index 0 is the root.
   */
  private static final SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.btnGotIt, 1);
  }

  @NonNull
  public final LinearLayout llGotIt;

  @NonNull
  public final Button btnGotIt;

  /**
   * Starts with every bit set, so the binding counts as pending even before the constructor's
   * invalidateAll narrows it to 0x1.
   */
  private long mDirtyFlags = 0xffffffffffffffffL;

  public IncludeGotItLayoutBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // The count 2 sizes the bindings array for the root and the button, so it must stay in step
    // with sViewsWithIds if views are added.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 2, null, sViewsWithIds));
  }

  private IncludeGotItLayoutBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The 0 tells the base class there are no observable fields to watch, which matches
    // onFieldChange always returning false.
    super(bindingComponent, root, 0);
    this.llGotIt = (LinearLayout) bindings[0];
    this.btnGotIt = (Button) bindings[1];
    // The root carries the layout tag only until it is bound.
    this.llGotIt.setTag(null);
    setRootTag(root);
    // Forces a first pass, so hasPendingBindings reports true until executeBindings has run.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      mDirtyFlags = 0x1L;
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
    // Every variable id is refused, so a caller setting any variable gets false back.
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
  public static IncludeGotItLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Goes through DataBindingUtil so the library picks the binding class for this layout id and
    // handles attaching to root.
    return DataBindingUtil.inflate(inflater, R.layout.include_got_it_layout, root, attachToRoot);
  }

  @NonNull
  public static IncludeGotItLayoutBinding bind(@NonNull View view) {
    // Relies on DataBindingUtil to match the view to this binding class through the tag that the
    // root carries until it is bound.
    return DataBindingUtil.bind(view);
  }
}
