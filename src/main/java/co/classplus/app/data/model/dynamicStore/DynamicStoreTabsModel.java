/*
 * Holds one store tab from JSON: its name, a query string, a search toggle and a category id, all
 * exposed through plain getters and setters.
 */
package co.classplus.app.data.model.dynamicStore;

import com.google.gson.annotations.SerializedName;

public class DynamicStoreTabsModel {
    @SerializedName("name")
    private String name;
    @SerializedName("query")
    private String query;
    /**
     * A primitive boolean, so a missing key means false. Its getter is getShowSearch, not
     * isShowSearch.
     */
    @SerializedName("showSearch")
    private boolean showSearch;
    @SerializedName("tabCategoryId")
    private String tabCategoryId;

    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getQuery() { return query; }
    public void setQuery(String query) { this.query = query; }
    public boolean getShowSearch() { return showSearch; }
    public void setShowSearch(boolean showSearch) { this.showSearch = showSearch; }
    public String getTabCategoryId() { return tabCategoryId; }
    public void setTabCategoryId(String tabCategoryId) { this.tabCategoryId = tabCategoryId; }
}
