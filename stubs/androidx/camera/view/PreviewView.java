// Stand-in for androidx.camera:camera-view's PreviewView, which no registry here serves.
// A plain FrameLayout with the constructors layout inflation uses; it shows no camera feed.
package androidx.camera.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class PreviewView extends FrameLayout {
  public PreviewView(Context context) {
    super(context);
  }

  public PreviewView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }
}
