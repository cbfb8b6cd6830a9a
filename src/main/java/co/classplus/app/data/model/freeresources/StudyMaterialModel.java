/*
 * Describes one study-material entry: its name, creator's name and a batchStudyMaterialUrl string,
 * all held as raw strings that are not checked as links here.
 */
package co.classplus.app.data.model.freeresources;

import com.google.gson.annotations.SerializedName;

public class StudyMaterialModel {
    @SerializedName("name")
    private String name;
    @SerializedName("createdByName")
    private String createdByName;
    /**
     * Null when the key is absent.
     */
    @SerializedName("batchStudyMaterialUrl")
    private String batchStudyMaterialUrl;

    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getCreatedByName() { return createdByName; }
    public void setCreatedByName(String createdByName) { this.createdByName = createdByName; }
    public String getBatchStudyMaterialUrl() { return batchStudyMaterialUrl; }
    public void setBatchStudyMaterialUrl(String batchStudyMaterialUrl) { this.batchStudyMaterialUrl = batchStudyMaterialUrl; }
}
