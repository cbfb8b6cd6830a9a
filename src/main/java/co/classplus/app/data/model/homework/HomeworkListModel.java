/*
 * list is null when the JSON omits it. totalCount is a separate number that can differ from the
 * list's size, for example a page of 20 items out of 57.
 */
package co.classplus.app.data.model.homework;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/** A page of a batch's homework, newest deadline first. */
public class HomeworkListModel {
    @SerializedName("data")
    private Data data;

    public Data getData() { return data; }

    public static class Data {
        @SerializedName("list")
        private ArrayList<HomeworkDateItem> list;
        @SerializedName("totalCount")
        private int totalCount;

        public ArrayList<HomeworkDateItem> getList() { return list; }
        public int getTotalCount() { return totalCount; }
    }
}
