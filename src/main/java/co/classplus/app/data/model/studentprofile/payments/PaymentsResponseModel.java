/*
 * Unwraps the profile's payments answer through data and responseData to a StudentSummary, a tax
 * value and InstalmentData, which splits FeeTransaction entries into due, upcoming and paid lists.
 * Every level and every list is null when its key is missing, because none is given an initial
 * value.
 */
package co.classplus.app.data.model.studentprofile.payments;

import co.classplus.app.data.model.payments.studentpayments.StudentSummary;
import co.classplus.app.data.model.payments.transactions.FeeTransaction;
import com.google.gson.annotations.SerializedName;
import java.util.*;

public class PaymentsResponseModel {
    @SerializedName("data")
    private Data data;

    public Data getData() { return data; }
    public void setData(Data data) { this.data = data; }

    public static class Data {
        @SerializedName("responseData")
        private ResponseData responseData;

        public ResponseData getResponseData() { return responseData; }
        public void setResponseData(ResponseData responseData) { this.responseData = responseData; }

        public static class ResponseData {
            @SerializedName("summary")
            private StudentSummary summary;
            @SerializedName("instalmentData")
            private InstalmentData instalmentData;

            public StudentSummary getSummary() { return summary; }
            public void setSummary(StudentSummary summary) { this.summary = summary; }
            public InstalmentData getInstalmentData() { return instalmentData; }
            /**
             * A primitive double, so a missing "taxValue" reads as 0.0; it has a getter but no
             * setter, so only Gson sets it.
             */
            @SerializedName("taxValue")
            private double taxValue;
            public double getTaxValue() { return taxValue; }
            public void setInstalmentData(InstalmentData instalmentData) { this.instalmentData = instalmentData; }
        }

        /**
         * InstalmentData sits beside ResponseData inside Data, not inside ResponseData, so its
         * full name is PaymentsResponseModel.Data.InstalmentData.
         */
        public static class InstalmentData {
            /**
             * The three lists are kept as sent; nothing here checks that an instalment appears in
             * only one of them.
             */
            @SerializedName("dueInstalments")
            private ArrayList<FeeTransaction> dueInstalments;
            @SerializedName("upcomingInstalments")
            private ArrayList<FeeTransaction> upcomingInstalments;
            @SerializedName("paidInstalments")
            private ArrayList<FeeTransaction> paidInstalments;

            public ArrayList<FeeTransaction> getDueInstalments() { return dueInstalments; }
            public void setDueInstalments(ArrayList<FeeTransaction> dueInstalments) { this.dueInstalments = dueInstalments; }
            public ArrayList<FeeTransaction> getUpcomingInstalments() { return upcomingInstalments; }
            public void setUpcomingInstalments(ArrayList<FeeTransaction> upcomingInstalments) { this.upcomingInstalments = upcomingInstalments; }
            public ArrayList<FeeTransaction> getPaidInstalments() { return paidInstalments; }
            public void setPaidInstalments(ArrayList<FeeTransaction> paidInstalments) { this.paidInstalments = paidInstalments; }
        }
    }
}
