/*
 * Loads users page by page for a chosen list type and deletes users, reporting to a UserListView.
 * fetchUsers maps the list type label to a role string. It then requests 20 users at the current
 * offset with the current search text, on the io scheduler, with results delivered on the ui
 * scheduler. On success the offset moves on only after a full page, and a short page ends paging;
 * loading, hasMore and offset are what a scrolling view checks before asking for more. Failures
 * are passed to handleError with a call tag and a Bundle, and retryRequest replays the call that
 * tag names.
 */
package app.users;

import android.os.Bundle;

import data.DataManager;
import io.reactivex.disposables.CompositeDisposable;
import schedulers.SchedulerProvider;

import co.classplus.app.ClassplusApplication;
import co.classplus.app.data.model.base.BaseResponseModel;
import co.classplus.app.data.model.user.DeleteUserApiModel;
import co.classplus.app.data.network.retrofit.RetrofitException;
import co.classplus.app.ui.base.BasePresenter;
import co.thor.irjez.R;

import java.util.ArrayList;

import javax.inject.Inject;

public class UserListPresenter <V extends UserListView> extends BasePresenter<V> implements UserListContract<V> {

    /**
     * Start of the next page; grows by 20 after each full page and returns to 0 through
     * resetOffset.
     */
    public int offset = 0;
    public boolean hasMore = true, loading = false;
    public String searchText;
    /**
     * Saved by fetchUsers so a retried request reloads the same list type.
     */
    private String lastUserListType;

    // Inject presenter references
    @Inject
    public UserListPresenter(DataManager dataManager,
                             SchedulerProvider schedulerProvider, CompositeDisposable disposableContainer) {
        super(dataManager, schedulerProvider, disposableContainer);

    }

    @Override
    public void setSearchText(String searchText) {
        this.searchText = searchText;
    }

    /**
     * For example, ids [4, 9, 11] give "4,9,11"; an empty list gives an empty string.
     */
    public final String joinUserIds(ArrayList<Integer> userIds){

        StringBuilder output = new StringBuilder();

        for (int i = 0; i < userIds.size(); i++) {

            if(i == userIds.size()-1){
                output.append(userIds.get(i));
            }
            else {
                output.append(userIds.get(i));
                output.append(",");
            }

        }

        return  output.toString();
    }


    @Override
    public void retryRequest(Bundle params, String callTag) {

        // A retried get reloads with the same type the last call used.
        if(callTag.equals("API_GET_USERS"))
            fetchUsers(lastUserListType);

        else if(callTag.equals("API_DELETE_USERS")){

            // The ids come back from the Bundle that onDeleteUsersError filled under the same key.
            ArrayList<Integer> userIds=params.getIntegerArrayList("PARAM_USER_IDS");
            deleteUsers(userIds);

        }

    }

    @Override
    public void fetchUsers(String userListType) {
        ((UserListView) getMvpView()).showProgress();
        String role;
        lastUserListType = userListType;
        setLoading(true);

        // Labels are compared case-insensitively against localized strings: the students label
        // gives role "1", the parents label gives "2", and anything else gives "1,2".
        if (userListType.equalsIgnoreCase(ClassplusApplication.getContext().getString(R.string.view_pager_batch_details_students)))
            role = "1";
         else if (userListType.equalsIgnoreCase(ClassplusApplication.getContext().getString(R.string.parents_caps)))
            role = "2";
        else {
            userListType.equalsIgnoreCase(ClassplusApplication.getContext().getString(R.string.all_users));
            role = "1,2";
        }

        // Requests a page of 20 starting at offset, filtered by role and by the current
        // searchText, which may be null.
        getDisposables().add(getDataManager().getUsers(getDataManager().getToken(),20, offset, role, searchText,null)
                .subscribeOn(getSchedulerProvider().io())
                .observeOn(getSchedulerProvider().ui())
                .subscribe(this::onGetUsersSuccess, this::onGetUsersError));

    }

    @Override
    public boolean isHasMore() {
        return hasMore;
    }

    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
    }

    @Override
    public boolean isLoading() {
        return loading;
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
    }

    @Override
    public  void resetOffset(){
        this.offset = 0;
    }

    private void onGetUsersSuccess(DeleteUserApiModel deleteUserApiModel) throws Exception {
        if (!isViewAttached()) {
            return;
        }

        ((UserListView) getMvpView()).dismissProgress();
        // For example, at offset 0 a reply with 20 users sets hasMore and moves offset to 20. A
        // reply with 7 users clears hasMore and leaves offset unchanged.
        if (deleteUserApiModel.getDeleteUsersData().getUsers().size() < 20) {
            setHasMore(false);
        } else  {
            setHasMore(true);
            offset += 20;
        }
        setLoading(false);
        ((UserListView) getMvpView()).showUsers(deleteUserApiModel.getDeleteUsersData());
    }

    private void onGetUsersError(Throwable error) throws Exception{
        if (!isViewAttached()) {
            return;
        }

        ((UserListView) getMvpView()).dismissProgress();
        // Loading is cleared on failure so the view may ask again. Only RetrofitException reaches
        // handleError, tagged "API_GET_USERS" so that retryRequest can match it.
        setLoading(false);
        Bundle params = new Bundle();

        if (error instanceof RetrofitException) {
            handleError((RetrofitException) error,params,"API_GET_USERS");
        }

    }


    @Override
    public void deleteUsers(ArrayList<Integer> userIds) {

        ((UserListView) getMvpView()).showProgress();

        // The ids are sent as one comma-separated string built by joinUserIds.
        getDisposables().add(getDataManager().deleteUsers(getDataManager().getToken(),joinUserIds(userIds))
                .subscribeOn(getSchedulerProvider().io())
                .observeOn(getSchedulerProvider().ui())
                .subscribe(this::onDeleteUsersSuccess, throwable -> onDeleteUsersError(userIds,throwable)));


    }

    private void onDeleteUsersSuccess(BaseResponseModel baseResponseModel) throws Exception {

        if (!isViewAttached()) {
            return;
        }

        ((UserListView) getMvpView()).dismissProgress();
        ((UserListView) getMvpView()).onUsersDeleted();

    }


    private void onDeleteUsersError(ArrayList<Integer> userIds, Throwable error) throws Exception{

        if (!isViewAttached()) {
            return;
        }

        ((UserListView) getMvpView()).dismissProgress();
        Bundle params = new Bundle();
        // Stores the original ids so a retry under the "API_DELETE_USERS" tag can delete the same
        // users.
        params.putIntegerArrayList("PARAM_USER_IDS",userIds);

        if (error instanceof RetrofitException) {
            handleError((RetrofitException) error,params,"API_DELETE_USERS");
        }

    }

}
