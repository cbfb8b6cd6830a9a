/*
 * Holds three doubles read from totalFees, totalPaid and totalUnpaid. No arithmetic happens here:
 * totalUnpaid is stored as sent, not derived, so it need not equal totalFees minus totalPaid. Each
 * value reads 0.0 when its key is absent.
 */
package co.classplus.app.data.model.payments.studentpayments;

import com.google.gson.annotations.SerializedName;

public class StudentSummary {
    @SerializedName("totalFees")
    private double totalFees;
    @SerializedName("totalPaid")
    private double totalPaid;
    @SerializedName("totalUnpaid")
    private double totalUnpaid;

    public double getTotalFees() { return totalFees; }
    public void setTotalFees(double totalFees) { this.totalFees = totalFees; }
    public double getTotalPaid() { return totalPaid; }
    public void setTotalPaid(double totalPaid) { this.totalPaid = totalPaid; }
    public double getTotalUnpaid() { return totalUnpaid; }
    public void setTotalUnpaid(double totalUnpaid) { this.totalUnpaid = totalUnpaid; }
}
