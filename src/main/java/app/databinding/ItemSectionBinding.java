/*
 * Wraps item_section and gives typed access to its three text views and its icon. inflate builds
 * the row and passes it to bind, which checks each child in turn and throws at once on the first
 * one missing, so a binding that is returned always has all four views.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.thor.irjez.R;

/** Holds the views of item_section (a section of a test: its number, name, question count and the picked mark). */
public final class ItemSectionBinding implements ViewBinding {

  @NonNull
  private final LinearLayout rootView;

  /**
   * Field names differ from the layout ids: nameText is tv_section_name, numberText is
   * tv_section_number, questionsText is tv_section_questions and selectedIcon is
   * iv_section_selected.
   */
  @NonNull
  public final TextView nameText;

  @NonNull
  public final TextView numberText;

  @NonNull
  public final TextView questionsText;

  @NonNull
  public final ImageView selectedIcon;

  private ItemSectionBinding(@NonNull LinearLayout rootView, @NonNull TextView nameText, @NonNull TextView numberText,
      @NonNull TextView questionsText, @NonNull ImageView selectedIcon) {
    this.rootView = rootView;
    this.nameText = nameText;
    this.numberText = numberText;
    this.questionsText = questionsText;
    this.selectedIcon = selectedIcon;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflating with attachToParent false and then calling addView keeps the view returned the new
   * row; parent must be non-null when attachToParent is true.
   */
  @NonNull
  public static ItemSectionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_section, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSectionBinding bind(@NonNull View rootView) {
    // id is reused for each lookup so each throw can report the resource name of the view just
    // searched for. Lookups run name, number, questions, then icon, so when two views are missing
    // only the earlier one is reported.
    int id;
    id = R.id.tv_section_name;
    TextView nameText = ViewBindings.findChildViewById(rootView, id);
    if (nameText == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
    id = R.id.tv_section_number;
    TextView numberText = ViewBindings.findChildViewById(rootView, id);
    if (numberText == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
    id = R.id.tv_section_questions;
    TextView questionsText = ViewBindings.findChildViewById(rootView, id);
    if (questionsText == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
    id = R.id.iv_section_selected;
    ImageView selectedIcon = ViewBindings.findChildViewById(rootView, id);
    if (selectedIcon == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
    // The root cast assumes a LinearLayout; other root types throw ClassCastException.
    return new ItemSectionBinding((LinearLayout) rootView, nameText, numberText, questionsText, selectedIcon);
  }
}
