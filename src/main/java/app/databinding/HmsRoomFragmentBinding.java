/*
 * Data binding class for the live-class people panel that looks up its fifteen views once, with
 * findViewById in the constructor, and exposes them as final fields. It holds a RoomViewModel
 * reference through a plain getter and setter, but its binding hooks do no work: no variables are
 * accepted by id, no bindings run, and it never reports pending work. inflate goes through
 * DataBindingUtil with the hms_room_fragment layout.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import co.thor.irjez.R;
import viewmodel.RoomViewModel;

/** Data binding for the live class's people panel (hms_room_fragment); its variable is the people list's view model. */
public class HmsRoomFragmentBinding extends ViewDataBinding {

  @NonNull public final EditText etSearch;
  @NonNull public final ImageView ivClearSearchText;
  @NonNull public final ImageView ivClose;
  @NonNull public final LinearLayout liveClassEmptyChatLayout;
  @NonNull public final LinearLayout llDemo;
  @NonNull public final LinearLayout llLivePersonTabs;
  @NonNull public final LinearLayout llNoSearchResult;
  @NonNull public final LinearLayout llPurchased;
  @NonNull public final RecyclerView rvParticipants;
  @NonNull public final TextView tvDemoTitle;
  @NonNull public final TextView tvNoResultDesc;
  @NonNull public final TextView tvPeopleTitle;
  @NonNull public final TextView tvPurchasedTitle;
  @NonNull public final View viewDemo;
  @NonNull public final View viewPurchased;
  @Nullable private RoomViewModel mViewModel;

  public HmsRoomFragmentBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Zero observable fields are declared to the base class, which matches onFieldChange never
    // handling one.
    super(bindingComponent, root, 0);
    etSearch = root.findViewById(R.id.etSearch);
    ivClearSearchText = root.findViewById(R.id.ivClearSearchText);
    ivClose = root.findViewById(R.id.ivClose);
    liveClassEmptyChatLayout = root.findViewById(R.id.liveClassEmptyChatLayout);
    llDemo = root.findViewById(R.id.llDemo);
    llLivePersonTabs = root.findViewById(R.id.llLivePersonTabs);
    llNoSearchResult = root.findViewById(R.id.llNoSearchResult);
    llPurchased = root.findViewById(R.id.llPurchased);
    rvParticipants = root.findViewById(R.id.rvParticipants);
    tvDemoTitle = root.findViewById(R.id.tvDemoTitle);
    tvNoResultDesc = root.findViewById(R.id.tvNoResultDesc);
    tvPeopleTitle = root.findViewById(R.id.tvPeopleTitle);
    tvPurchasedTitle = root.findViewById(R.id.tvPurchasedTitle);
    viewDemo = root.findViewById(R.id.viewDemo);
    viewPurchased = root.findViewById(R.id.viewPurchased);
    // Clearing the root's tag removes the layout tag that data binding inflation puts there.
    // setRootTag then records this binding on the root so it can be found again from the view.
    root.setTag(null);
    setRootTag(root);
  }

  @NonNull
  public static HmsRoomFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return DataBindingUtil.inflate(inflater, R.layout.hms_room_fragment, root, attachToRoot);
  }

  @Nullable public RoomViewModel getViewModel() { return mViewModel; }

  /**
   * Only stores the reference; no dirty flag is set and no rebind is requested, so the views
   * change only through direct field access.
   */
  public void setViewModel(@Nullable RoomViewModel value) {
    mViewModel = value;
  }


  /**
   * Returns false for every id, so setting the view model through the generic variable path has no
   * effect; setViewModel is the only setter.
   */
  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
  }

  @Override
  public void invalidateAll() {
  }

  /**
   * Always false, and executeBindings is empty, so executePendingBindings on this binding does
   * nothing.
   */
  @Override
  public boolean hasPendingBindings() {
    return false;
  }
}
