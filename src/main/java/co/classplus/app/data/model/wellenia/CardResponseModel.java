/*
 * Models one general content card as Gson reads it from JSON. It holds texts with their colours
 * and icons, images, status, dates and times, a selection flag and a deeplink. It also has three
 * call-to-action slots, seven numbered emblem slots plus a tag list, a three-dot menu and three
 * footers, whose shape the nested Footer class gives. ActionCarousel's cards list holds these
 * cards, and CTAModel serves each action slot. Only getters and setters exist, so choosing which
 * fields to show is left to callers.
 */
package co.classplus.app.data.model.wellenia;

import co.classplus.app.data.model.common.deeplink.DeeplinkModel;
import com.google.gson.annotations.SerializedName;
import java.util.*;

public class CardResponseModel {
    /**
     * Each String field stays null when its key is absent. Colour and icon values are kept as the
     * raw strings sent, with no parsing or validation here.
     */
    @SerializedName("title")
    private String title;
    @SerializedName("heading")
    private String heading;
    @SerializedName("headingColor")
    private String headingColor;
    @SerializedName("subHeading")
    private String subHeading;
    @SerializedName("description")
    private String description;
    @SerializedName("descriptionColor")
    private String descriptionColor;
    @SerializedName("descriptionIcon")
    private String descriptionIcon;
    @SerializedName("text")
    private String text;
    @SerializedName("color")
    private String color;
    @SerializedName("imageUrl")
    private String imageUrl;
    @SerializedName("image")
    private String image;
    @SerializedName("emblemBgColor")
    private String emblemBgColor;
    /**
     * Status text and status type are separate strings that the model does not link, so a type can
     * arrive without a text or the reverse.
     */
    @SerializedName("statusText")
    private String statusText;
    @SerializedName("statusType")
    private String statusType;
    /**
     * Dates and times are four independent strings, not parsed values. Nothing here keeps the end
     * after the start or keeps the date and time parts consistent.
     */
    @SerializedName("startDate")
    private String startDate;
    @SerializedName("endDate")
    private String endDate;
    @SerializedName("startTime")
    private String startTime;
    @SerializedName("endTime")
    private String endTime;
    /**
     * The primitive selection flag is false when the key is missing. setSelected can change it
     * after parsing, so the instance itself carries the current choice.
     */
    @SerializedName("isSelected")
    private boolean isSelected;
    /**
     * This card-level deeplink is separate from the deeplinks inside cta, cta2, viewAll and each
     * footer. The model does not choose between them.
     */
    @SerializedName("deeplink")
    private DeeplinkModel deeplink;
    /**
     * cta, cta2 and viewAll are three independent CTAModel slots, each null when its key is
     * absent.
     */
    @SerializedName("cta")
    private CTAModel cta;
    @SerializedName("cta2")
    private CTAModel cta2;
    @SerializedName("viewAll")
    private CTAModel viewAll;
    /**
     * Seven emblem slots come from seven distinct keys, emblem through emblem6. Gson maps no keys
     * beyond emblem6 and drops them. tagsArray is the list-shaped alternative and is null when
     * absent.
     */
    @SerializedName("emblem")
    private EmblemModel emblem;
    @SerializedName("emblem1")
    private EmblemModel emblem1;
    @SerializedName("emblem2")
    private EmblemModel emblem2;
    @SerializedName("emblem3")
    private EmblemModel emblem3;
    @SerializedName("emblem4")
    private EmblemModel emblem4;
    @SerializedName("emblem5")
    private EmblemModel emblem5;
    @SerializedName("emblem6")
    private EmblemModel emblem6;
    @SerializedName("tagsArray")
    private ArrayList<EmblemModel> tagsArray;
    /**
     * The menu starts as an empty list. The class has a no-argument constructor, so Gson keeps
     * this value when the key is missing, and callers then get an empty menu rather than null.
     * setThreeDotMenu can still store null.
     */
    @SerializedName("threeDotMenu")
    private ArrayList<CTAModel> threeDotMenu = new ArrayList<>();
    /**
     * The three footer slots, footer, footer1 and footer2, share the Footer shape and are filled
     * independently.
     */
    @SerializedName("footer")
    private Footer footer;
    @SerializedName("footer1")
    private Footer footer1;
    @SerializedName("footer2")
    private Footer footer2;

    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public String getHeading() { return heading; }
    public void setHeading(String heading) { this.heading = heading; }
    public String getHeadingColor() { return headingColor; }
    public void setHeadingColor(String headingColor) { this.headingColor = headingColor; }
    public String getSubHeading() { return subHeading; }
    public void setSubHeading(String subHeading) { this.subHeading = subHeading; }
    public String getDescription() { return description; }
    public void setDescription(String description) { this.description = description; }
    public String getDescriptionColor() { return descriptionColor; }
    public void setDescriptionColor(String descriptionColor) { this.descriptionColor = descriptionColor; }
    public String getDescriptionIcon() { return descriptionIcon; }
    public void setDescriptionIcon(String descriptionIcon) { this.descriptionIcon = descriptionIcon; }
    public String getText() { return text; }
    public void setText(String text) { this.text = text; }
    public String getColor() { return color; }
    public void setColor(String color) { this.color = color; }
    public String getImageUrl() { return imageUrl; }
    public void setImageUrl(String imageUrl) { this.imageUrl = imageUrl; }
    public String getImage() { return image; }
    public void setImage(String image) { this.image = image; }
    public String getEmblemBgColor() { return emblemBgColor; }
    public void setEmblemBgColor(String emblemBgColor) { this.emblemBgColor = emblemBgColor; }
    public String getStatusText() { return statusText; }
    public void setStatusText(String statusText) { this.statusText = statusText; }
    public String getStatusType() { return statusType; }
    public void setStatusType(String statusType) { this.statusType = statusType; }
    public String getStartDate() { return startDate; }
    public void setStartDate(String startDate) { this.startDate = startDate; }
    public String getEndDate() { return endDate; }
    public void setEndDate(String endDate) { this.endDate = endDate; }
    public String getStartTime() { return startTime; }
    public void setStartTime(String startTime) { this.startTime = startTime; }
    public String getEndTime() { return endTime; }
    public void setEndTime(String endTime) { this.endTime = endTime; }
    public boolean isSelected() { return isSelected; }
    public void setSelected(boolean isSelected) { this.isSelected = isSelected; }
    public DeeplinkModel getDeeplink() { return deeplink; }
    public void setDeeplink(DeeplinkModel deeplink) { this.deeplink = deeplink; }
    public CTAModel getCta() { return cta; }
    public void setCta(CTAModel cta) { this.cta = cta; }
    public CTAModel getCta2() { return cta2; }
    public void setCta2(CTAModel cta2) { this.cta2 = cta2; }
    public CTAModel getViewAll() { return viewAll; }
    public void setViewAll(CTAModel viewAll) { this.viewAll = viewAll; }
    public EmblemModel getEmblem() { return emblem; }
    public void setEmblem(EmblemModel emblem) { this.emblem = emblem; }
    public EmblemModel getEmblem1() { return emblem1; }
    public void setEmblem1(EmblemModel emblem1) { this.emblem1 = emblem1; }
    public EmblemModel getEmblem2() { return emblem2; }
    public void setEmblem2(EmblemModel emblem2) { this.emblem2 = emblem2; }
    public EmblemModel getEmblem3() { return emblem3; }
    public void setEmblem3(EmblemModel emblem3) { this.emblem3 = emblem3; }
    public EmblemModel getEmblem4() { return emblem4; }
    public void setEmblem4(EmblemModel emblem4) { this.emblem4 = emblem4; }
    public EmblemModel getEmblem5() { return emblem5; }
    public void setEmblem5(EmblemModel emblem5) { this.emblem5 = emblem5; }
    public EmblemModel getEmblem6() { return emblem6; }
    public void setEmblem6(EmblemModel emblem6) { this.emblem6 = emblem6; }
    public ArrayList<EmblemModel> getTagsArray() { return tagsArray; }
    public void setTagsArray(ArrayList<EmblemModel> tagsArray) { this.tagsArray = tagsArray; }
    /**
     * Returns the stored list itself, so adding or removing menu entries through it changes this
     * card.
     */
    public ArrayList<CTAModel> getThreeDotMenu() { return threeDotMenu; }
    public void setThreeDotMenu(ArrayList<CTAModel> threeDotMenu) { this.threeDotMenu = threeDotMenu; }
    public Footer getFooter() { return footer; }
    public void setFooter(Footer footer) { this.footer = footer; }
    public Footer getFooter1() { return footer1; }
    public void setFooter1(Footer footer1) { this.footer1 = footer1; }
    public Footer getFooter2() { return footer2; }
    public void setFooter2(Footer footer2) { this.footer2 = footer2; }

    /**
     * Holds the optional footer fields: three text strings, three headings with two heading
     * colours, a text colour, four icon strings, two Long values and a deeplink.
     */
    public static class Footer {
        @SerializedName("text")
        private String text;
        @SerializedName("text1")
        private String text1;
        /**
         * txt is a key of its own, distinct from text and text1. Each of the three is filled only
         * from its exact key.
         */
        @SerializedName("txt")
        private String txt;
        @SerializedName("heading")
        private String heading;
        @SerializedName("heading1")
        private String heading1;
        @SerializedName("heading2")
        private String heading2;
        /**
         * Only heading1 and heading2 have colour keys; the plain heading has none in this class.
         */
        @SerializedName("headingColor1")
        private String headingColor1;
        @SerializedName("headingColor2")
        private String headingColor2;
        @SerializedName("textColor")
        private String textColor;
        @SerializedName("icon")
        private String icon;
        @SerializedName("iconUrl")
        private String iconUrl;
        @SerializedName("leftIcon")
        private String leftIcon;
        @SerializedName("rightIcon")
        private String rightIcon;
        /**
         * epoch1 and epoch2 are boxed Long values that are null when absent, so they must be
         * checked before unboxing. This class does not fix their unit.
         */
        @SerializedName("epoch1")
        private Long epoch1;
        @SerializedName("epoch2")
        private Long epoch2;
        @SerializedName("deeplink")
        private DeeplinkModel deeplink;

        public String getText() { return text; }
        public void setText(String text) { this.text = text; }
        public String getText1() { return text1; }
        public void setText1(String text1) { this.text1 = text1; }
        public String getTxt() { return txt; }
        public void setTxt(String txt) { this.txt = txt; }
        public String getHeading() { return heading; }
        public void setHeading(String heading) { this.heading = heading; }
        public String getHeading1() { return heading1; }
        public void setHeading1(String heading1) { this.heading1 = heading1; }
        public String getHeading2() { return heading2; }
        public void setHeading2(String heading2) { this.heading2 = heading2; }
        public String getHeadingColor1() { return headingColor1; }
        public void setHeadingColor1(String headingColor1) { this.headingColor1 = headingColor1; }
        public String getHeadingColor2() { return headingColor2; }
        public void setHeadingColor2(String headingColor2) { this.headingColor2 = headingColor2; }
        public String getTextColor() { return textColor; }
        public void setTextColor(String textColor) { this.textColor = textColor; }
        public String getIcon() { return icon; }
        public void setIcon(String icon) { this.icon = icon; }
        public String getIconUrl() { return iconUrl; }
        public void setIconUrl(String iconUrl) { this.iconUrl = iconUrl; }
        public String getLeftIcon() { return leftIcon; }
        public void setLeftIcon(String leftIcon) { this.leftIcon = leftIcon; }
        public String getRightIcon() { return rightIcon; }
        public void setRightIcon(String rightIcon) { this.rightIcon = rightIcon; }
        public Long getEpoch1() { return epoch1; }
        public void setEpoch1(Long epoch1) { this.epoch1 = epoch1; }
        public Long getEpoch2() { return epoch2; }
        public void setEpoch2(Long epoch2) { this.epoch2 = epoch2; }
        public DeeplinkModel getDeeplink() { return deeplink; }
        public void setDeeplink(DeeplinkModel deeplink) { this.deeplink = deeplink; }
    }
}
