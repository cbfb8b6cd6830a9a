package app.profile;

import android.os.Bundle;

import co.classplus.app.data.model.base.UserBaseModel;

/** Edits a user's name, mobile (and batch code) and unlinks a parent from a student. */
public interface ProfileMvpPresenter<V extends ProfileMvpView> {

    /**
     * Repeats the call tagged apiTag with the arguments saved in bundle.
     */
    void retryFromNotification(Bundle bundle, String apiTag);

    UserBaseModel getUser();

    void setUser(UserBaseModel user);

    void setBatchCode(String batchCode);

    void setName(String name);

    void setMobile(String mobile);

    /**
     * Sends the values given to the setters above.
     */
    void updateProfile();

    void deleteParent(int studentId, int parentId);
}
