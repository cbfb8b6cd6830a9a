/*
 * Carries one permission prompt: a permission value of any type, a title, a text and an int image
 * value. The constructor sets all four together.
 */
package co.classplus.app.data.model.base;

import com.google.gson.annotations.SerializedName;

public class Permissions {
    /**
     * Because the type is Object, Gson reads any JSON value here into its default types: a String,
     * a Double, a map or a list. Callers must check the type before casting.
     */
    @SerializedName("permission")
    private Object permission;
    @SerializedName("permissionTitle")
    private String permissionTitle;
    @SerializedName("permissionText")
    private String permissionText;
    @SerializedName("permissionImage")
    private int permissionImage;

    public Object getPermission() { return permission; }
    public void setPermission(Object permission) { this.permission = permission; }
    public String getPermissionTitle() { return permissionTitle; }
    public void setPermissionTitle(String permissionTitle) { this.permissionTitle = permissionTitle; }
    public String getPermissionText() { return permissionText; }
    public void setPermissionText(String permissionText) { this.permissionText = permissionText; }
    public int getPermissionImage() { return permissionImage; }
    public void setPermissionImage(int permissionImage) { this.permissionImage = permissionImage; }
    /**
     * There is no no-argument constructor, so when Gson builds one from JSON it allocates the
     * object without calling this constructor. Only the JSON values get set.
     */
    public Permissions(Object permission, String permissionTitle, String permissionText, int permissionImage) {
        this.permission = permission; this.permissionTitle = permissionTitle; this.permissionText = permissionText; this.permissionImage = permissionImage;
    }
}
