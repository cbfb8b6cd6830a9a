/*
 * Binds options_item, a FrameLayout root holding the tv_option TextView. The single inflate method
 * creates the view tree and hands it to bind, which is also the entry point for views inflated
 * elsewhere; the constructor is private.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import co.thor.irjez.R;

/** Holds the views of options_item: one feedback option. */
public final class OptionsItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout optionContainer;

  @NonNull
  public final TextView tvOption;

  private OptionsItemBinding(@NonNull FrameLayout rootView, @NonNull TextView tvOption) {
    this.rootView = rootView;
    // optionContainer is the root itself, so rootView and optionContainer are one and the same
    // FrameLayout.
    this.optionContainer = rootView;
    this.tvOption = tvOption;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OptionsItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.options_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OptionsItemBinding bind(@NonNull View rootView) {
    // tv_option is looked up with no null check; if it is absent, tvOption holds null rather than
    // an exception being thrown.
    return new OptionsItemBinding((FrameLayout) rootView,
        ViewBindings.findChildViewById(rootView, R.id.tv_option));
  }
}
