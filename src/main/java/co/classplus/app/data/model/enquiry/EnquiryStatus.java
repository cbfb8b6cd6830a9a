package co.classplus.app.data.model.enquiry;

import android.content.Context;
import co.thor.irjez.R;
import com.google.gson.annotations.SerializedName;
import java.util.*;

public class EnquiryStatus {
    @SerializedName("value")
    private String value;
    @SerializedName("name")
    private String name;
    @SerializedName("colorCode")
    private String colorCode;

    public String getValue() { return value; }
    public void setValue(String value) { this.value = value; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getColorCode() { return colorCode; }
    public void setColorCode(String colorCode) { this.colorCode = colorCode; }
    public EnquiryStatus() {}
    public EnquiryStatus(String value, String name, String colorCode) { this.value = value; this.name = name; this.colorCode = colorCode; }
    @Override public String toString() { return name; }
    /** The statuses an enquiry can have, named in the user's language, each with its colour. */
    public static ArrayList<EnquiryStatus> getEnquiryStatuses(Context context) {
        ArrayList<EnquiryStatus> list = new ArrayList<>();
        list.add(new EnquiryStatus("open", context.getString(R.string.enquiry_status_open), "#1E88F5"));
        list.add(new EnquiryStatus("follow_up", context.getString(R.string.enquiry_status_follow_up), "#FFA000"));
        list.add(new EnquiryStatus("converted", context.getString(R.string.enquiry_status_converted), "#43A047"));
        list.add(new EnquiryStatus("closed", context.getString(R.string.enquiry_status_closed), "#E53935"));
        return list;
    }
    /** The status shown under the given name (or stored under the given value), or null. */
    public static EnquiryStatus valueOfStatusName(String name, Context context) {
        for (EnquiryStatus s : getEnquiryStatuses(context)) if (s.name.equalsIgnoreCase(name) || s.value.equalsIgnoreCase(name)) return s;
        return null;
    }
}
