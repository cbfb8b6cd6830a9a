/*
 * Plain Gson holder for a tag: a heading string and three color strings. All are kept as raw text
 * and never parsed here, so whatever format the JSON sends reaches the code that reads them
 * unchanged.
 */
package co.classplus.app.data.model.wellenia;

import com.google.gson.annotations.SerializedName;

public class CarouselTagModel {
    @SerializedName("heading")
    private String heading;
    @SerializedName("color")
    private String color;
    @SerializedName("bgColor")
    private String bgColor;
    @SerializedName("bgTriangleColor")
    private String bgTriangleColor;

    public String getHeading() { return heading; }
    public void setHeading(String heading) { this.heading = heading; }
    public String getColor() { return color; }
    public void setColor(String color) { this.color = color; }
    public String getBgColor() { return bgColor; }
    public void setBgColor(String bgColor) { this.bgColor = bgColor; }
    public String getBgTriangleColor() { return bgTriangleColor; }
    public void setBgTriangleColor(String bgTriangleColor) { this.bgTriangleColor = bgTriangleColor; }
}
