/*
 * Abstract data-binding class for chat_fragment. It holds the screen's views, including bindings
 * of included layouts such as messagePanel and includeGotItLayout, plus two bindable strings,
 * primaryText and secondaryText. Views come in through the protected constructor. The setters are
 * abstract, so the concrete subclass decides how a new value reaches the views. Instances are made
 * through DataBindingUtil, which picks the binding class generated for the layout, and setVariable
 * routes values keyed by BR ids to the setters.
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
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import co.thor.irjez.BR;
import co.thor.irjez.R;

/**
 * Data-binding base for the chat screen (chat_fragment): the views the implementation fills in
 * ChatFragmentBinding2 and the two text variables it binds.
 */
public abstract class ChatFragmentBinding extends ViewDataBinding {
  /**
   * Binding of an included layout rather than a plain view; its own children are reached through
   * its fields.
   */
  @NonNull
  public final MessageBlockedPanelBinding messageBlockedPanel;

  @NonNull
  public final ConstraintLayout clHeader;

  @NonNull
  public final ConstraintLayout clPinnedChat;

  @NonNull
  public final ConstraintLayout containerPinnedChats;

  @NonNull
  public final ConstraintLayout containerPrivateChatLabel;

  @NonNull
  public final ConstraintLayout containerTutorChatLabel;

  @NonNull
  public final FrameLayout flFabNCount;

  @NonNull
  public final AppCompatImageButton ibScrollDown;

  @NonNull
  public final ImageView icClosePinnedMessage;

  @NonNull
  public final ImageView icLiveClassEmptyChat;

  @NonNull
  public final ImageView icLiveClassFirstEmptyChat;

  @NonNull
  public final ImageView icPinnedMessage;

  @NonNull
  public final ImageView ivOptionMenu;

  /**
   * Also the binding of an included layout, used through its own fields.
   */
  @NonNull
  public final IncludeGotItLayoutBinding includeGotItLayout;

  @NonNull
  public final LinearLayout llLiveClassEmpty;

  @NonNull
  public final LinearLayout llLiveClassFirstEmptyCase;

  @NonNull
  public final LinearLayout rootLayout;

  /**
   * Included-layout binding for the message panel; like the other two, it is stored as passed in.
   */
  @NonNull
  public final MessagePanelBinding messagePanel;

  @NonNull
  public final RecyclerView rvChat;

  @NonNull
  public final TextView tvLiveClassEmptyChat;

  @NonNull
  public final TextView tvLiveClassFirstEmptyChat;

  @NonNull
  public final TextView tvLiveClassFirstPointEmptyChat;

  @NonNull
  public final TextView tvLiveClassForthPointEmptyChat;

  @NonNull
  public final TextView tvLiveClassSecondPointEmptyChat;

  @NonNull
  public final TextView tvLiveClassThirdPointEmptyChat;

  @NonNull
  public final TextView tvPrimaryText;

  @NonNull
  public final TextView tvNewMessageCount;

  @NonNull
  public final TextView tvOptionMenuName;

  @NonNull
  public final TextView tvPinnedMessageHeading;

  @NonNull
  public final TextView tvPrivateChatLabel;

  @NonNull
  public final TextView tvReadMore;

  @NonNull
  public final TextView tvSecondaryText;

  @NonNull
  public final TextView tvTutorChatLabel;

  @NonNull
  public final View view3;

  @NonNull
  public final View viewSeparator;

  @NonNull
  public final View viewSeparator2;

  @NonNull
  public final View viewSeparator3;

  /**
   * Protected backing fields read by the getters. Nothing in this class writes them, so only
   * subclass code can change them.
   */
  @Bindable
  protected String primaryText;

  @Bindable
  protected String secondaryText;

  /**
   * bindingComponent, root and localFieldCount go straight to ViewDataBinding; every other
   * argument is stored unchanged in its matching final field.
   */
  protected ChatFragmentBinding(Object bindingComponent, View root, int localFieldCount,
      MessageBlockedPanelBinding messageBlockedPanel, ConstraintLayout clHeader,
      ConstraintLayout clPinnedChat, ConstraintLayout containerPinnedChats,
      ConstraintLayout containerPrivateChatLabel, ConstraintLayout containerTutorChatLabel,
      FrameLayout flFabNCount, AppCompatImageButton ibScrollDown, ImageView icClosePinnedMessage,
      ImageView icLiveClassEmptyChat, ImageView icLiveClassFirstEmptyChat,
      ImageView icPinnedMessage, ImageView ivOptionMenu,
      IncludeGotItLayoutBinding includeGotItLayout, LinearLayout llLiveClassEmpty,
      LinearLayout llLiveClassFirstEmptyCase, LinearLayout rootLayout,
      MessagePanelBinding messagePanel, RecyclerView rvChat, TextView tvLiveClassEmptyChat,
      TextView tvLiveClassFirstEmptyChat, TextView tvLiveClassFirstPointEmptyChat,
      TextView tvLiveClassForthPointEmptyChat, TextView tvLiveClassSecondPointEmptyChat,
      TextView tvLiveClassThirdPointEmptyChat, TextView tvPrimaryText,
      TextView tvNewMessageCount, TextView tvOptionMenuName, TextView tvPinnedMessageHeading,
      TextView tvPrivateChatLabel, TextView tvReadMore, TextView tvSecondaryText,
      TextView tvTutorChatLabel, View view3, View viewSeparator, View viewSeparator2,
      View viewSeparator3) {
    super(bindingComponent, root, localFieldCount);
    this.messageBlockedPanel = messageBlockedPanel;
    this.clHeader = clHeader;
    this.clPinnedChat = clPinnedChat;
    this.containerPinnedChats = containerPinnedChats;
    this.containerPrivateChatLabel = containerPrivateChatLabel;
    this.containerTutorChatLabel = containerTutorChatLabel;
    this.flFabNCount = flFabNCount;
    this.ibScrollDown = ibScrollDown;
    this.icClosePinnedMessage = icClosePinnedMessage;
    this.icLiveClassEmptyChat = icLiveClassEmptyChat;
    this.icLiveClassFirstEmptyChat = icLiveClassFirstEmptyChat;
    this.icPinnedMessage = icPinnedMessage;
    this.ivOptionMenu = ivOptionMenu;
    this.includeGotItLayout = includeGotItLayout;
    this.llLiveClassEmpty = llLiveClassEmpty;
    this.llLiveClassFirstEmptyCase = llLiveClassFirstEmptyCase;
    this.rootLayout = rootLayout;
    this.messagePanel = messagePanel;
    this.rvChat = rvChat;
    this.tvLiveClassEmptyChat = tvLiveClassEmptyChat;
    this.tvLiveClassFirstEmptyChat = tvLiveClassFirstEmptyChat;
    this.tvLiveClassFirstPointEmptyChat = tvLiveClassFirstPointEmptyChat;
    this.tvLiveClassForthPointEmptyChat = tvLiveClassForthPointEmptyChat;
    this.tvLiveClassSecondPointEmptyChat = tvLiveClassSecondPointEmptyChat;
    this.tvLiveClassThirdPointEmptyChat = tvLiveClassThirdPointEmptyChat;
    this.tvPrimaryText = tvPrimaryText;
    this.tvNewMessageCount = tvNewMessageCount;
    this.tvOptionMenuName = tvOptionMenuName;
    this.tvPinnedMessageHeading = tvPinnedMessageHeading;
    this.tvPrivateChatLabel = tvPrivateChatLabel;
    this.tvReadMore = tvReadMore;
    this.tvSecondaryText = tvSecondaryText;
    this.tvTutorChatLabel = tvTutorChatLabel;
    this.view3 = view3;
    this.viewSeparator = viewSeparator;
    this.viewSeparator2 = viewSeparator2;
    this.viewSeparator3 = viewSeparator3;
  }

  /**
   * Implemented by the concrete binding; null is accepted, per the annotation.
   */
  public abstract void setPrimaryText(@Nullable String primaryText);

  public abstract void setSecondaryText(@Nullable String secondaryText);

  /**
   * Returns the stored primary text, which is null until something assigns it.
   */
  @Nullable
  public String getPrimaryText() {
    return primaryText;
  }

  @Nullable
  public String getSecondaryText() {
    return secondaryText;
  }

  /** Sets the variable with the given property id; false for an id this layout has no variable for. */
  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    // Each branch casts the value to String, so a non-String for either id throws
    // ClassCastException. For example, setVariable(BR.primaryText, "Hi") calls
    // setPrimaryText("Hi") and returns true.
    if (BR.primaryText == variableId) {
      setPrimaryText((String) variable);
    } else if (BR.secondaryText == variableId) {
      setSecondaryText((String) variable);
    } else {
      // Any other id leaves both variables untouched, which lets a caller tell that this layout
      // does not declare it.
      return false;
    }
    return true;
  }

  /** The variables are plain strings, so no observed field can change under the binding. */
  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @NonNull
  public static ChatFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // DataBindingUtil inflates chat_fragment and returns the binding generated for it as this
    // type. attachToRoot is passed through, unlike the view-binding classes, which add the view by
    // hand.
    return DataBindingUtil.inflate(inflater, R.layout.chat_fragment, root, attachToRoot);
  }

  @NonNull
  public static ChatFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as above with no parent, so the root gets no parent layout params and stays detached.
    return DataBindingUtil.inflate(inflater, R.layout.chat_fragment, null, false);
  }

  @NonNull
  public static ChatFragmentBinding bind(@NonNull View view) {
    // Binds an already inflated tree. The view's layout decides which binding class
    // DataBindingUtil returns, so a view from another layout will not yield this type.
    return DataBindingUtil.bind(view);
  }
}
