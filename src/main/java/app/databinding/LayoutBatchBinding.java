/*
 * Binds the layout_batch layout to typed fields for a batch list area, a header with collapse and
 * download icons, sort and search controls, an empty-list panel and an error panel. inflate builds
 * the tree from the layout resource and passes its root to bind. bind looks up every child by id
 * and throws a NullPointerException naming the first one missing. Unlike the item bindings, both
 * rootView and the constructor are public. rootView can be read directly as well as through
 * getRoot, and a caller holding all fifteen views can build an instance without bind's checks.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import co.thor.irjez.R;

/**
 * Holds the views of layout_batch.
 */
public final class LayoutBatchBinding implements ViewBinding {

  /**
   * Public as well as final, so callers may read it directly. It is the same object that getRoot
   * returns.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ConstraintLayout clBatchList;

  @NonNull
  public final LinearLayout errorMsgContainer;

  @NonNull
  public final LinearLayout headerLayout;

  @NonNull
  public final ImageView imgCollapse;

  @NonNull
  public final ImageView imgDownloadMaterial;

  @NonNull
  public final LinearLayout infoLayout;

  @NonNull
  public final TextView labelSort;

  @NonNull
  public final LinearLayout noBatchLayout;

  @NonNull
  public final RecyclerView rvBatches;

  /**
   * This is the androidx.appcompat SearchView, not android.widget.SearchView. The layout must use
   * that class for this id, or the typed lookup in bind fails with a ClassCastException.
   */
  @NonNull
  public final SearchView searchView;

  @NonNull
  public final LinearLayout sortLayout;

  @NonNull
  public final TextView textViewErrorText;

  @NonNull
  public final TextView textViewTotalCount;

  @NonNull
  public final TextView tvMaterial;

  public LayoutBatchBinding(@NonNull LinearLayout rootView, @NonNull ConstraintLayout clBatchList, @NonNull LinearLayout errorMsgContainer, @NonNull LinearLayout headerLayout, @NonNull ImageView imgCollapse, @NonNull ImageView imgDownloadMaterial, @NonNull LinearLayout infoLayout, @NonNull TextView labelSort, @NonNull LinearLayout noBatchLayout, @NonNull RecyclerView rvBatches, @NonNull SearchView searchView, @NonNull LinearLayout sortLayout, @NonNull TextView textViewErrorText, @NonNull TextView textViewTotalCount, @NonNull TextView tvMaterial) {
    this.rootView = rootView;
    this.clBatchList = clBatchList;
    this.errorMsgContainer = errorMsgContainer;
    this.headerLayout = headerLayout;
    this.imgCollapse = imgCollapse;
    this.imgDownloadMaterial = imgDownloadMaterial;
    this.infoLayout = infoLayout;
    this.labelSort = labelSort;
    this.noBatchLayout = noBatchLayout;
    this.rvBatches = rvBatches;
    this.searchView = searchView;
    this.sortLayout = sortLayout;
    this.textViewErrorText = textViewErrorText;
    this.textViewTotalCount = textViewTotalCount;
    this.tvMaterial = tvMaterial;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutBatchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutBatchBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is false so that the call returns the layout's LinearLayout root rather than
    // parent. addView runs only when attachToParent is true, and then parent must be non-null.
    View root = inflater.inflate(R.layout.layout_batch, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutBatchBinding bind(@NonNull View rootView) {
    int id;
    // Fourteen lookups run in field order, and the first null breaks out with id still set to that
    // lookup. Example: for a layout without rv_batches, the first eight checks pass, the ninth
    // breaks, and the error names rv_batches.
    missingId: {
      id = R.id.cl_batch_list;
      ConstraintLayout clBatchList = ViewBindings.findChildViewById(rootView, id);
      if (clBatchList == null) {
        break missingId;
      }

      id = R.id.error_msg_container;
      LinearLayout errorMsgContainer = ViewBindings.findChildViewById(rootView, id);
      if (errorMsgContainer == null) {
        break missingId;
      }

      id = R.id.header_layout;
      LinearLayout headerLayout = ViewBindings.findChildViewById(rootView, id);
      if (headerLayout == null) {
        break missingId;
      }

      id = R.id.img_collapse;
      ImageView imgCollapse = ViewBindings.findChildViewById(rootView, id);
      if (imgCollapse == null) {
        break missingId;
      }

      id = R.id.img_download_material;
      ImageView imgDownloadMaterial = ViewBindings.findChildViewById(rootView, id);
      if (imgDownloadMaterial == null) {
        break missingId;
      }

      id = R.id.info_layout;
      LinearLayout infoLayout = ViewBindings.findChildViewById(rootView, id);
      if (infoLayout == null) {
        break missingId;
      }

      id = R.id.label_sort;
      TextView labelSort = ViewBindings.findChildViewById(rootView, id);
      if (labelSort == null) {
        break missingId;
      }

      id = R.id.no_batch_layout;
      LinearLayout noBatchLayout = ViewBindings.findChildViewById(rootView, id);
      if (noBatchLayout == null) {
        break missingId;
      }

      id = R.id.rv_batches;
      RecyclerView rvBatches = ViewBindings.findChildViewById(rootView, id);
      if (rvBatches == null) {
        break missingId;
      }

      id = R.id.search_view;
      SearchView searchView = ViewBindings.findChildViewById(rootView, id);
      if (searchView == null) {
        break missingId;
      }

      id = R.id.sort_layout;
      LinearLayout sortLayout = ViewBindings.findChildViewById(rootView, id);
      if (sortLayout == null) {
        break missingId;
      }

      id = R.id.text_view_error_text;
      TextView textViewErrorText = ViewBindings.findChildViewById(rootView, id);
      if (textViewErrorText == null) {
        break missingId;
      }

      id = R.id.text_view_total_count;
      TextView textViewTotalCount = ViewBindings.findChildViewById(rootView, id);
      if (textViewTotalCount == null) {
        break missingId;
      }

      id = R.id.tv_material;
      TextView tvMaterial = ViewBindings.findChildViewById(rootView, id);
      if (tvMaterial == null) {
        break missingId;
      }

      // Reached only when all fourteen child views were found. The cast then requires the root to
      // be a LinearLayout.
      return new LayoutBatchBinding((LinearLayout) rootView, clBatchList, errorMsgContainer, headerLayout, imgCollapse, imgDownloadMaterial, infoLayout, labelSort, noBatchLayout, rvBatches, searchView, sortLayout, textViewErrorText, textViewTotalCount, tvMaterial);
    }
    // Only a failed bind gets here. getResourceName expands id to its full package:type/entry name
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
