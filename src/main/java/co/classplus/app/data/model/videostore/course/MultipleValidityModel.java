package co.classplus.app.data.model.videostore.course;

import com.google.gson.annotations.SerializedName;

public class MultipleValidityModel {
    @SerializedName("id")
    private int id;
    @SerializedName("dateType")
    private String dateType;
    @SerializedName("dateValue")
    private int dateValue;
    @SerializedName("finalPrice")
    private double finalPrice;
    @SerializedName("handlingFactor")
    private Double handlingFactor;
    @SerializedName("isPromoted")
    private int isPromoted;
    @SerializedName("isDeleteDisabled")
    private int isDeleteDisabled;

    public int getId() { return id; }
    public void setId(int id) { this.id = id; }
    public String getDateType() { return dateType; }
    public void setDateType(String dateType) { this.dateType = dateType; }
    public int getDateValue() { return dateValue; }
    public void setDateValue(int dateValue) { this.dateValue = dateValue; }
    public double getFinalPrice() { return finalPrice; }
    public void setFinalPrice(double finalPrice) { this.finalPrice = finalPrice; }
    public Double getHandlingFactor() { return handlingFactor; }
    public void setHandlingFactor(Double handlingFactor) { this.handlingFactor = handlingFactor; }
    public int getIsPromoted() { return isPromoted; }
    public void setIsPromoted(int isPromoted) { this.isPromoted = isPromoted; }
    public int getIsDeleteDisabled() { return isDeleteDisabled; }
    public void setIsDeleteDisabled(int isDeleteDisabled) { this.isDeleteDisabled = isDeleteDisabled; }
}
