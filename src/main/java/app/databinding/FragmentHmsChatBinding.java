/*
 * Builds the data binding for the live chat panel. The constructor takes the root as the parent
 * layout, finds the other views by id, wraps the three included layouts in their own bindings,
 * registers them as children and tags the root with this binding. The pinned message and time
 * reach their text views as soon as their setters run, not during executeBindings. The binding
 * observes no fields of its own, so rebinding and pending-state checks go entirely to the three
 * child bindings. inflate gets instances through DataBindingUtil.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.hms.settings.HMSChatFragment;
import co.thor.irjez.R;

/**
 * Data binding for the live class's chat panel (fragment_hms_chat): its views, the three included
 * panels (message entry, blocked notice, "got it"), and the variables fragment, pinnedMessage and
 * pinnedTime (the pinned message's text and time, shown as they are set).
 */
public class FragmentHmsChatBinding extends ViewDataBinding {

  /**
   * This is the root view itself, cast in the constructor, so the layout root must be a
   * LinearLayout.
   */
  @NonNull public final LinearLayout llLiveSessionChatParent;
  @NonNull public final LinearLayout clHeader;
  @NonNull public final TextView tvOptionMenuName;
  @NonNull public final ImageView fabChat;
  @NonNull public final View view3;
  @NonNull public final LinearLayout containerPinnedChats;
  @NonNull public final LinearLayout clPinnedChat;
  @NonNull public final TextView tvPinnedMessage;
  @NonNull public final TextView tvTimeStamp;
  @NonNull public final ImageView icClosePinnedMessage;
  @NonNull public final TextView tvReadMore;
  @NonNull public final LinearLayout containerPrivateChatLabel;
  @NonNull public final TextView tvPrivateChatLabel;
  @NonNull public final LinearLayout containerTutorChatLabel;
  @NonNull public final TextView tvTutorChatLabel;
  @NonNull public final LinearLayout llLiveClassFirstEmptyCase;
  @NonNull public final LinearLayout llLiveClassEmpty;
  @NonNull public final FrameLayout flFabNCount;
  @NonNull public final RecyclerView rvChat;
  @NonNull public final ImageView icScrollToBottom;
  @NonNull public final TextView tvUnreadCount;
  /**
   * Child bindings over the included panels. Each wraps the view carrying its include's id, and
   * all their binding work runs through executeBindings.
   */
  @NonNull public final MessagePanelBinding messagePanel;
  @NonNull public final MessageBlockedPanelBinding blockedPanel;
  @NonNull public final IncludeGotItLayoutBinding llGotItParent;

  /**
   * Only stored by setFragment and returned by getFragment; no view is updated from it here.
   */
  @Nullable private HMSChatFragment mFragment;
  /**
   * These copies serve the getters; the text views already got the same values from the setters.
   */
  @Nullable private String mPinnedMessage;
  @Nullable private String mPinnedTime;

  public FragmentHmsChatBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // The 0 is the number of observable fields this binding tracks, which is why onFieldChange
    // never has anything to handle.
    super(bindingComponent, root, 0);
    llLiveSessionChatParent = (LinearLayout) root;
    clHeader = root.findViewById(R.id.clHeader);
    tvOptionMenuName = root.findViewById(R.id.tvOptionMenuName);
    fabChat = root.findViewById(R.id.fabChat);
    view3 = root.findViewById(R.id.view3);
    containerPinnedChats = root.findViewById(R.id.containerPinnedChats);
    clPinnedChat = root.findViewById(R.id.clPinnedChat);
    tvPinnedMessage = root.findViewById(R.id.tvPinnedMessage);
    tvTimeStamp = root.findViewById(R.id.tvTimeStamp);
    icClosePinnedMessage = root.findViewById(R.id.icClosePinnedMessage);
    tvReadMore = root.findViewById(R.id.tvReadMore);
    containerPrivateChatLabel = root.findViewById(R.id.containerPrivateChatLabel);
    tvPrivateChatLabel = root.findViewById(R.id.tvPrivateChatLabel);
    containerTutorChatLabel = root.findViewById(R.id.containerTutorChatLabel);
    tvTutorChatLabel = root.findViewById(R.id.tvTutorChatLabel);
    llLiveClassFirstEmptyCase = root.findViewById(R.id.llLiveClassFirstEmptyCase);
    llLiveClassEmpty = root.findViewById(R.id.llLiveClassEmpty);
    flFabNCount = root.findViewById(R.id.flFabNCount);
    rvChat = root.findViewById(R.id.rvChat);
    icScrollToBottom = root.findViewById(R.id.icScrollToBottom);
    tvUnreadCount = root.findViewById(R.id.tvUnreadCount);
    messagePanel = new MessagePanelBinding(bindingComponent, root.findViewById(R.id.messagePanel));
    blockedPanel = new MessageBlockedPanelBinding(bindingComponent, root.findViewById(R.id.blockedPanel));
    llGotItParent = new IncludeGotItLayoutBinding(bindingComponent, root.findViewById(R.id.llGotItParent));
    // Each included binding is registered as contained in this one before any binding pass runs.
    setContainedBinding(messagePanel);
    setContainedBinding(blockedPanel);
    setContainedBinding(llGotItParent);
    // Clears the tag the root carried from inflation, then setRootTag stores this binding on the
    // root so it can be found from the view later.
    root.setTag(null);
    setRootTag(root);
  }

  @NonNull
  public static FragmentHmsChatBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // DataBindingUtil picks the binding class for fragment_hms_chat, and the result is typed as
    // this class by inference. attachToRoot goes straight to the inflater.
    return DataBindingUtil.inflate(inflater, R.layout.fragment_hms_chat, root, attachToRoot);
  }

  @Nullable public HMSChatFragment getFragment() { return mFragment; }

  public void setFragment(@Nullable HMSChatFragment fragment) { mFragment = fragment; }

  @Nullable public String getPinnedMessage() { return mPinnedMessage; }

  /**
   * The text is set at once, so executeBindings never needs to touch tvPinnedMessage. A null value
   * goes to setText unchanged.
   */
  public void setPinnedMessage(@Nullable String pinnedMessage) {
    mPinnedMessage = pinnedMessage;
    tvPinnedMessage.setText(pinnedMessage);
  }

  @Nullable public String getPinnedTime() { return mPinnedTime; }

  public void setPinnedTime(@Nullable String pinnedTime) {
    mPinnedTime = pinnedTime;
    tvTimeStamp.setText(pinnedTime);
  }

  /**
   * Returns false for every id, so the three variables can only be set through their typed
   * setters.
   */
  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  /**
   * Runs the pending bindings of the message, blocked and got-it panels, in that order. This
   * layout's own views get no work here.
   */
  @Override
  protected void executeBindings() {
    executeBindingsOn(messagePanel);
    executeBindingsOn(blockedPanel);
    executeBindingsOn(llGotItParent);
  }

  @Override
  public void invalidateAll() {
    messagePanel.invalidateAll();
    blockedPanel.invalidateAll();
    llGotItParent.invalidateAll();
  }

  /**
   * True as soon as any child reports pending work. The evaluation stops at the first true.
   */
  @Override
  public boolean hasPendingBindings() {
    return messagePanel.hasPendingBindings() || blockedPanel.hasPendingBindings()
        || llGotItParent.hasPendingBindings();
  }
}
