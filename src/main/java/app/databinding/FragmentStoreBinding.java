/*
 * Gives typed access to the store screen: a TabLayout, a ViewPager for the content, and an
 * included no-network view wrapped in its own NoNetworkBinding. bind finds the three children of
 * fragment_store in order and throws NullPointerException naming the first missing id. The inflate
 * methods build the tree and delegate to bind.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.viewpager.widget.ViewPager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.google.android.material.tabs.TabLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.thor.irjez.R;

/**
 * Binding for the store, from fragment_store.
 */
public final class FragmentStoreBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TabLayout tabs;

  /**
   * A nested binding, not a View; its root is the view found under R.id.vNoNetwork, and its own
   * views are reached through its fields.
   */
  @NonNull
  public final NoNetworkBinding vNoNetwork;

  @NonNull
  public final ViewPager vpContent;

  /**
   * Stores the views as given with no checks; bind is the path that makes sure each one is
   * present.
   */
  public FragmentStoreBinding(@NonNull LinearLayout rootView, @NonNull TabLayout tabs, @NonNull NoNetworkBinding vNoNetwork, @NonNull ViewPager vpContent) {
    this.rootView = rootView;
    this.tabs = tabs;
    this.vNoNetwork = vNoNetwork;
    this.vpContent = vpContent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentStoreBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent true needs a non-null parent. The view is inflated detached, using parent only
   * for LayoutParams, and then added with addView.
   */
  @NonNull
  public static FragmentStoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_store, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentStoreBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.tabs;
      TabLayout tabs = ViewBindings.findChildViewById(rootView, id);
      if (tabs == null) {
        break missingId;
      }

      id = R.id.vNoNetwork;
      // Fetched as a plain View because it is the root of an included layout;
      // NoNetworkBinding.bind wraps it only after the null check.
      View vNoNetworkView = ViewBindings.findChildViewById(rootView, id);
      if (vNoNetworkView == null) {
        break missingId;
      }
      NoNetworkBinding vNoNetwork = NoNetworkBinding.bind(vNoNetworkView);

      id = R.id.vpContent;
      ViewPager vpContent = ViewBindings.findChildViewById(rootView, id);
      if (vpContent == null) {
        break missingId;
      }

      // The cast requires fragment_store's root to be a LinearLayout, else ClassCastException.
      return new FragmentStoreBinding((LinearLayout) rootView, tabs, vNoNetwork, vpContent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
