/*
 * Edits the user's profile and removes a parent link. Both use the same flow: show loading, call
 * DataManager on the io scheduler, then handle the result on the ui scheduler in callbacks that
 * stop when the view is detached. updateProfile builds its body from the name, mobile and
 * batchCode fields and the user model. setUser and the field setters must therefore run first,
 * because the request reads the user's id and type. A failed profile update is sent to
 * handleApiError with "Edit_Profile_API", which retryFromNotification accepts. A failed delete is
 * sent with "Delete_Parent_API", which it does not accept.
 */
package app.profile;

import android.os.Bundle;
import android.text.TextUtils;

import co.classplus.app.ClassplusApplication;
import co.classplus.app.data.model.base.BaseResponseModel;
import co.classplus.app.data.model.base.UserBaseModel;
import co.classplus.app.data.network.retrofit.RetrofitException;
import co.classplus.app.ui.base.BasePresenter;
import co.thor.irjez.R;

import io.reactivex.disposables.CompositeDisposable;
import javax.inject.Inject;

import data.DataManager;
import com.google.gson.JsonObject;
import schedulers.SchedulerProvider;

public class ProfilePresenter<V extends ProfileMvpView> extends BasePresenter<V> implements ProfileMvpPresenter<V> {


    /**
     * name and mobile are sent in the request and then shown again through updateProfileViews
     * after success.
     */
    public String name;
    public String mobile;
    public String batchCode;
    /**
     * Supplies the userId and type fields of the profile request.
     */
    public UserBaseModel user;

    @Inject
    public ProfilePresenter(DataManager dataManager, SchedulerProvider schedulerProvider, CompositeDisposable compositeDisposable) {
        super(dataManager, schedulerProvider, compositeDisposable);
    }

    @Override
    public void retryFromNotification(Bundle bundle, String apiTag) {
        // A retry rebuilds the request from the current field values, so any changes made after
        // the failure are the ones sent.
        switch (apiTag) {
            case "Edit_Profile_API":
                updateProfile();
                break;

            default:
                break;
        }
    }


    @Override
    public UserBaseModel getUser() {
        return user;
    }

    @Override
    public void setUser(UserBaseModel user) {
        this.user = user;
    }

    public final JsonObject buildProfileRequest() {

        JsonObject variables = new JsonObject();
        // Added unconditionally; in Gson a null name becomes a JSON null rather than an absent
        // key.
        variables.addProperty("name", name);

        // TextUtils.isEmpty treats null and "" alike, so either value leaves the mobile key out of
        // the body.
        if (!TextUtils.isEmpty(mobile))
            variables.addProperty("mobile", mobile);

        variables.addProperty("userId", getUser().getId());
        variables.addProperty("type", getUser().getType());
        // The same rule applies: batchCode null or "" omits the key.
        if (!TextUtils.isEmpty(getBatchCode()))
            variables.addProperty("batchCode", getBatchCode());
        return variables;
    }

    public String getBatchCode() {
        return batchCode;
    }

    @Override
    public void setBatchCode(String batchCode) {
        this.batchCode = batchCode;
    }

    @Override
    public void setName(String name) {
        this.name = name;
    }

    @Override
    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    @Override
    public void updateProfile() {
        getMvpView().showLoading();
        // The request body is built at subscription time from the current fields.
        getCompositeDisposable().add(getDataManager()
                .updateProfile(getDataManager().getAccessToken(), buildProfileRequest())
                .subscribeOn(getSchedulerProvider().io())
                .observeOn(getSchedulerProvider().ui())
                .subscribe(
                        this::onProfileUpdated,
                        this::onProfileUpdateError
                )
        );
    }

    @Override
    public void deleteParent(int studentId, int parentId) {
        getMvpView().showLoading();
        // The ids are captured in the error lambda so that onDeleteParentError can place them in a
        // bundle.
        getCompositeDisposable().add(getDataManager()
                .deleteParent(getDataManager().getAccessToken(), studentId, parentId)
                .subscribeOn(getSchedulerProvider().io())
                .observeOn(getSchedulerProvider().ui())
                .subscribe(
                        this::onDeleteParentSuccess,
                        e -> onDeleteParentError(studentId, parentId, e)
                )
        );
    }

    //<editor-fold desc="Callbacks">
    private void onProfileUpdated(BaseResponseModel baseResponseModel) throws Exception {
        if (!isViewAttached())
            return;

        getMvpView().hideLoading();
        getMvpView().showToast(ClassplusApplication.getInstance().getString(R.string.profile_updated_successfully));
        // Shows the stored name and mobile that were just sent; the response model is not read.
        getMvpView().updateProfileViews(name, mobile);
    }

    private void onProfileUpdateError(Throwable throwable) throws Exception {
        if (!isViewAttached())
            return;

        getMvpView().hideLoading();
        if (throwable instanceof RetrofitException)
            handleApiError((RetrofitException)throwable, null, "Edit_Profile_API");
    }


    private void onDeleteParentError(int studentId, int parentId, Throwable throwable) throws Exception{
        if (!isViewAttached())
            return;

        getMvpView().hideLoading();
        // The ids go into the bundle for handleApiError, but retryFromNotification here has no
        // "Delete_Parent_API" case to read them.
        Bundle bundle = new Bundle();
        bundle.putInt("PARAM_STUDENT_ID", studentId);
        bundle.putInt("PARAM_PARENT_ID", parentId);
        if (throwable instanceof RetrofitException)
            handleApiError((RetrofitException)throwable, bundle,  "Delete_Parent_API");
    }

    private void onDeleteParentSuccess(BaseResponseModel responseModel) throws Exception{
        if (!isViewAttached())
            return;

        getMvpView().hideLoading();
        // Shows a fixed confirmation message, then lets the view update its parent list through
        // onParentDeleted.
        getMvpView().showMessage(R.string.parent_deletion_msg);
        getMvpView().onParentDeleted();
    }

    //</editor-fold>

}
