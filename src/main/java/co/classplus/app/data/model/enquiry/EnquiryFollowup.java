/*
 * Defines the follow-up kinds an enquiry can record. Each has a stored value, a name read from
 * string resources and a platform icon id, and is offered to selection lists through the
 * Selectable overrides. Lookup by name rebuilds the three-item list from the given Context on each
 * call.
 */
package co.classplus.app.data.model.enquiry;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import co.classplus.app.data.model.base.GsonParcelCreator;
import co.classplus.app.ui.base.Selectable;
import co.thor.irjez.R;
import com.google.gson.annotations.SerializedName;
import java.util.*;

public class EnquiryFollowup extends Selectable {
    @SerializedName("value")
    private String value;
    @SerializedName("name")
    private String name;
    @SerializedName("icon")
    private int icon;

    public String getValue() { return value; }
    public void setValue(String value) { this.value = value; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public int getIcon() { return icon; }
    public void setIcon(int icon) { this.icon = icon; }
    public EnquiryFollowup() {}
    public EnquiryFollowup(String value, String name, int icon) { this.value = value; this.name = name; this.icon = icon; }
    /**
     * The value serves as the item id and the shown name as its label; toString returns the same
     * name.
     */
    @Override public String getItemId() { return value; }
    @Override public String getItemName() { return name; }
    @Override public String toString() { return name; }
    /** The follow-up types an enquiry can record, named in the user's language. */
    public static ArrayList<EnquiryFollowup> getEnquiryFollowups(Context context) {
        ArrayList<EnquiryFollowup> list = new ArrayList<>();
        // The order here is the list order: call, meeting, message. The icons are
        // android.R.drawable ids from the platform.
        list.add(new EnquiryFollowup("call", context.getString(R.string.enquiry_followup_call), android.R.drawable.ic_menu_call));
        list.add(new EnquiryFollowup("meeting", context.getString(R.string.enquiry_followup_meeting), android.R.drawable.ic_menu_my_calendar));
        list.add(new EnquiryFollowup("message", context.getString(R.string.enquiry_followup_message), android.R.drawable.sym_action_chat));
        return list;
    }
    /** The follow-up type shown under the given name, or null. */
    public static EnquiryFollowup valueOfFollowupName(String name, Context context) {
        // Compares with equalsIgnoreCase against the localised name only, not the value. So "CALL"
        // matches only where the call entry's name reads "call" in the current language, and a
        // null name never matches and yields null.
        for (EnquiryFollowup f : getEnquiryFollowups(context)) if (f.name.equalsIgnoreCase(name)) return f;
        return null;
    }

    @Override public void writeToParcel(Parcel dest, int flags) { GsonParcelCreator.write(this, dest); }
    public static final Parcelable.Creator<EnquiryFollowup> CREATOR = new GsonParcelCreator<>(EnquiryFollowup.class);
}
