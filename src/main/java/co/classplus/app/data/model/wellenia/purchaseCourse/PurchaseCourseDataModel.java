/*
 * Holds a purchase course card as Gson reads it: a heading and a description with their colour
 * strings, a background image, a view-all action and a list of CardResponseModel cards. Its keys
 * are a subset of those in DynamicCardCommonDataModel, so a payload written for that class can be
 * read as this one, with the extra keys ignored by Gson.
 */
package co.classplus.app.data.model.wellenia.purchaseCourse;

import co.classplus.app.data.model.wellenia.CTAModel;
import co.classplus.app.data.model.wellenia.CardResponseModel;
import com.google.gson.annotations.SerializedName;
import java.util.*;

public class PurchaseCourseDataModel {
    @SerializedName("title")
    private String title;
    @SerializedName("heading")
    private String heading;
    @SerializedName("headingColor")
    private String headingColor;
    @SerializedName("description")
    private String description;
    @SerializedName("descriptionColor")
    private String descriptionColor;
    /**
     * The background image address is kept as text and is null when absent.
     */
    @SerializedName("bgImage")
    private String bgImage;
    @SerializedName("viewAll")
    private CTAModel viewAll;
    /**
     * Holds nested CardResponseModel cards in JSON array order; null if the key is missing.
     */
    @SerializedName("cards")
    private ArrayList<CardResponseModel> cards;

    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public String getHeading() { return heading; }
    public void setHeading(String heading) { this.heading = heading; }
    public String getHeadingColor() { return headingColor; }
    public void setHeadingColor(String headingColor) { this.headingColor = headingColor; }
    public String getDescription() { return description; }
    public void setDescription(String description) { this.description = description; }
    public String getDescriptionColor() { return descriptionColor; }
    public void setDescriptionColor(String descriptionColor) { this.descriptionColor = descriptionColor; }
    public String getBgImage() { return bgImage; }
    public void setBgImage(String bgImage) { this.bgImage = bgImage; }
    public CTAModel getViewAll() { return viewAll; }
    public void setViewAll(CTAModel viewAll) { this.viewAll = viewAll; }
    public ArrayList<CardResponseModel> getCards() { return cards; }
    public void setCards(ArrayList<CardResponseModel> cards) { this.cards = cards; }
}
