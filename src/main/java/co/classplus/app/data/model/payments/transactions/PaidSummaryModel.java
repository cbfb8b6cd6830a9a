/*
 * Wraps a paidSummary object holding three doubles: a total, a cash amount and a card amount. The
 * values are stored as sent and never cross-checked. For example, a total of 1000 with cash 600
 * and card 300 is held without complaint.
 */
package co.classplus.app.data.model.payments.transactions;

import com.google.gson.annotations.SerializedName;

public class PaidSummaryModel {
    @SerializedName("paidSummary")
    private PaidSummary paidSummary;

    public PaidSummary getPaidSummary() { return paidSummary; }
    public void setPaidSummary(PaidSummary paidSummary) { this.paidSummary = paidSummary; }

    public static class PaidSummary {
        /**
         * Each of the three reads 0.0 when its key is absent, which looks the same as a real zero.
         */
        @SerializedName("totalAmount")
        private double totalAmount;
        @SerializedName("cashAmount")
        private double cashAmount;
        @SerializedName("cardAmount")
        private double cardAmount;

        public double getTotalAmount() { return totalAmount; }
        public void setTotalAmount(double totalAmount) { this.totalAmount = totalAmount; }
        public double getCashAmount() { return cashAmount; }
        public void setCashAmount(double cashAmount) { this.cashAmount = cashAmount; }
        public double getCardAmount() { return cardAmount; }
        public void setCardAmount(double cardAmount) { this.cardAmount = cardAmount; }
    }
}
