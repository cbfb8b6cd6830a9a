/*
 * Gson reads everything under the data key into the nested Data class, so callers reach the list
 * through getData().getTransactions(). Each step can be null when its key is absent.
 */
package co.classplus.app.data.model.payments.transactions;

import com.google.gson.annotations.SerializedName;
import java.util.*;

/** A page of fee instalments (paid or unpaid) with the total count and the organisation's tax rate. */
public class FeeTransactionsModel {
    @SerializedName("data")
    private Data data;

    public Data getData() { return data; }
    public void setData(Data data) { this.data = data; }

    public static class Data {
        /**
         * Counts all matches, not just this page, so it can exceed the list size. For example,
         * totalCount 45 against 20 transactions leaves 25 not on this page.
         */
        @SerializedName("totalCount")
        private int totalCount;
        @SerializedName("transactions")
        private ArrayList<FeeTransaction> transactions;
        /**
         * One tax value for the whole response, kept apart from the taxValue each FeeTransaction
         * carries.
         */
        @SerializedName("taxValue")
        private double taxValue;

        public int getTotalCount() { return totalCount; }
        public void setTotalCount(int totalCount) { this.totalCount = totalCount; }
        public ArrayList<FeeTransaction> getTransactions() { return transactions; }
        public void setTransactions(ArrayList<FeeTransaction> transactions) { this.transactions = transactions; }
        public double getTaxValue() { return taxValue; }
        public void setTaxValue(double taxValue) { this.taxValue = taxValue; }
    }
}
