/*
 * Unwraps the info tab answer from data to its responseData list of sections.
 */
package co.classplus.app.data.model.studentprofile.info;

import com.google.gson.annotations.SerializedName;
import java.util.*;

public class InfoResponseModel {
    @SerializedName("data")
    private Data data;

    public Data getData() { return data; }
    public void setData(Data data) { this.data = data; }

    public static class Data {
        @SerializedName("responseData")
        private ArrayList<InfoAdapterModel> responseData = new ArrayList<>();

        public ArrayList<InfoAdapterModel> getResponseData() { return responseData; }
        public void setResponseData(ArrayList<InfoAdapterModel> responseData) { this.responseData = responseData; }
    }
}
