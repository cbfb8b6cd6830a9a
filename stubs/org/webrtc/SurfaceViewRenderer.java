// Stand-in for WebRTC's SurfaceViewRenderer, which no registry here serves.
// A plain SurfaceView with the constructors layout inflation uses; it renders no video.
package org.webrtc;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceView;

/**
 * Unlike WebRTC's SurfaceViewRenderer, this stub has no init, release or onFrame and is no
 * VideoSink.
 */
public class SurfaceViewRenderer extends SurfaceView {
  public SurfaceViewRenderer(Context context) {
    super(context);
  }

  public SurfaceViewRenderer(Context context, AttributeSet attrs) {
    super(context, attrs);
  }
}
