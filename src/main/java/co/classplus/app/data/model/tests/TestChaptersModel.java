/*
 * Unwraps a chapter-list response: "data" holds an object whose "list" is the chapters as NameId
 * entries.
 */
package co.classplus.app.data.model.tests;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

import co.classplus.app.data.model.base.NameId;

/** The chapters of a subject in a batch. */
public class TestChaptersModel {
    @SerializedName("data")
    private Data data;

    public Data getData() { return data; }

    public static class Data {
        @SerializedName("list")
        private ArrayList<NameId> list;

        public ArrayList<NameId> getList() { return list; }
    }
}
