/*
 * Models a fee record: names, amounts, discount and tax settings, a joining date, a list of
 * instalments, and several fields whose keys start with local that hold student-selection state.
 * Gson fills every field by its annotated key. Parcelling in both directions goes through
 * GsonParcelCreator, so writing and reading use the same helper.
 */
package co.classplus.app.data.model.payments.feerecord;

import android.os.Parcel;
import android.os.Parcelable;
import co.classplus.app.data.model.base.GsonParcelCreator;
import co.classplus.app.data.model.base.StudentBaseModel;
import com.google.gson.annotations.SerializedName;
import java.util.*;

public class FeeRecord implements Parcelable {
    @SerializedName("id")
    private int id;
    @SerializedName("name")
    private String name;
    @SerializedName("structureId")
    private int structureId;
    @SerializedName("discount")
    private double discount;
    @SerializedName("discountedAmount")
    private double discountedAmount;
    @SerializedName("discountedAmountPaid")
    private double discountedAmountPaid;
    /**
     * Starts at -1 rather than 0. The class has only the implicit no-arg constructor, so Gson
     * keeps -1 when gstType is missing from the JSON. A -1 therefore tells an absent value apart
     * from a sent 0.
     */
    @SerializedName("gstType")
    private int gstType = -1;
    @SerializedName("taxType")
    private int taxType;
    @SerializedName("taxPercent")
    private double taxPercent;
    @SerializedName("handlingFeePayerType")
    private int handlingFeePayerType;
    /**
     * Kept as the raw JSON string, and no date parsing happens in this class.
     */
    @SerializedName("dateOfJoining")
    private String dateOfJoining;
    /**
     * Null rather than empty when the key is absent, because no initializer creates a list, so
     * check it before iterating.
     */
    @SerializedName("instalments")
    private ArrayList<FeeRecordInstalment> instalments;
    @SerializedName("localSelectedStudents")
    private ArrayList<StudentBaseModel> localSelectedStudents;
    @SerializedName("localDeselectedStudents")
    private ArrayList<StudentBaseModel> localDeselectedStudents;
    @SerializedName("localFilterString")
    private String localFilterString;
    /**
     * An int used as a flag, reading 0 when the key is absent.
     */
    @SerializedName("localIsAllSelected")
    private int localIsAllSelected;

    public int getId() { return id; }
    public void setId(int id) { this.id = id; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public int getStructureId() { return structureId; }
    public void setStructureId(int structureId) { this.structureId = structureId; }
    public double getDiscount() { return discount; }
    public void setDiscount(double discount) { this.discount = discount; }
    public double getDiscountedAmount() { return discountedAmount; }
    public void setDiscountedAmount(double discountedAmount) { this.discountedAmount = discountedAmount; }
    public double getDiscountedAmountPaid() { return discountedAmountPaid; }
    public void setDiscountedAmountPaid(double discountedAmountPaid) { this.discountedAmountPaid = discountedAmountPaid; }
    public int getGstType() { return gstType; }
    public void setGstType(int gstType) { this.gstType = gstType; }
    public double getTaxPercent() { return taxPercent; }
    public void setTaxPercent(double taxPercent) { this.taxPercent = taxPercent; }
    public int getTaxType() { return taxType; }
    public void setTaxType(int taxType) { this.taxType = taxType; }
    public int getHandlingFeePayerType() { return handlingFeePayerType; }
    public void setHandlingFeePayerType(int handlingFeePayerType) { this.handlingFeePayerType = handlingFeePayerType; }
    public String getDateOfJoining() { return dateOfJoining; }
    public void setDateOfJoining(String dateOfJoining) { this.dateOfJoining = dateOfJoining; }
    /**
     * Returns the stored list itself, not a copy, so adding or removing through it changes this
     * record. The same holds for the two student lists below.
     */
    public ArrayList<FeeRecordInstalment> getInstalments() { return instalments; }
    public void setInstalments(ArrayList<FeeRecordInstalment> instalments) { this.instalments = instalments; }
    public ArrayList<StudentBaseModel> getLocalSelectedStudents() { return localSelectedStudents; }
    public void setLocalSelectedStudents(ArrayList<StudentBaseModel> localSelectedStudents) { this.localSelectedStudents = localSelectedStudents; }
    public ArrayList<StudentBaseModel> getLocalDeselectedStudents() { return localDeselectedStudents; }
    public void setLocalDeselectedStudents(ArrayList<StudentBaseModel> localDeselectedStudents) { this.localDeselectedStudents = localDeselectedStudents; }
    public String getLocalFilterString() { return localFilterString; }
    public void setLocalFilterString(String localFilterString) { this.localFilterString = localFilterString; }
    public int getLocalIsAllSelected() { return localIsAllSelected; }
    public void setLocalIsAllSelected(int localIsAllSelected) { this.localIsAllSelected = localIsAllSelected; }

    /**
     * Returning 0 declares that the parcel holds no file descriptors.
     */
    @Override public int describeContents() { return 0; }
    @Override public void writeToParcel(Parcel dest, int flags) { GsonParcelCreator.write(this, dest); }
    public static final Parcelable.Creator<FeeRecord> CREATOR = new GsonParcelCreator<>(FeeRecord.class);
}
