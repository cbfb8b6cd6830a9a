/*
 * Carries the text of a terms-and-conditions screen as Gson maps it from JSON: a header, a
 * description and an ordered list of terms strings.
 */
package co.classplus.app.data.model.login_signup_otp;

import com.google.gson.annotations.SerializedName;
import java.util.*;

public class TermsAndConditionsMeta {
    @SerializedName("headerText")
    private String headerText;
    @SerializedName("descriptionText")
    private String descriptionText;
    /**
     * Left null, not empty, when the payload lacks the key, so code that iterates it should check
     * for null first.
     */
    @SerializedName("termsAndConditionsList")
    private ArrayList<String> termsAndConditionsList;

    public String getHeaderText() { return headerText; }
    public void setHeaderText(String headerText) { this.headerText = headerText; }
    public String getDescriptionText() { return descriptionText; }
    public void setDescriptionText(String descriptionText) { this.descriptionText = descriptionText; }
    public ArrayList<String> getTermsAndConditionsList() { return termsAndConditionsList; }
    public void setTermsAndConditionsList(ArrayList<String> termsAndConditionsList) { this.termsAndConditionsList = termsAndConditionsList; }
}
