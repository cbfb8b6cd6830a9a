/*
 * Serves as a general card payload for Gson, gathering under one type the text, colour, image,
 * action and nested-card keys that many cards use. A card fills only the keys it needs; every
 * field is a reference type, so any unused key reads as null. The text and colour pairs, and the
 * three CTAModel actions, do not depend on one another.
 */
package co.classplus.app.data.model.wellenia.revampModels;

import co.classplus.app.data.model.wellenia.CTAModel;
import co.classplus.app.data.model.wellenia.CardResponseModel;
import com.google.gson.annotations.SerializedName;
import java.util.*;

public class DynamicCardCommonDataModel {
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
     * text and color form a further pair beside heading and description; nothing here ties color
     * to text.
     */
    @SerializedName("text")
    private String text;
    @SerializedName("color")
    private String color;
    /**
     * bgColor and bgImage are separate keys; both may be set, and this class does not choose
     * between them.
     */
    @SerializedName("bgColor")
    private String bgColor;
    @SerializedName("bgImage")
    private String bgImage;
    @SerializedName("imageUrl")
    private String imageUrl;
    @SerializedName("cta")
    private CTAModel cta;
    /**
     * Three action slots come from separate keys: cta, viewAll and viewAllBottom; none falls back
     * to another when it is missing.
     */
    @SerializedName("viewAll")
    private CTAModel viewAll;
    @SerializedName("viewAllBottom")
    private CTAModel viewAllBottom;
    /**
     * Nested cards of CardResponseModel type, kept in array order.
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
    public String getText() { return text; }
    public void setText(String text) { this.text = text; }
    public String getColor() { return color; }
    public void setColor(String color) { this.color = color; }
    public String getBgColor() { return bgColor; }
    public void setBgColor(String bgColor) { this.bgColor = bgColor; }
    public String getBgImage() { return bgImage; }
    public void setBgImage(String bgImage) { this.bgImage = bgImage; }
    public String getImageUrl() { return imageUrl; }
    public void setImageUrl(String imageUrl) { this.imageUrl = imageUrl; }
    public CTAModel getCta() { return cta; }
    public void setCta(CTAModel cta) { this.cta = cta; }
    public CTAModel getViewAll() { return viewAll; }
    public void setViewAll(CTAModel viewAll) { this.viewAll = viewAll; }
    public CTAModel getViewAllBottom() { return viewAllBottom; }
    public void setViewAllBottom(CTAModel viewAllBottom) { this.viewAllBottom = viewAllBottom; }
    public ArrayList<CardResponseModel> getCards() { return cards; }
    public void setCards(ArrayList<CardResponseModel> cards) { this.cards = cards; }
}
