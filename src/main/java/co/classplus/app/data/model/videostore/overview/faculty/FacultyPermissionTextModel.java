/*
 * Pairs a permission text with a yes-or-no flag, which Gson reads from the keys permissionText and
 * isAllowed.
 */
package co.classplus.app.data.model.videostore.overview.faculty;

import com.google.gson.annotations.SerializedName;

public class FacultyPermissionTextModel {
    @SerializedName("permissionText")
    private String permissionText;

    public String getPermissionText() { return permissionText; }
    public void setPermissionText(String permissionText) { this.permissionText = permissionText; }
    /**
     * As a primitive boolean, the flag reads false when the key is missing.
     */
    @SerializedName("isAllowed")
    private boolean isAllowed;
    public boolean isAllowed() { return isAllowed; }
    public void setAllowed(boolean allowed) { this.isAllowed = allowed; }
}
