package co.classplus.app.data.model.bundlerecommendation;

import co.classplus.app.data.model.wellenia.EmblemModel;
import com.google.gson.annotations.SerializedName;

public class Key {
    @SerializedName("id")
    private int id;
    @SerializedName("name")
    private String name;
    @SerializedName("imageUrl")
    private String imageUrl;
    @SerializedName("price")
    private Double price;
    @SerializedName("finalPrice")
    private Double finalPrice;
    @SerializedName("discount")
    private Double discount;
    @SerializedName("label")
    private EmblemModel label;
    @SerializedName("tag")
    private Tag tag;

    public int getId() { return id; }
    public void setId(int id) { this.id = id; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getImageUrl() { return imageUrl; }
    public void setImageUrl(String imageUrl) { this.imageUrl = imageUrl; }
    public Double getPrice() { return price; }
    public void setPrice(Double price) { this.price = price; }
    public Double getFinalPrice() { return finalPrice; }
    public void setFinalPrice(Double finalPrice) { this.finalPrice = finalPrice; }
    public Double getDiscount() { return discount; }
    public void setDiscount(Double discount) { this.discount = discount; }
    public EmblemModel getLabel() { return label; }
    public void setLabel(EmblemModel label) { this.label = label; }
    public Tag getTag() { return tag; }
    public void setTag(Tag tag) { this.tag = tag; }

    public static class Tag {
        @SerializedName("text")
        private String text;
        @SerializedName("color")
        private String color;
        @SerializedName("bgColor")
        private String bgColor;
        @SerializedName("bgTriangleColor")
        private String bgTriangleColor;

        public String getText() { return text; }
        public void setText(String text) { this.text = text; }
        public String getColor() { return color; }
        public void setColor(String color) { this.color = color; }
        public String getBgColor() { return bgColor; }
        public void setBgColor(String bgColor) { this.bgColor = bgColor; }
        public String getBgTriangleColor() { return bgTriangleColor; }
        public void setBgTriangleColor(String bgTriangleColor) { this.bgTriangleColor = bgTriangleColor; }
    }
}
