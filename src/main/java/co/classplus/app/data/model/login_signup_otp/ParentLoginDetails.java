package co.classplus.app.data.model.login_signup_otp;

import co.classplus.app.data.model.base.StudentBaseModel;
import co.classplus.app.data.model.base.UserBaseModel;
import com.google.gson.annotations.SerializedName;
import java.util.*;

public class ParentLoginDetails {
    @SerializedName("user")
    private UserBaseModel user;
    @SerializedName("children")
    private ArrayList<StudentBaseModel> children;

    public UserBaseModel getUser() { return user; }
    public void setUser(UserBaseModel user) { this.user = user; }
    public ArrayList<StudentBaseModel> getChildren() { return children; }
    public void setChildren(ArrayList<StudentBaseModel> children) { this.children = children; }
}
