/*
 * Holds one web-view item as Gson decodes it: a url, a title, a cacheKey, a height and a viewAll
 * CTAModel, each read from the JSON key named in its @SerializedName. Gson writes the fields
 * directly, so the setters run only when other code calls them.
 */
package co.classplus.app.data.model.wellenia.webview;

import com.google.gson.annotations.SerializedName;

public class WebViewModel {
    @SerializedName("viewAll")
    private co.classplus.app.data.model.wellenia.CTAModel viewAll;

    @SerializedName("url")
    private String url;
    @SerializedName("title")
    private String title;
    @SerializedName("cacheKey")
    private String cacheKey;
    /**
     * height is a primitive int, so a missing or null key leaves it at 0, while the String fields
     * stay null.
     */
    @SerializedName("height")
    private int height;

    public String getUrl() { return url; }
    public void setUrl(String url) { this.url = url; }
    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public String getCacheKey() { return cacheKey; }
    public void setCacheKey(String cacheKey) { this.cacheKey = cacheKey; }
    public int getHeight() { return height; }
    public void setHeight(int height) { this.height = height; }
    public co.classplus.app.data.model.wellenia.CTAModel getViewAll() { return viewAll; }
    public void setViewAll(co.classplus.app.data.model.wellenia.CTAModel viewAll) { this.viewAll = viewAll; }
}
