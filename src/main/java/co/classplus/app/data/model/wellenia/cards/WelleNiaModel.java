/*
 * Holds one card entry as Gson maps it from JSON: its type, a cache key, error and loading flags,
 * and a DynamicCardData payload whose inner content stays untyped until a caller converts it for
 * that type.
 */
package co.classplus.app.data.model.wellenia.cards;

import com.google.gson.annotations.SerializedName;

public class WelleNiaModel {
    /** The card's type: the server names it by its CardType2 name; null for a type this app lacks. */
    @SerializedName("type")
    private app.util.AppConstants.CardType2 type;
    @SerializedName("cacheKey")
    private String cacheKey;
    /**
     * Both flags are primitive booleans, so a key missing from the JSON leaves them false.
     */
    @SerializedName("hasError")
    private boolean hasError;
    @SerializedName("isLoading")
    private boolean isLoading;
    /**
     * Only the wrapper is typed here; what sits inside it depends on the card type.
     */
    @SerializedName("data")
    private DynamicCardData data;

    public app.util.AppConstants.CardType2 getType() { return type; }
    public void setType(app.util.AppConstants.CardType2 type) { this.type = type; }
    public String getCacheKey() { return cacheKey; }
    public void setCacheKey(String cacheKey) { this.cacheKey = cacheKey; }
    public boolean getHasError() { return hasError; }
    public void setHasError(boolean hasError) { this.hasError = hasError; }
    public boolean isLoading() { return isLoading; }
    public void setLoading(boolean isLoading) { this.isLoading = isLoading; }
    public DynamicCardData getData() { return data; }
    public void setData(DynamicCardData data) { this.data = data; }
}
