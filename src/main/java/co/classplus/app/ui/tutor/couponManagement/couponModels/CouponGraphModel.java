/*
 * Gson fills these classes from a GraphQL reply: the top level holds data and errors, and data
 * holds one field for each kind of query. Any field missing from the reply stays null, or 0 for
 * the int ids. The JSON keys are fixed by @SerializedName, and the classes have only getters.
 */
package co.classplus.app.ui.tutor.couponManagement.couponModels;

import com.google.gson.annotations.SerializedName;
import java.util.ArrayList;

/**
 * An answer of the coupon GraphQL calls: the data the query asked for (the coupon a code names, the
 * validated amount, the created coupon) and the errors, if any.
 */
public class CouponGraphModel {
    @SerializedName("data")
    private CouponData data;
    /**
     * Null when the reply has no errors key, rather than an empty list.
     */
    @SerializedName("errors")
    private ArrayList<GraphError> errors;

    public CouponData getData() { return data; }
    public ArrayList<GraphError> getErrors() { return errors; }

    /**
     * A single query usually fills just one of these three fields, and the others stay null.
     */
    public static class CouponData {
        @SerializedName("coupon")
        private Coupon coupon;
        @SerializedName("validator")
        private Validator validator;
        @SerializedName("createCoupon")
        private Coupon createCoupon;

        public Coupon getCoupon() { return coupon; }
        public Validator getValidator() { return validator; }
        public Coupon getCreateCoupon() { return createCoupon; }
    }

    public static class Validator {
        /**
         * An Integer, so a missing or null amount stays null instead of reading as 0.
         */
        @SerializedName("couponAmount")
        private Integer couponAmount;

        public Integer getCouponAmount() { return couponAmount; }
    }

    public static class Coupon {
        /**
         * A primitive int, so a missing id reads as 0, while a missing amount stays null.
         */
        @SerializedName("id")
        private int id;
        @SerializedName("name")
        private String name;
        @SerializedName("code")
        private String code;
        /**
         * Kept as the text the server sends; it is not parsed here.
         */
        @SerializedName("startDateTime")
        private String startDateTime;
        @SerializedName("amount")
        private Integer amount;

        public int getId() { return id; }
        public String getName() { return name; }
        public String getCode() { return code; }
        public String getStartDateTime() { return startDateTime; }
        public Integer getAmount() { return amount; }
    }

    public static class GraphError {
        @SerializedName("message")
        private String message;

        public String getMessage() { return message; }
    }
}
