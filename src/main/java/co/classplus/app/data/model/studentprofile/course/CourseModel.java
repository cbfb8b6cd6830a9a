/*
 * Maps one course in the profile's courses tab to its id, its name and a receipt URL, the last
 * kept as plain text and null when absent.
 */
package co.classplus.app.data.model.studentprofile.course;

import com.google.gson.annotations.SerializedName;

public class CourseModel {
    @SerializedName("id")
    private int id;
    @SerializedName("name")
    private String name;
    @SerializedName("receiptUrl")
    private String receiptUrl;

    public int getId() { return id; }
    public void setId(int id) { this.id = id; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getReceiptUrl() { return receiptUrl; }
    public void setReceiptUrl(String receiptUrl) { this.receiptUrl = receiptUrl; }
}
