/*
 * Describes one fee instalment as a transaction: its parent fee id, its instalment number, amount
 * and tax, dates, payment details, status flags and the student it belongs to. Gson fills it by
 * key. writeToParcel and CREATOR both go through GsonParcelCreator, so it can be passed inside
 * Android Parcels.
 */
package co.classplus.app.data.model.payments.transactions;

import android.os.Parcel;
import android.os.Parcelable;
import co.classplus.app.data.model.base.GsonParcelCreator;
import co.classplus.app.data.model.base.StudentBaseModel;
import com.google.gson.annotations.SerializedName;

public class FeeTransaction implements Parcelable {
    @SerializedName("id")
    private int id;
    /**
     * Links the transaction to a fee by id. An absent key gives 0, which cannot be told apart from
     * a sent 0.
     */
    @SerializedName("userFeeId")
    private int userFeeId;
    @SerializedName("transactionName")
    private String transactionName;
    @SerializedName("instalmentNumber")
    private int instalmentNumber;
    /**
     * Amount and tax are held as separate doubles and nothing here combines them, so any total
     * that includes tax is computed by callers.
     */
    @SerializedName("discountedAmount")
    private double discountedAmount;
    @SerializedName("taxType")
    private int taxType;
    @SerializedName("taxValue")
    private double taxValue;
    /**
     * All dates stay as JSON strings. receiptDate and receiptUrl are null whenever the server
     * omits them.
     */
    @SerializedName("dueDate")
    private String dueDate;
    @SerializedName("receiptDate")
    private String receiptDate;
    @SerializedName("receiptUrl")
    private String receiptUrl;
    @SerializedName("paymentMode")
    private String paymentMode;
    @SerializedName("remarks")
    private String remarks;
    /**
     * The three status values are ints that read 0 when absent.
     */
    @SerializedName("isActive")
    private int isActive;
    @SerializedName("isPaid")
    private int isPaid;
    @SerializedName("ezEMIActive")
    private int ezEMIActive;
    /**
     * A nested StudentBaseModel read from the student object, which is null when that object is
     * absent.
     */
    @SerializedName("student")
    private StudentBaseModel student;

    public int getId() { return id; }
    public void setId(int id) { this.id = id; }
    public int getUserFeeId() { return userFeeId; }
    public void setUserFeeId(int userFeeId) { this.userFeeId = userFeeId; }
    public String getTransactionName() { return transactionName; }
    public void setTransactionName(String transactionName) { this.transactionName = transactionName; }
    public int getInstalmentNumber() { return instalmentNumber; }
    public void setInstalmentNumber(int instalmentNumber) { this.instalmentNumber = instalmentNumber; }
    public double getDiscountedAmount() { return discountedAmount; }
    public void setDiscountedAmount(double discountedAmount) { this.discountedAmount = discountedAmount; }
    public int getTaxType() { return taxType; }
    public void setTaxType(int taxType) { this.taxType = taxType; }
    public double getTaxValue() { return taxValue; }
    public void setTaxValue(double taxValue) { this.taxValue = taxValue; }
    public String getDueDate() { return dueDate; }
    public void setDueDate(String dueDate) { this.dueDate = dueDate; }
    public String getReceiptDate() { return receiptDate; }
    public void setReceiptDate(String receiptDate) { this.receiptDate = receiptDate; }
    public String getReceiptUrl() { return receiptUrl; }
    public void setReceiptUrl(String receiptUrl) { this.receiptUrl = receiptUrl; }
    public String getPaymentMode() { return paymentMode; }
    public void setPaymentMode(String paymentMode) { this.paymentMode = paymentMode; }
    public String getRemarks() { return remarks; }
    public void setRemarks(String remarks) { this.remarks = remarks; }
    public int getIsActive() { return isActive; }
    public void setIsActive(int isActive) { this.isActive = isActive; }
    public int getIsPaid() { return isPaid; }
    public void setIsPaid(int isPaid) { this.isPaid = isPaid; }
    public int getEzEMIActive() { return ezEMIActive; }
    public void setEzEMIActive(int ezEMIActive) { this.ezEMIActive = ezEMIActive; }
    public StudentBaseModel getStudent() { return student; }
    public void setStudent(StudentBaseModel student) { this.student = student; }

    /**
     * Returning 0 declares that the parcel holds no file descriptors.
     */
    @Override public int describeContents() { return 0; }
    @Override public void writeToParcel(Parcel dest, int flags) { GsonParcelCreator.write(this, dest); }
    public static final Parcelable.Creator<FeeTransaction> CREATOR = new GsonParcelCreator<>(FeeTransaction.class);
}
