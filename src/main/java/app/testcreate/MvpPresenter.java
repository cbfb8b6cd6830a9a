/*
 * Reads the signed-in user's stored details for the test-type step: the organisation's settings,
 * whether the user is a tutor, and the tutor as a model. No network calls are made.
 */
package app.testcreate;

import javax.inject.Inject;

import co.classplus.app.data.model.base.UserBaseModel;
import co.classplus.app.data.model.login_signup_otp.OrganizationDetails;
import co.classplus.app.ui.base.BasePresenter;
import data.DataManager;
import io.reactivex.disposables.CompositeDisposable;
import schedulers.SchedulerProvider;

/** The presenter of the test-type step: the organisation's settings and the signed-in tutor. */
public class MvpPresenter<V extends CreateTestView> extends BasePresenter<V> {

    /**
     * The stored user type that isTutorLoggedIn treats as a tutor.
     */
    static final int USER_TYPE_TUTOR = 3;

    @Inject
    public MvpPresenter(DataManager dataManager, SchedulerProvider schedulerProvider,
                        CompositeDisposable compositeDisposable) {
        super(dataManager, schedulerProvider, compositeDisposable);
    }

    /** The organisation's settings stored at sign-in; null before any were stored. */
    public OrganizationDetails getSettings() {
        return getDataManager().getOrganizationDetails();
    }

    public boolean isTutorLoggedIn() {
        // Both must hold: a user is signed in, and the stored type equals 3.
        return getDataManager().isLoggedIn() && getDataManager().getUserType() == USER_TYPE_TUTOR;
    }

    public UserBaseModel getCurrentTutor() {
        UserBaseModel tutor = new UserBaseModel();
        // Uses the tutor id when it is positive and otherwise the user id. For example, tutorId 0
        // and userId 57 give 57. Only the id and name are set on the new model.
        tutor.setId(getDataManager().getTutorId() > 0 ? getDataManager().getTutorId() : getDataManager().getUserId());
        tutor.setName(getDataManager().getUserName());
        return tutor;
    }
}
