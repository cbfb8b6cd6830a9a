/*
 * Describes one bottom tab as sent by the server: a name, a screen string and an icon URL, each
 * plain text and null when its key is absent.
 */
package co.classplus.app.data.model.tabs;

import com.google.gson.annotations.SerializedName;

public class BottomTabs {
    @SerializedName("name")
    private String name;
    @SerializedName("screen")
    private String screen;
    @SerializedName("iconUrl")
    private String iconUrl;

    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getScreen() { return screen; }
    public void setScreen(String screen) { this.screen = screen; }
    public String getIconUrl() { return iconUrl; }
    public void setIconUrl(String iconUrl) { this.iconUrl = iconUrl; }
}
