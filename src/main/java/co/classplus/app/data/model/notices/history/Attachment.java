/*
 * Describes one file attached to a notice. Gson fills the server fields through their
 * @SerializedName keys, and the class also holds a path, a Uri, an upload flag and a failure text.
 * Parcelling goes through GsonParcelCreator in both directions: writeToParcel calls its write
 * method and CREATOR is an instance of it. No field order has to be kept in step by hand.
 */
package co.classplus.app.data.model.notices.history;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;
import co.classplus.app.data.model.base.GsonParcelCreator;
import com.google.gson.annotations.SerializedName;

public class Attachment implements Parcelable {
    @SerializedName("id")
    private int id;
    @SerializedName("format")
    private String format;
    @SerializedName("url")
    private String url;
    @SerializedName("thumbnailUrl")
    private String thumbnailUrl;
    @SerializedName("fileName")
    private String fileName;
    @SerializedName("createdByName")
    private String createdByName;
    /**
     * Because the class declares a no-arg constructor, Gson keeps this "" start value when the
     * localPath key is absent. Only the setter or an explicit JSON null makes getLocalPath return
     * null.
     */
    @SerializedName("localPath")
    private String localPath = ""; // none for a file already at its address (the paper form reads it as text)
    /**
     * Marked transient, so Java serialization skips it and so does Gson under its default
     * exclusion rules. It only holds what setPathUri stores on this instance.
     */
    @SerializedName("pathUri")
    private transient Uri pathUri;
    /**
     * An int used as a flag rather than a boolean, and it reads 0 when the key is absent.
     */
    @SerializedName("isUploaded")
    private int isUploaded;
    @SerializedName("failureReason")
    private String failureReason;

    public int getId() { return id; }
    public void setId(int id) { this.id = id; }
    public String getFormat() { return format; }
    public void setFormat(String format) { this.format = format; }
    public String getUrl() { return url; }
    public void setUrl(String url) { this.url = url; }
    public String getThumbnailUrl() { return thumbnailUrl; }
    public void setThumbnailUrl(String thumbnailUrl) { this.thumbnailUrl = thumbnailUrl; }
    public String getFileName() { return fileName; }
    public void setFileName(String fileName) { this.fileName = fileName; }
    public String getCreatedByName() { return createdByName; }
    public void setCreatedByName(String createdByName) { this.createdByName = createdByName; }
    public String getLocalPath() { return localPath; }
    public void setLocalPath(String localPath) { this.localPath = localPath; }
    public Uri getPathUri() { return pathUri; }
    public void setPathUri(Uri pathUri) { this.pathUri = pathUri; }
    public int getIsUploaded() { return isUploaded; }
    public void setIsUploaded(int isUploaded) { this.isUploaded = isUploaded; }
    public String getFailureReason() { return failureReason; }
    public void setFailureReason(String failureReason) { this.failureReason = failureReason; }
    public Attachment() {}
    /**
     * Sets only these four fields. The id and isUploaded stay 0, localPath stays "", and the other
     * strings stay null.
     */
    public Attachment(String format, String url, String thumbnailUrl, String fileName) {
        this.format = format; this.url = url; this.thumbnailUrl = thumbnailUrl; this.fileName = fileName;
    }

    /**
     * Returning 0 declares that the parcel holds no special contents such as file descriptors.
     */
    @Override public int describeContents() { return 0; }
    @Override public void writeToParcel(Parcel dest, int flags) { GsonParcelCreator.write(this, dest); }
    public static final Parcelable.Creator<Attachment> CREATOR = new GsonParcelCreator<>(Attachment.class);
}
