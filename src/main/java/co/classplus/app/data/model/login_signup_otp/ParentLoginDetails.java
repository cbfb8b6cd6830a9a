/*
 * Holds a parent's login payload as Gson maps it from JSON: the account's user record, a parent id
 * and the list of children, each a StudentBaseModel.
 */
package co.classplus.app.data.model.login_signup_otp;

import co.classplus.app.data.model.base.StudentBaseModel;
import co.classplus.app.data.model.base.UserBaseModel;
import com.google.gson.annotations.SerializedName;
import java.util.*;

public class ParentLoginDetails {
    @SerializedName("user")
    private UserBaseModel user;
    // The role's own id (the user's id for this role).
    @SerializedName("parentId")
    private int parentId;

    /**
     * Zero counts as missing: a payload without parentId gives 0, so this falls back to
     * user.getId(), or to 0 when user is null too. A real id of 0 can't be told apart from an
     * absent one.
     */
    public int getParentId() { return parentId != 0 ? parentId : (user != null ? user.getId() : 0); }
    @SerializedName("children")
    private ArrayList<StudentBaseModel> children;

    public UserBaseModel getUser() { return user; }
    public void setUser(UserBaseModel user) { this.user = user; }
    public ArrayList<StudentBaseModel> getChildren() { return children; }
    public void setChildren(ArrayList<StudentBaseModel> children) { this.children = children; }
}
