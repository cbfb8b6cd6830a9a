/*
 * Holds a carousel card: a title, a view-all action and the ordered list of CarouselCardItemNew
 * items that Gson fills from the "content" array.
 */
package co.classplus.app.data.model.wellenia.carouselFeaturedNew;

import co.classplus.app.data.model.wellenia.CTAModel;
import com.google.gson.annotations.SerializedName;
import java.util.*;

public class CarouselCardNew {
    @SerializedName("title")
    private String title;
    @SerializedName("viewAll")
    private CTAModel viewAll;
    /**
     * Null when the key is absent and empty when the JSON array is empty, so callers must handle
     * both cases.
     */
    @SerializedName("content")
    private ArrayList<CarouselCardItemNew> content;

    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public CTAModel getViewAll() { return viewAll; }
    public void setViewAll(CTAModel viewAll) { this.viewAll = viewAll; }
    public ArrayList<CarouselCardItemNew> getContent() { return content; }
    public void setContent(ArrayList<CarouselCardItemNew> content) { this.content = content; }
}
