/*
 * Describes one drawer entry read from JSON: a display name, an icon URL, a DeeplinkModel and a
 * highlight flag.
 */
package co.classplus.app.data.model.drawer;

import co.classplus.app.data.model.common.deeplink.DeeplinkModel;
import com.google.gson.annotations.SerializedName;

public class DrawerOptionsModel {
    @SerializedName("displayName")
    private String displayName;
    @SerializedName("drawerIconUrl")
    private String drawerIconUrl;
    /**
     * Held as a nested DeeplinkModel object read from the "deeplinkModel" key.
     */
    @SerializedName("deeplinkModel")
    private DeeplinkModel deeplinkModel;
    // YES (1) shows the "new" badge on the item.
    @com.google.gson.annotations.SerializedName("drawerActionHighlight")
    private int drawerActionHighlight;

    /**
     * This is the only accessor for the highlight flag. The class has no setter for it, so its
     * value comes from deserialization, and a missing key leaves 0.
     */
    public int getDrawerActionHighlight() { return drawerActionHighlight; }

    public String getDisplayName() { return displayName; }
    public void setDisplayName(String displayName) { this.displayName = displayName; }
    public String getDrawerIconUrl() { return drawerIconUrl; }
    public void setDrawerIconUrl(String drawerIconUrl) { this.drawerIconUrl = drawerIconUrl; }
    public DeeplinkModel getDeeplinkModel() { return deeplinkModel; }
    public void setDeeplinkModel(DeeplinkModel deeplinkModel) { this.deeplinkModel = deeplinkModel; }
}
