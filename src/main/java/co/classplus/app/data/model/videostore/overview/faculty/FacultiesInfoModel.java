/*
 * Maps one faculty entry from JSON, with id, name and imageUrl, onto plain getters and setters.
 */
package co.classplus.app.data.model.videostore.overview.faculty;

import com.google.gson.annotations.SerializedName;

public class FacultiesInfoModel {
    /**
     * The id is a string, not a number, and each field stays null when its key is absent.
     */
    @SerializedName("id")
    private String id;
    @SerializedName("name")
    private String name;
    @SerializedName("imageUrl")
    private String imageUrl;

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getImageUrl() { return imageUrl; }
    public void setImageUrl(String imageUrl) { this.imageUrl = imageUrl; }
}
