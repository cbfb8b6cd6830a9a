package co.classplus.app.ui.base;

import android.os.Bundle;

import javax.inject.Inject;

import co.classplus.app.data.network.retrofit.RetrofitException;
import co.thor.irjez.R;
import data.DataManager;
import io.reactivex.disposables.CompositeDisposable;
import schedulers.SchedulerProvider;

/**
 * The base of the presenters: the data manager, the schedulers, the disposables of the calls in
 * flight (disposed when the view detaches), the attached view and the shared handling of API errors.
 */
public class BasePresenter<V extends MvpView> {

    protected final DataManager dataManager;
    protected final SchedulerProvider schedulerProvider;
    /**
     * Each presenter gets its own set from the Injector; detachView clears only this one.
     */
    protected final CompositeDisposable compositeDisposable;

    private V mvpView;

    @Inject
    public BasePresenter(DataManager dataManager, SchedulerProvider schedulerProvider,
                         CompositeDisposable compositeDisposable) {
        this.dataManager = dataManager;
        this.schedulerProvider = schedulerProvider;
        this.compositeDisposable = compositeDisposable;
    }

    public void attachView(V mvpView) {
        this.mvpView = mvpView;
    }

    public void detachView() {
        // clear() rather than dispose(): the set stays usable, so the presenter can attach again
        // and add new calls.
        compositeDisposable.clear();
        mvpView = null;
    }

    public boolean isViewAttached() {
        // Attached only between attachView and detachView; attachView(null) counts as detached.
        return mvpView != null;
    }

    public V getMvpView() {
        return mvpView;
    }

    public DataManager getDataManager() {
        return dataManager;
    }

    public SchedulerProvider getSchedulerProvider() {
        return schedulerProvider;
    }

    public CompositeDisposable getCompositeDisposable() {
        return compositeDisposable;
    }

    public CompositeDisposable getDisposables() {
        return compositeDisposable;
    }

    /**
     * Shows a failed call to the view: a refused session (401) clears the stored session and tells the
     * view; a network failure shows the no-connection message; any other error shows the server's
     * message. The bundle and tag name the call for retryFailedRequest.
     */
    public void handleApiError(RetrofitException error, Bundle bundle, String tag) {
        // With no view the error is dropped entirely, including a 401, so the stored session is
        // left as it is.
        if (error == null || !isViewAttached()) {
            return;
        }
        if (error.isTokenExpired()) {
            dataManager.logout();
            getMvpView().onSessionExpired();
        } else if (error.getKind() == RetrofitException.Kind.NETWORK) {
            getMvpView().showMessage(R.string.core_no_internet);
        } else {
            String message = error.getErrorMessage();
            // A null or empty server message falls back to the generic error text.
            if (message != null && !message.isEmpty()) {
                getMvpView().showToast(message);
            } else {
                getMvpView().showMessage(R.string.error_occurred_try_again);
            }
        }
    }

    public void handleError(RetrofitException error, Bundle bundle, String tag) {
        handleApiError(error, bundle, tag);
    }

    /** Repeats the call the tag names; presenters with retryable calls override it. */
    public void retryFailedRequest(Bundle bundle, String tag) {
    }

    public void onRetry(Bundle bundle, String tag) {
        // Presenters override retryFailedRequest, not this.
        retryFailedRequest(bundle, tag);
    }
}
