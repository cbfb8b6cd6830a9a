/*
 * Wraps an unpaidSummary object that holds one double amount. getUnpaidSummary() is null when the
 * key is absent, while a present object that lacks amount yields 0.0.
 */
package co.classplus.app.data.model.payments.transactions;

import com.google.gson.annotations.SerializedName;

public class UnpaidSummaryModel {
    @SerializedName("unpaidSummary")
    private UnpaidSummary unpaidSummary;

    public UnpaidSummary getUnpaidSummary() { return unpaidSummary; }
    public void setUnpaidSummary(UnpaidSummary unpaidSummary) { this.unpaidSummary = unpaidSummary; }

    public static class UnpaidSummary {
        @SerializedName("amount")
        private double amount;

        public double getAmount() { return amount; }
        public void setAmount(double amount) { this.amount = amount; }
    }
}
