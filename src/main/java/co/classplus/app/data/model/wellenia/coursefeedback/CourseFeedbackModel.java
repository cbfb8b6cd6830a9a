package co.classplus.app.data.model.wellenia.coursefeedback;

import co.classplus.app.data.model.wellenia.CTAModel;
import com.google.gson.annotations.SerializedName;

public class CourseFeedbackModel {
    @SerializedName("title")
    private String title;
    @SerializedName("heading")
    private String heading;
    @SerializedName("heading1")
    private String heading1;
    @SerializedName("subHeading")
    private String subHeading;
    @SerializedName("imageUrl")
    private String imageUrl;
    @SerializedName("selectedValue")
    private String selectedValue;
    @SerializedName("cta")
    private CTAModel cta;
    @SerializedName("viewAll")
    private CTAModel viewAll;

    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public String getHeading() { return heading; }
    public void setHeading(String heading) { this.heading = heading; }
    public String getHeading1() { return heading1; }
    public void setHeading1(String heading1) { this.heading1 = heading1; }
    public String getSubHeading() { return subHeading; }
    public void setSubHeading(String subHeading) { this.subHeading = subHeading; }
    public String getImageUrl() { return imageUrl; }
    public void setImageUrl(String imageUrl) { this.imageUrl = imageUrl; }
    public String getSelectedValue() { return selectedValue; }
    public void setSelectedValue(String selectedValue) { this.selectedValue = selectedValue; }
    public CTAModel getCta() { return cta; }
    public void setCta(CTAModel cta) { this.cta = cta; }
    public CTAModel getViewAll() { return viewAll; }
    public void setViewAll(CTAModel viewAll) { this.viewAll = viewAll; }
}
