/*
 * Binds the views of the room_fragment layout to final fields and holds a nullable view model, but
 * writes nothing to the views itself. Each view is found by id once, in the constructor. Setting
 * the view model or calling invalidateAll marks the binding dirty under its own lock and requests
 * a rebind. executeBindings only clears that flag, so hasPendingBindings is true from construction
 * until the first pass. Instances come from inflate or bind, both through DataBindingUtil.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import co.thor.irjez.R;

/** Data binding of room_fragment, the live class's participant list: its count, purchased/demo tabs, search and list; its variable is the screen's view model. */
public class RoomFragmentBinding extends ViewDataBinding {

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final TextView tvPeopleCount;

  @NonNull
  public final LinearLayout llLivePersonTabs;

  @NonNull
  public final LinearLayout llPurchasedTab;

  @NonNull
  public final TextView tvPurchasedTitle;

  @NonNull
  public final View viewPurchased;

  @NonNull
  public final LinearLayout llDemoTab;

  @NonNull
  public final TextView tvDemoTitle;

  @NonNull
  public final View viewDemo;

  @NonNull
  public final EditText etSearch;

  @NonNull
  public final ImageView ivClearSearchText;

  @NonNull
  public final RecyclerView rvParticipants;

  @NonNull
  public final LinearLayout llNoSearchResult;

  @NonNull
  public final TextView tvNoResultDesc;

  @NonNull
  public final LinearLayout liveClassEmptyChatLayout;

  /**
   * Returned by getViewModel; executeBindings never reads it.
   */
  @Nullable
  protected viewmodel.RoomViewModel viewModel;

  /**
   * Starts true, so a new binding reports pending work until its first pass runs. Every read and
   * write of it here holds the lock on this binding.
   */
  private boolean dirty = true;

  public RoomFragmentBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // The third argument is the number of observed fields. With zero, no observable change ever
    // reaches onFieldChange.
    super(bindingComponent, root, 0);
    // Each field is found once here and never reassigned. A view missing from room_fragment would
    // leave its field null.
    this.ivClose = root.findViewById(R.id.ivClose);
    this.tvPeopleCount = root.findViewById(R.id.tvPeopleCount);
    this.llLivePersonTabs = root.findViewById(R.id.llLivePersonTabs);
    this.llPurchasedTab = root.findViewById(R.id.llPurchasedTab);
    this.tvPurchasedTitle = root.findViewById(R.id.tvPurchasedTitle);
    this.viewPurchased = root.findViewById(R.id.viewPurchased);
    this.llDemoTab = root.findViewById(R.id.llDemoTab);
    this.tvDemoTitle = root.findViewById(R.id.tvDemoTitle);
    this.viewDemo = root.findViewById(R.id.viewDemo);
    this.etSearch = root.findViewById(R.id.etSearch);
    this.ivClearSearchText = root.findViewById(R.id.ivClearSearchText);
    this.rvParticipants = root.findViewById(R.id.rvParticipants);
    this.llNoSearchResult = root.findViewById(R.id.llNoSearchResult);
    this.tvNoResultDesc = root.findViewById(R.id.tvNoResultDesc);
    this.liveClassEmptyChatLayout = root.findViewById(R.id.liveClassEmptyChatLayout);
    // The root carries the layout tag only until it is bound.
    root.setTag(null);
    // Tags the root with this binding, so DataBindingUtil can find the binding from the view
    // later.
    setRootTag(root);
    // Marks the binding dirty and schedules its first pass.
    invalidateAll();
  }

  public void setViewModel(@Nullable viewmodel.RoomViewModel viewModel) {
    // Only the flag below is guarded by the lock; this field is written without it.
    this.viewModel = viewModel;
    synchronized (this) {
      dirty = true;
    }
    requestRebind();
  }

  @Nullable
  public viewmodel.RoomViewModel getViewModel() {
    return viewModel;
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      dirty = true;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      return dirty;
    }
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    // Refuses every id, so the view model can be set only through setViewModel.
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized (this) {
      // Ends the pending state without touching any view.
      dirty = false;
    }
  }

  @NonNull
  public static RoomFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return DataBindingUtil.inflate(inflater, R.layout.room_fragment, root, attachToRoot);
  }

  @NonNull
  public static RoomFragmentBinding bind(@NonNull View view) {
    return DataBindingUtil.bind(view);
  }
}
