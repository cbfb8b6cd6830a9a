/*
 * Data-binding class behind the chat screen layout. It maps view IDs and three included layouts to
 * the slots of a 37-entry array and passes those slots, typed, to the ChatFragmentBinding
 * superclass. Its own bound work is two text properties: a setter stores the value, sets a bit in
 * mDirtyFlags and requests a rebind. executeBindings later takes and clears those bits under the
 * object lock and updates only the views whose own bit, or the full-rebind bit, is set.
 * invalidateAll, hasPendingBindings, setLifecycleOwner and executeBindings also forward to the
 * three included bindings.
 */
package app.databinding;

import android.view.View;

import co.thor.irjez.R;

public class ChatFragmentBinding2 extends ChatFragmentBinding {

  /**
   * Tells mapBindings that the view in slot 0 contains three included layouts whose bindings go
   * into slots 3, 4 and 5. The names, slots and layout IDs are matched element by element, so
   * their order must agree.
   */
  public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;

  /**
   * Maps plain view IDs to slots 6 to 36; the constructor below reads those slots by the same
   * numbers.
   */
  public static final android.util.SparseIntArray sViewsWithIds;
  static {
    // The size must cover every slot index used here and in the constructor, from 0 up to 36.
    sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(37);
    sIncludes.setIncludes(
        0,
        new String[]{"message_panel", "message_blocked_panel", "include_got_it_layout"},
        new int[]{3, 4, 5},
        new int[]{R.layout.message_panel,
                R.layout.message_blocked_panel,
                R.layout.include_got_it_layout});
    sViewsWithIds = new android.util.SparseIntArray();
    sViewsWithIds.put(R.id.clHeader, 6);
    sViewsWithIds.put(R.id.ivOptionMenu, 7);
    sViewsWithIds.put(R.id.tvOptionMenuName, 8);
    sViewsWithIds.put(R.id.view3, 9);
    sViewsWithIds.put(R.id.containerPinnedChats, 10);
    sViewsWithIds.put(R.id.icPinnedMessage, 11);
    sViewsWithIds.put(R.id.tvPinnedMessageHeading, 12);
    sViewsWithIds.put(R.id.icClosePinnedMessage, 13);
    sViewsWithIds.put(R.id.clPinnedChat, 14);
    sViewsWithIds.put(R.id.tvReadMore, 15);
    sViewsWithIds.put(R.id.viewSeparator, 16);
    sViewsWithIds.put(R.id.containerPrivateChatLabel, 17);
    sViewsWithIds.put(R.id.tvPrivateChatLabel, 18);
    sViewsWithIds.put(R.id.viewSeparator2, 19);
    sViewsWithIds.put(R.id.containerTutorChatLabel, 20);
    sViewsWithIds.put(R.id.tvTutorChatLabel, 21);
    sViewsWithIds.put(R.id.viewSeparator3, 22);
    sViewsWithIds.put(R.id.flFabNCount, 23);
    sViewsWithIds.put(R.id.llLiveClassFirstEmptyCase, 24);
    sViewsWithIds.put(R.id.icLiveClassFirstEmptyChat, 25);
    sViewsWithIds.put(R.id.tvLiveClassFirstEmptyChat, 26);
    sViewsWithIds.put(R.id.tvLiveClassFirstPointEmptyChat, 27);
    sViewsWithIds.put(R.id.tvLiveClassSecondPointEmptyChat, 28);
    sViewsWithIds.put(R.id.tvLiveClassThirdPointEmptyChat, 29);
    sViewsWithIds.put(R.id.tvLiveClassForthPointEmptyChat, 30);
    sViewsWithIds.put(R.id.llLiveClassEmpty, 31);
    sViewsWithIds.put(R.id.icLiveClassEmptyChat, 32);
    sViewsWithIds.put(R.id.tvLiveClassEmptyChat, 33);
    sViewsWithIds.put(R.id.rvChat, 34);
    sViewsWithIds.put(R.id.ibScrollDown, 35);
    sViewsWithIds.put(R.id.tvNewMessageCount, 36);
  }

  /**
   * Fills the bindings array from the inflated root through mapBindings and delegates to the array
   * constructor.
   */
  public ChatFragmentBinding2(@androidx.annotation.Nullable androidx.databinding.DataBindingComponent bindingComponent, @androidx.annotation.NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 37, sIncludes, sViewsWithIds));
  }
  /**
   * Each slot is cast to the type the superclass expects at that position, so a different view
   * class under an ID fails construction with a ClassCastException. The included bindings are
   * registered with setContainedBinding and the root is tagged with this binding before
   * invalidateAll schedules the first full pass.
   */
  public ChatFragmentBinding2(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 3
      , (MessageBlockedPanelBinding) bindings[4]
      , (androidx.constraintlayout.widget.ConstraintLayout) bindings[6]
      , (androidx.constraintlayout.widget.ConstraintLayout) bindings[14]
      , (androidx.constraintlayout.widget.ConstraintLayout) bindings[10]
      , (androidx.constraintlayout.widget.ConstraintLayout) bindings[17]
      , (androidx.constraintlayout.widget.ConstraintLayout) bindings[20]
      , (android.widget.FrameLayout) bindings[23]
      , (androidx.appcompat.widget.AppCompatImageButton) bindings[35]
      , (android.widget.ImageView) bindings[13]
      , (android.widget.ImageView) bindings[32]
      , (android.widget.ImageView) bindings[25]
      , (android.widget.ImageView) bindings[11]
      , (android.widget.ImageView) bindings[7]
      , (IncludeGotItLayoutBinding) bindings[5]
      , (android.widget.LinearLayout) bindings[31]
      , (android.widget.LinearLayout) bindings[24]
      , (android.widget.LinearLayout) bindings[0]
      , (MessagePanelBinding) bindings[3]
      , (androidx.recyclerview.widget.RecyclerView) bindings[34]
      , (android.widget.TextView) bindings[33]
      , (android.widget.TextView) bindings[26]
      , (android.widget.TextView) bindings[27]
      , (android.widget.TextView) bindings[30]
      , (android.widget.TextView) bindings[28]
      , (android.widget.TextView) bindings[29]
      , (android.widget.TextView) bindings[1]
      , (android.widget.TextView) bindings[36]
      , (android.widget.TextView) bindings[8]
      , (android.widget.TextView) bindings[12]
      , (android.widget.TextView) bindings[18]
      , (android.widget.TextView) bindings[15]
      , (android.widget.TextView) bindings[2]
      , (android.widget.TextView) bindings[21]
      , (android.view.View) bindings[9]
      , (android.view.View) bindings[16]
      , (android.view.View) bindings[19]
      , (android.view.View) bindings[22]
      );
    setContainedBinding(this.messageBlockedPanel);
    setContainedBinding(this.includeGotItLayout);
    // These views were located through layout tags, which are cleared once the views are held in
    // fields.
    this.rootLayout.setTag(null);
    setContainedBinding(this.messagePanel);
    this.tvPrimaryText.setTag(null);
    this.tvSecondaryText.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Replaces any pending bits with the full-rebind bit alone. That bit passes both the 0x30
        // and 0x28 tests in executeBindings, so both text views get set.
        mDirtyFlags = 0x20L;
    }
    // The included bindings keep their own dirty state, so each must be invalidated separately for
    // the whole tree to redraw; requestRebind then schedules executeBindings.
    messagePanel.invalidateAll();
    messageBlockedPanel.invalidateAll();
    includeGotItLayout.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    if (messagePanel.hasPendingBindings()) {
        return true;
    }
    if (messageBlockedPanel.hasPendingBindings()) {
        return true;
    }
    if (includeGotItLayout.hasPendingBindings()) {
        return true;
    }
    return false;
  }

  @Override
  public void setLifecycleOwner(@androidx.annotation.Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
    // Passes the same owner to the included bindings, so their lifecycle-aware observers follow
    // the same lifecycle as this binding.
    super.setLifecycleOwner(lifecycleOwner);
    messagePanel.setLifecycleOwner(lifecycleOwner);
    messageBlockedPanel.setLifecycleOwner(lifecycleOwner);
    includeGotItLayout.setLifecycleOwner(lifecycleOwner);
  }

    /**
     * Writes the value first and then sets bit 0x10 under the lock, so the next executeBindings
     * reads this value. requestRebind defers the view update rather than doing it here.
     */
    @Override
    public void setPrimaryText(@androidx.annotation.Nullable java.lang.String PrimaryText) {
        this.primaryText = PrimaryText;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        // property id of primaryText
        notifyPropertyChanged(8);
        super.requestRebind();
    }
    /**
     * Same sequence as setPrimaryText but with bit 0x8; setting one text never marks the other as
     * dirty.
     */
    @Override
    public void setSecondaryText(@androidx.annotation.Nullable java.lang.String SecondaryText) {
        this.secondaryText = SecondaryText;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        // property id of secondaryText
        notifyPropertyChanged(13);
        super.requestRebind();
    }

  @Override
  protected void executeBindings() {
    // Copying and zeroing the flags under the lock means a setter that runs during this pass sets
    // its bit afresh and causes another pass, instead of being cleared unseen.
    long dirtyFlags = 0;
    synchronized(this) {
        dirtyFlags = mDirtyFlags;
        mDirtyFlags = 0;
    }
    java.lang.String secondaryText = this.secondaryText;
    java.lang.String primaryText = this.primaryText;
    // Example: after setPrimaryText alone the flags are 0x10. 0x10 & 0x30 is non-zero, so the
    // primary view is updated, while 0x10 & 0x28 is zero, so the secondary view is left as it is.
    if ((dirtyFlags & 0x30L) != 0) {
        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvPrimaryText, primaryText);
    }
    if ((dirtyFlags & 0x28L) != 0) {
        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvSecondaryText, secondaryText);
    }
    // The included layouts run after this binding's own views, in the same order used throughout
    // the class.
    executeBindingsOn(messagePanel);
    executeBindingsOn(messageBlockedPanel);
    executeBindingsOn(includeGotItLayout);
  }
  // 0x8: secondaryText changed, 0x10: primaryText changed, 0x20: full rebind
  public long mDirtyFlags = 0xffffffffffffffffL;
}
