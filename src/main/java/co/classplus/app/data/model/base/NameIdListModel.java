package co.classplus.app.data.model.base;

import com.google.gson.annotations.SerializedName;
import java.util.ArrayList;

/** A list of named items (categories, courses, subjects). */
public class NameIdListModel {
    @SerializedName("list")
    private ArrayList<NameId> list;

    /**
     * This is null when the JSON has no "list" key.
     */
    public ArrayList<NameId> getList() { return list; }
}
