/*
 * Holds an ordered list of tab keys read from the "tabsOrder" JSON key; the list is null, not
 * empty, when the key is absent.
 */
package co.classplus.app.data.model.batch.settings;

import com.google.gson.annotations.SerializedName;
import java.util.*;

public class BatchTabsOrderSettings {
    @SerializedName("tabsOrder")
    private ArrayList<String> tabsOrder;

    public ArrayList<String> getTabsOrder() { return tabsOrder; }
    public void setTabsOrder(ArrayList<String> tabsOrder) { this.tabsOrder = tabsOrder; }
}
