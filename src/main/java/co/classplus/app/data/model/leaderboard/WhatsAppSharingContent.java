/*
 * Pairs an image with share text.
 */
package co.classplus.app.data.model.leaderboard;

import android.graphics.Bitmap;
import com.google.gson.annotations.SerializedName;

public class WhatsAppSharingContent {
    /**
     * Transient, so Gson skips it by default despite the annotation; only shareText goes into or
     * comes out of JSON.
     */
    @SerializedName("bitmap")
    private transient Bitmap bitmap;
    @SerializedName("shareText")
    private String shareText;

    public Bitmap getBitmap() { return bitmap; }
    public void setBitmap(Bitmap bitmap) { this.bitmap = bitmap; }
    public String getShareText() { return shareText; }
    public void setShareText(String shareText) { this.shareText = shareText; }
    /**
     * The no-argument constructor leaves both fields null.
     */
    public WhatsAppSharingContent() {}
    public WhatsAppSharingContent(Bitmap bitmap, String shareText) { this.bitmap = bitmap; this.shareText = shareText; }
}
