/*
 * Reads a data array of SignedUrl entries, each holding an uploadSignedUrl string and a key
 * string. Gson keeps the JSON array's order in the list, and the list is null when data is absent.
 */
package co.classplus.app.data.model.s3Upload;

import com.google.gson.annotations.SerializedName;
import java.util.*;

public class UploadResponseModel {
    @SerializedName("data")
    private ArrayList<SignedUrl> data;

    public ArrayList<SignedUrl> getData() { return data; }
    public void setData(ArrayList<SignedUrl> data) { this.data = data; }

    public static class SignedUrl {
        @SerializedName("uploadSignedUrl")
        private String uploadSignedUrl;
        /**
         * Null when the entry has no key field.
         */
        @SerializedName("key")
        private String key;

        public String getUploadSignedUrl() { return uploadSignedUrl; }
        public void setUploadSignedUrl(String uploadSignedUrl) { this.uploadSignedUrl = uploadSignedUrl; }
        public String getKey() { return key; }
        public void setKey(String key) { this.key = key; }
    }
}
