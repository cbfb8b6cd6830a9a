/*
 * Models a games listing card for Gson: header text, a view-all action and a list of GamesData
 * entries, each with its own icon, title, description and action. The outer model and its nested
 * entries are filled in one pass from nested JSON, with the "contents" array supplying the entries
 * in order.
 */
package co.classplus.app.data.model.wellenia.gamesListing;

import co.classplus.app.data.model.wellenia.CTAModel;
import com.google.gson.annotations.SerializedName;
import java.util.*;

public class GamesModel {
    @SerializedName("title")
    private String title;
    @SerializedName("heading")
    private String heading;
    @SerializedName("subHeading")
    private String subHeading;
    @SerializedName("viewAll")
    private CTAModel viewAll;
    /**
     * The key is "contents", plural, unlike the "content" key of the carousel card; a payload
     * using the other spelling leaves this field null with no error.
     */
    @SerializedName("contents")
    private ArrayList<GamesData> contents;

    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public String getHeading() { return heading; }
    public void setHeading(String heading) { this.heading = heading; }
    public String getSubHeading() { return subHeading; }
    public void setSubHeading(String subHeading) { this.subHeading = subHeading; }
    public CTAModel getViewAll() { return viewAll; }
    public void setViewAll(CTAModel viewAll) { this.viewAll = viewAll; }
    public ArrayList<GamesData> getContents() { return contents; }
    public void setContents(ArrayList<GamesData> contents) { this.contents = contents; }

    /**
     * Static, so Gson can create each entry on its own without an enclosing GamesModel instance.
     */
    public static class GamesData {
        @SerializedName("icon")
        private String icon;
        @SerializedName("title")
        private String title;
        @SerializedName("description")
        private String description;
        @SerializedName("cta")
        private CTAModel cta;

        public String getIcon() { return icon; }
        public void setIcon(String icon) { this.icon = icon; }
        public String getTitle() { return title; }
        public void setTitle(String title) { this.title = title; }
        public String getDescription() { return description; }
        public void setDescription(String description) { this.description = description; }
        public CTAModel getCta() { return cta; }
        public void setCta(CTAModel cta) { this.cta = cta; }
    }
}
