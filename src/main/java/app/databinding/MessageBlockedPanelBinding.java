/*
 * Data-binds a layout with a LinearLayout root and two TextViews but no variables, so its binding
 * cycle only tracks a dirty flag. The public constructor has mapBindings collect the views into an
 * array: slot 0 is the root and slots 1 and 2 are the ids in sViewsWithIds. The private
 * constructor then casts the slots into fields, records this binding on the root and calls
 * invalidateAll to request the first bind.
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
 * Data binding for the notice shown in place of the message row while chat is blocked, from message_blocked_panel. It has no variables; the screen that includes it
 * sets the views itself.
 */
public class MessageBlockedPanelBinding extends ViewDataBinding {

  /**
   * Maps each child's view id to its slot in the array mapBindings returns; slot 0 belongs to the
   * root.
   */
  private static final SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.tvBlockedMessage, 1);
    sViewsWithIds.put(R.id.tvBlockedText, 2);
  }

  @NonNull
  public final LinearLayout blockedPanelRoot;

  @NonNull
  public final TextView tvBlockedMessage;

  @NonNull
  public final TextView tvBlockedText;

  /**
   * Starts with every bit set, so the binding reads as pending until the constructor's
   * invalidateAll narrows the flag to bit 1. executeBindings later clears it to 0.
   */
  private long mDirtyFlags = 0xffffffffffffffffL;

  public MessageBlockedPanelBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // 3 is the array size: the root plus the two mapped TextViews. Adding a mapped view means
    // raising it.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, null, sViewsWithIds));
  }

  private MessageBlockedPanelBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0);
    this.blockedPanelRoot = (LinearLayout) bindings[0];
    this.tvBlockedMessage = (TextView) bindings[1];
    this.tvBlockedText = (TextView) bindings[2];
    // The root carries the layout tag only until it is bound.
    this.blockedPanelRoot.setTag(null);
    // setRootTag stores this binding on the root view, which is how DataBindingUtil.getBinding can
    // return it from the view later.
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    // Reads and writes of mDirtyFlags share this binding's monitor, so hasPendingBindings sees a
    // consistent value.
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
    // Returns false for every id, because the layout declares no variables to set.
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
  public static MessageBlockedPanelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return DataBindingUtil.inflate(inflater, R.layout.message_blocked_panel, root, attachToRoot);
  }

  @NonNull
  public static MessageBlockedPanelBinding bind(@NonNull View view) {
    return DataBindingUtil.bind(view);
  }
}
