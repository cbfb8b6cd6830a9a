/*
 * Data-binds the message entry row, which has no variables. Under its LinearLayout root it holds
 * the etEmoji EditText, the ibEmoji, ibHandRaise and ibSend buttons, and llChatLock. mapBindings
 * fills a six-slot array with the root and the five views registered in sViewsWithIds. The private
 * constructor casts each slot into its field, tags the root with this binding and calls
 * invalidateAll. The first executeBindings then only clears mDirtyFlags.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import co.thor.irjez.R;

/**
 * Data binding for the message entry row under the chat, from message_panel. It has no variables; the screen that includes it
 * sets the views itself.
 */
public class MessagePanelBinding extends ViewDataBinding {

  /**
   * Keys are view ids and values are slots 1 to 5 of the array mapBindings returns. Each id
   * appears once, and adding a view means raising the count 6 that is passed to mapBindings.
   */
  private static final SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.etEmoji, 1);
    sViewsWithIds.put(R.id.ibEmoji, 2);
    sViewsWithIds.put(R.id.ibHandRaise, 3);
    sViewsWithIds.put(R.id.ibSend, 4);
    sViewsWithIds.put(R.id.llChatLock, 5);
  }

  @NonNull
  public final LinearLayout llMessageParent;

  @NonNull
  public final EditText etEmoji;

  @NonNull
  public final ImageButton ibEmoji;

  @NonNull
  public final ImageButton ibHandRaise;

  @NonNull
  public final ImageButton ibSend;

  @Nullable
  public final LinearLayout llChatLock;

  /**
   * All bits are set at construction; invalidateAll sets the flag to 1 and executeBindings clears
   * it to 0. hasPendingBindings reports whichever state it is in.
   */
  private long mDirtyFlags = 0xffffffffffffffffL;

  public MessagePanelBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 6, null, sViewsWithIds));
  }

  private MessagePanelBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0);
    this.llMessageParent = (LinearLayout) bindings[0];
    this.etEmoji = (EditText) bindings[1];
    this.ibEmoji = (ImageButton) bindings[2];
    this.ibHandRaise = (ImageButton) bindings[3];
    this.ibSend = (ImageButton) bindings[4];
    this.llChatLock = (LinearLayout) bindings[5];
    // The root carries the layout tag only until it is bound.
    this.llMessageParent.setTag(null);
    // Records this binding on the root view, so DataBindingUtil.getBinding can later return it
    // from that view.
    setRootTag(root);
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
    // Returns false for any id, which tells a caller setting variables by id that this layout has
    // none.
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
  public static MessagePanelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return DataBindingUtil.inflate(inflater, R.layout.message_panel, root, attachToRoot);
  }

  @NonNull
  public static MessagePanelBinding bind(@NonNull View view) {
    return DataBindingUtil.bind(view);
  }
}
