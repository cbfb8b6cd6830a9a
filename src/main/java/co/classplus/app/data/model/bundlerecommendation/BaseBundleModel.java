/*
 * Wraps the single "data" object of a bundle recommendation response, which Gson parses into Data.
 */
package co.classplus.app.data.model.bundlerecommendation;

import com.google.gson.annotations.SerializedName;

public class BaseBundleModel {
    @SerializedName("data")
    private Data data;

    public Data getData() { return data; }
    public void setData(Data data) { this.data = data; }
}
