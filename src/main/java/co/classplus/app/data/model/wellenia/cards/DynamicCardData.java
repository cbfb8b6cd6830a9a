/*
 * Wraps one untyped "data" JSON value so a card payload of any shape can be held; Gson turns JSON
 * objects into maps, arrays into lists and numbers into Double.
 */
package co.classplus.app.data.model.wellenia.cards;

import com.google.gson.annotations.SerializedName;

public class DynamicCardData {
    @SerializedName("data")
    private Object data;

    public Object getData() { return data; }
    public void setData(Object data) { this.data = data; }
    public DynamicCardData() {}
    public DynamicCardData(Object data) { this.data = data; }
}
