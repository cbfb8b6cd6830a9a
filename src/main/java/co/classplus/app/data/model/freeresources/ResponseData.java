/*
 * Holds a list of test folder items and a separate total from the "total" key. The total is not
 * computed from the list, so the two can differ.
 */
package co.classplus.app.data.model.freeresources;

import com.google.gson.annotations.SerializedName;
import java.util.*;

public class ResponseData {
    @SerializedName("total")
    private int total;
    @SerializedName("testFolderList")
    private ArrayList<TestFolderListItem> testFolderList;

    public int getTotal() { return total; }
    public void setTotal(int total) { this.total = total; }
    public ArrayList<TestFolderListItem> getTestFolderList() { return testFolderList; }
    public void setTestFolderList(ArrayList<TestFolderListItem> testFolderList) { this.testFolderList = testFolderList; }
}
