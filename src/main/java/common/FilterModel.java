/*
 * Holds one server-described filter and the user's choice in it: the options and title come from
 * JSON, the picked options sit in selectedIds and a range filter keeps its two ends in rangeStart
 * and rangeEnd. getFilterType reads the raw "type" string through FilterType.of each time it is
 * called, so changing type with setType changes how the filter behaves. A sheet edits the copy
 * clone returns and keeps or drops it.
 */
package common;

import co.classplus.app.data.model.base.NameId;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * One filter of a list screen: its options ("check" many, "radio" one, or "range" between two
 * numbers) and what is chosen. clone() copies the choices, so a sheet can edit a copy.
 */
public class FilterModel implements Serializable {

    /** How a filter's options are chosen; the server names it in "type". */
    public enum FilterType {
        CHECK, RANGE, RADIO;

        /**
         * Matching ignores case, so "Range" gives RANGE; null, "check" or any unknown string falls
         * back to CHECK, because equalsIgnoreCase on null is false.
         */
        public static FilterType of(String type) {
            if ("range".equalsIgnoreCase(type)) return RANGE;
            if ("radio".equalsIgnoreCase(type)) return RADIO;
            return CHECK;
        }
    }

    @SerializedName("typeId")
    private int typeId;
    @SerializedName("title")
    private String title;
    @SerializedName("type")
    private String type;
    @SerializedName("options")
    private ArrayList<NameId> options = new ArrayList<>();
    /**
     * Picked options keyed by an Integer; there is no setter, so callers change the map that
     * getSelectedIds returns.
     */
    private HashMap<Integer, NameId> selectedIds = new HashMap<>();
    private int rangeStart;
    private int rangeEnd;

    public int getTypeId() { return typeId; }
    public void setTypeId(int typeId) { this.typeId = typeId; }
    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public String getType() { return type; }
    public void setType(String type) { this.type = type; }
    public ArrayList<NameId> getOptions() { return options; }
    public void setOptions(ArrayList<NameId> options) { this.options = options; }
    public HashMap<Integer, NameId> getSelectedIds() { return selectedIds; }
    public int getRangeStart() { return rangeStart; }
    public void setRangeStart(int rangeStart) { this.rangeStart = rangeStart; }
    public int getRangeEnd() { return rangeEnd; }
    public void setRangeEnd(int rangeEnd) { this.rangeEnd = rangeEnd; }

    public FilterType getFilterType() { return FilterType.of(type); }

    @Override
    public FilterModel clone() {
        FilterModel copy = new FilterModel();
        copy.typeId = typeId;
        copy.title = title;
        copy.type = type;
        // The list and map are new, but they hold the same NameId objects, so changing a NameId
        // itself shows in both copies, while adding or removing entries does not.
        copy.options = options != null ? new ArrayList<>(options) : null;
        copy.selectedIds = new HashMap<>(selectedIds);
        copy.rangeStart = rangeStart;
        copy.rangeEnd = rangeEnd;
        return copy;
    }
}
