/*
 * Gives typed access to the announcement history preview layout. inflate builds the view tree from
 * R.layout.activity_announcement_history_preview and passes its root to bind. bind looks up four
 * required children by id and either returns an instance holding them or throws. The nested
 * details view is wrapped in its own binding type, and callers reach it through
 * itemNoticeHistoryDetails. Every field is final and set once in the constructor, so an instance
 * stays tied to one inflated tree.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import co.thor.irjez.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ActivityAnnouncementHistoryPreviewBinding implements ViewBinding {
  /**
   * The view that bind received, cast to LinearLayout; getRoot returns this same object.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ItemNoticeHistoryDetailsBinding itemNoticeHistoryDetails;

  @NonNull
  public final RecyclerView rvAttachments;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvNoAttachments;

  public ActivityAnnouncementHistoryPreviewBinding(@NonNull LinearLayout rootView,
      @NonNull ItemNoticeHistoryDetailsBinding itemNoticeHistoryDetails,
      @NonNull RecyclerView rvAttachments, @NonNull Toolbar toolbar,
      @NonNull TextView tvNoAttachments) {
    this.rootView = rootView;
    this.itemNoticeHistoryDetails = itemNoticeHistoryDetails;
    this.rvAttachments = rvAttachments;
    this.toolbar = toolbar;
    this.tvNoAttachments = tvNoAttachments;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAnnouncementHistoryPreviewBinding inflate(
      @NonNull LayoutInflater inflater) {
    // A null parent leaves the new root unattached and without layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAnnouncementHistoryPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so that layout params are computed from it, and the attach flag
    // here is always false. Attaching happens by hand below, so attachToParent true with a null
    // parent throws a NullPointerException at addView.
    View root = inflater.inflate(R.layout.activity_announcement_history_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAnnouncementHistoryPreviewBinding bind(@NonNull View rootView) {
    // The id being looked up is kept so the error can name the missing view.
    int id;
    // Each step sets id before its search, and the first search that returns null breaks out with
    // id still naming that view. For example, if rv_attachments and toolbar are both absent, the
    // block stops at rv_attachments, and only that id reaches the message.
    missingId: {
      id = R.id.item_notice_history_details;
      View itemNoticeHistoryDetails = ViewBindings.findChildViewById(rootView, id);
      if (itemNoticeHistoryDetails == null) {
        break missingId;
      }
      // The included view is found first and only then handed to its own binding's bind, so a
      // missing include stops before that call.
      ItemNoticeHistoryDetailsBinding binding_itemNoticeHistoryDetails = ItemNoticeHistoryDetailsBinding.bind(itemNoticeHistoryDetails);

      id = R.id.rv_attachments;
      RecyclerView rvAttachments = ViewBindings.findChildViewById(rootView, id);
      if (rvAttachments == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_no_attachments;
      TextView tvNoAttachments = ViewBindings.findChildViewById(rootView, id);
      if (tvNoAttachments == null) {
        break missingId;
      }

      // If the root is not a LinearLayout, this cast throws ClassCastException even though every
      // child was found.
      return new ActivityAnnouncementHistoryPreviewBinding((LinearLayout) rootView,
          binding_itemNoticeHistoryDetails, rvAttachments, toolbar, tvNoAttachments);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
