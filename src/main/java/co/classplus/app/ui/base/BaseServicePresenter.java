package co.classplus.app.ui.base;

import android.os.Bundle;

import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import co.classplus.app.data.network.retrofit.RetrofitException;
import data.DataManager;
import io.reactivex.Completable;
import io.reactivex.disposables.CompositeDisposable;
import schedulers.SchedulerProvider;

/**
 * The base of presenters that work for a background service, with no screen: a call that failed
 * can be tried again later through retryFromNotification.
 */
public class BaseServicePresenter extends BasePresenter<MvpView> {

    /**
     * A failed call waits 30 seconds before retryFromNotification runs.
     */
    static final long RETRY_DELAY_SECONDS = 30;

    @Inject
    public BaseServicePresenter(DataManager dataManager, SchedulerProvider schedulerProvider,
                                CompositeDisposable compositeDisposable) {
        super(dataManager, schedulerProvider, compositeDisposable);
    }

    /** Runs retryFromNotification(bundle, tag) once the retry delay has passed. */
    public void scheduleRetry(RetrofitException error, Bundle bundle, String tag) {
        // The timer runs on io and the retry on the ui thread. Because it is held in the
        // presenter's disposables, detachView within the 30 seconds cancels the retry. The error
        // and bundle are not examined here.
        getCompositeDisposable().add(Completable.timer(RETRY_DELAY_SECONDS, TimeUnit.SECONDS, getSchedulerProvider().io())
                .observeOn(getSchedulerProvider().ui())
                .subscribe(() -> retryFromNotification(bundle, tag), Throwable::printStackTrace));
    }

    /** Repeats the call the tag names; subclasses override it. */
    public void retryFromNotification(Bundle bundle, String tag) {
    }
}
