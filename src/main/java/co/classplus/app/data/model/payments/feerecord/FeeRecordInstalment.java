/*
 * Describes one instalment of a fee record: an id, an amount, remarks, a due date string and three
 * int flags. It is parcelled through GsonParcelCreator on both the write side and the CREATOR
 * side.
 */
package co.classplus.app.data.model.payments.feerecord;

import android.os.Parcel;
import android.os.Parcelable;
import co.classplus.app.data.model.base.GsonParcelCreator;
import com.google.gson.annotations.SerializedName;

public class FeeRecordInstalment implements Parcelable {
    @SerializedName("id")
    private int id;
    /**
     * A double, so sums over many instalments can carry binary rounding error. For example, 0.1 +
     * 0.2 evaluates to 0.30000000000000004.
     */
    @SerializedName("discountedAmount")
    private double discountedAmount;
    @SerializedName("remarks")
    private String remarks;
    @SerializedName("dueDate")
    private String dueDate;
    /**
     * isActive, isPaid and ezEMIActive are ints rather than booleans. Each reads 0 when its key is
     * absent, and any other number the server sends is kept unchanged.
     */
    @SerializedName("isActive")
    private int isActive;
    @SerializedName("isPaid")
    private int isPaid;
    @SerializedName("ezEMIActive")
    private int ezEMIActive;

    public int getId() { return id; }
    public void setId(int id) { this.id = id; }
    public double getDiscountedAmount() { return discountedAmount; }
    public void setDiscountedAmount(double discountedAmount) { this.discountedAmount = discountedAmount; }
    public String getRemarks() { return remarks; }
    public void setRemarks(String remarks) { this.remarks = remarks; }
    public String getDueDate() { return dueDate; }
    public void setDueDate(String dueDate) { this.dueDate = dueDate; }
    public int getIsActive() { return isActive; }
    public void setIsActive(int isActive) { this.isActive = isActive; }
    public int getIsPaid() { return isPaid; }
    public void setIsPaid(int isPaid) { this.isPaid = isPaid; }
    public int getEzEMIActive() { return ezEMIActive; }
    public void setEzEMIActive(int ezEMIActive) { this.ezEMIActive = ezEMIActive; }

    @Override public int describeContents() { return 0; }
    @Override public void writeToParcel(Parcel dest, int flags) { GsonParcelCreator.write(this, dest); }
    public static final Parcelable.Creator<FeeRecordInstalment> CREATOR = new GsonParcelCreator<>(FeeRecordInstalment.class);
}
