/*
 * Maps a response whose "deleteUsersData" object carries a total count and a list of UserBaseModel
 * entries.
 */
package co.classplus.app.data.model.user;

import co.classplus.app.data.model.base.UserBaseModel;
import com.google.gson.annotations.SerializedName;
import java.util.*;

public class DeleteUserApiModel {
    @SerializedName("deleteUsersData")
    private DeleteUsersData deleteUsersData;

    public DeleteUsersData getDeleteUsersData() { return deleteUsersData; }
    public void setDeleteUsersData(DeleteUsersData deleteUsersData) { this.deleteUsersData = deleteUsersData; }

    public static class DeleteUsersData {
        @SerializedName("totalCount")
        private int totalCount;
        /**
         * Starts empty, so it is non-null when the key is absent. An explicit null in the JSON, or
         * setUsers(null), still makes it null.
         */
        @SerializedName("users")
        private ArrayList<UserBaseModel> users = new ArrayList<>();

        public int getTotalCount() { return totalCount; }
        public void setTotalCount(int totalCount) { this.totalCount = totalCount; }
        public ArrayList<UserBaseModel> getUsers() { return users; }
        public void setUsers(ArrayList<UserBaseModel> users) { this.users = users; }
    }
}
