/*
 * Gson model of a summary response whose outer object holds one "calsaLor" object made of counts,
 * coin figures and a live-class flag. Each field has a plain getter and setter with no checks or
 * derived values, so callers read exactly what the JSON sent.
 */
package co.classplus.app.data.model.calsalor;

import com.google.gson.annotations.SerializedName;

public class CalsaLorModel {
    @SerializedName("calsaLor")
    private CalsaLor calsaLor;

    public CalsaLor getCalsaLor() { return calsaLor; }
    public void setCalsaLor(CalsaLor calsaLor) { this.calsaLor = calsaLor; }

    public static class CalsaLor {
        /**
         * All int fields default to 0 when their key is absent, so a count of 0 cannot be told
         * apart from missing data.
         */
        @SerializedName("students")
        private int students;
        @SerializedName("signedUpStudents")
        private int signedUpStudents;
        @SerializedName("batches")
        private int batches;
        @SerializedName("attendances")
        private int attendances;
        @SerializedName("classes")
        private int classes;
        @SerializedName("tests")
        private int tests;
        /**
         * sms and totalSMS are separate values that nothing here relates; a ratio such as 40 of
         * 100 must be computed by the caller, after checking that totalSMS is not 0.
         */
        @SerializedName("sms")
        private int sms;
        @SerializedName("totalSMS")
        private int totalSMS;
        /**
         * Coin totals arrive as strings while projectedCoins is a double, so comparing, for
         * example, "120" against 150.0 needs Double.parseDouble first, which throws
         * NumberFormatException on text that is not a number.
         */
        @SerializedName("totalCoins")
        private String totalCoins;
        @SerializedName("lastMonthCoins")
        private String lastMonthCoins;
        @SerializedName("projectedCoins")
        private double projectedCoins;
        @SerializedName("projectedTrend")
        private int projectedTrend;
        /**
         * Held as an int rather than a boolean, so callers compare it with a number; an absent key
         * gives 0.
         */
        @SerializedName("isLiveClassEnabled")
        private int isLiveClassEnabled;
        /**
         * A string like the coin fields, so it needs parsing before any arithmetic.
         */
        @SerializedName("liveVideoCreditLeft")
        private String liveVideoCreditLeft;

        public int getStudents() { return students; }
        public void setStudents(int students) { this.students = students; }
        public int getSignedUpStudents() { return signedUpStudents; }
        public void setSignedUpStudents(int signedUpStudents) { this.signedUpStudents = signedUpStudents; }
        public int getBatches() { return batches; }
        public void setBatches(int batches) { this.batches = batches; }
        public int getAttendances() { return attendances; }
        public void setAttendances(int attendances) { this.attendances = attendances; }
        public int getClasses() { return classes; }
        public void setClasses(int classes) { this.classes = classes; }
        public int getTests() { return tests; }
        public void setTests(int tests) { this.tests = tests; }
        public int getSms() { return sms; }
        public void setSms(int sms) { this.sms = sms; }
        public int getTotalSMS() { return totalSMS; }
        public void setTotalSMS(int totalSMS) { this.totalSMS = totalSMS; }
        public String getTotalCoins() { return totalCoins; }
        public void setTotalCoins(String totalCoins) { this.totalCoins = totalCoins; }
        public String getLastMonthCoins() { return lastMonthCoins; }
        public void setLastMonthCoins(String lastMonthCoins) { this.lastMonthCoins = lastMonthCoins; }
        public double getProjectedCoins() { return projectedCoins; }
        public void setProjectedCoins(double projectedCoins) { this.projectedCoins = projectedCoins; }
        public int getProjectedTrend() { return projectedTrend; }
        public void setProjectedTrend(int projectedTrend) { this.projectedTrend = projectedTrend; }
        public int getIsLiveClassEnabled() { return isLiveClassEnabled; }
        public void setIsLiveClassEnabled(int isLiveClassEnabled) { this.isLiveClassEnabled = isLiveClassEnabled; }
        public String getLiveVideoCreditLeft() { return liveVideoCreditLeft; }
        public void setLiveVideoCreditLeft(String liveVideoCreditLeft) { this.liveVideoCreditLeft = liveVideoCreditLeft; }
    }
}
