/*
 * Binds a view tree that already exists, whose ConstraintLayout root holds a plain View, an
 * ImageView, an AppCompatSeekBar and a LinearLayout. No inflate method is offered, so callers must
 * pass a root they inflated or found themselves. bind resolves the four children in order and
 * throws naming the first one that is absent.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.constraintlayout.widget.ConstraintLayout;

import co.thor.irjez.R;

public final class MusicPlayerBinding implements androidx.viewbinding.ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Typed only as View, so a caller that needs a particular subclass must cast it.
   */
  @NonNull
  public final View bgView;

  @NonNull
  public final ImageView imgMusicNote;

  @NonNull
  public final AppCompatSeekBar seekBar;

  @NonNull
  public final LinearLayout seekBarContainer;

  public MusicPlayerBinding(@NonNull ConstraintLayout rootView, @NonNull View bgView,
      @NonNull ImageView imgMusicNote, @NonNull AppCompatSeekBar seekBar,
      @NonNull LinearLayout seekBarContainer) {
    this.rootView = rootView;
    this.bgView = bgView;
    this.imgMusicNote = imgMusicNote;
    this.seekBar = seekBar;
    this.seekBarContainer = seekBarContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Each result is cast to its field's type. A child that exists but has a different class fails
   * with ClassCastException, not with the missing-view message.
   */
  @NonNull
  public static MusicPlayerBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.bgView;
      View bgView = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (bgView == null) {
        break missingId;
      }

      id = R.id.img_music_note;
      ImageView imgMusicNote = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (imgMusicNote == null) {
        break missingId;
      }

      id = R.id.seekBar;
      AppCompatSeekBar seekBar = (AppCompatSeekBar) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (seekBar == null) {
        break missingId;
      }

      id = R.id.seekBarContainer;
      LinearLayout seekBarContainer = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (seekBarContainer == null) {
        break missingId;
      }

      // The root cast runs last, only after all four children have been found.
      return new MusicPlayerBinding((ConstraintLayout) rootView, bgView, imgMusicNote, seekBar,
          seekBarContainer);
    }
    // For example, if bgView and img_music_note resolve but seekBar does not, id equals
    // R.id.seekBar here and the message ends with id/seekBar.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
