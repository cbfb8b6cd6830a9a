/*
 * Gson model of a section with an int id, a name and its question count. Both ints default to 0
 * when their keys are missing, so a count of 0 may mean the key was absent.
 */
package co.classplus.app.data.model.cms.base;

import com.google.gson.annotations.SerializedName;

public class SectionBaseModel {
    @SerializedName("id")
    private int id;
    @SerializedName("name")
    private String name;
    @SerializedName("numberOfQuestions")
    private int numberOfQuestions;

    public int getId() { return id; }
    public void setId(int id) { this.id = id; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public int getNumberOfQuestions() { return numberOfQuestions; }
    public void setNumberOfQuestions(int numberOfQuestions) { this.numberOfQuestions = numberOfQuestions; }
}
