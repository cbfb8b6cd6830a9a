/*
 * Wraps the server's answer on app updates. The data key holds a ForceUpdate, whose flags, target
 * number, title, message and version name Gson fills from the matching JSON keys. Nothing here
 * decides on an update; callers read the flags and strings.
 */
package co.classplus.app.data.model.base;

import com.google.gson.annotations.SerializedName;

public class ForceUpdateModel {
    @SerializedName("data")
    private ForceUpdate data;

    public ForceUpdate getData() { return data; }
    public void setData(ForceUpdate data) { this.data = data; }

    /**
     * If the boolean keys are missing they stay false, and a missing toUpdate stays 0. An answer
     * without them therefore reads as neither a forced nor an in-app update.
     */
    public static class ForceUpdate {
        @SerializedName("isForceUpdate")
        private boolean isForceUpdate;
        @SerializedName("isEnableInAppUpdate")
        private boolean isEnableInAppUpdate;
        @SerializedName("toUpdate")
        private int toUpdate;
        @SerializedName("title")
        private String title;
        @SerializedName("message")
        private String message;
        @SerializedName("versionName")
        private String versionName;

        public boolean isForceUpdate() { return isForceUpdate; }
        public void setForceUpdate(boolean isForceUpdate) { this.isForceUpdate = isForceUpdate; }
        public boolean isEnableInAppUpdate() { return isEnableInAppUpdate; }
        public void setEnableInAppUpdate(boolean isEnableInAppUpdate) { this.isEnableInAppUpdate = isEnableInAppUpdate; }
        public int getToUpdate() { return toUpdate; }
        public void setToUpdate(int toUpdate) { this.toUpdate = toUpdate; }
        public String getTitle() { return title; }
        public void setTitle(String title) { this.title = title; }
        public String getMessage() { return message; }
        public void setMessage(String message) { this.message = message; }
        public String getVersionName() { return versionName; }
        public void setVersionName(String versionName) { this.versionName = versionName; }
    }
}
