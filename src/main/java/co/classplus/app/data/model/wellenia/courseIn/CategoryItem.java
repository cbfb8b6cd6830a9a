/*
 * Describes one category as Gson reads it: a name, an icon address and a selection marker.
 */
package co.classplus.app.data.model.wellenia.courseIn;

import com.google.gson.annotations.SerializedName;

public class CategoryItem {
    @SerializedName("name")
    private String name;
    @SerializedName("iconUrl")
    private String iconUrl;
    /**
     * Selection arrives as a JSON number, not a boolean; as an Integer it is null when the key is
     * missing, so unboxing it directly would throw.
     */
    @SerializedName("isSelected")
    private Integer isSelected;

    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getIconUrl() { return iconUrl; }
    public void setIconUrl(String iconUrl) { this.iconUrl = iconUrl; }
    public Integer getIsSelected() { return isSelected; }
    public void setIsSelected(Integer isSelected) { this.isSelected = isSelected; }
}
