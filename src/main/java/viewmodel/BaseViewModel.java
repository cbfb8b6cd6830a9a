/*
 * Holds the home screen's server calls and exposes their results as LiveData for the screens to
 * observe. Every Rx call subscribes on the io scheduler, delivers on the ui scheduler and is added
 * to one CompositeDisposable, which onCleared clears. The load helper sets a Resource LiveData to
 * loading, then to success or error. Other calls write LiveData, DataManager storage or the app
 * event bus directly. Role, user and organisation reads go to DataManager on each call, so they
 * reflect whatever was last saved there.
 */
package viewmodel;

import android.os.Bundle;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import app.install.ApkInstallSheet;
import app.util.AppConstants;
import co.classplus.app.ClassplusApplication;
import co.classplus.app.data.model.base.ForceUpdateModel;
import co.classplus.app.data.model.base.UserBaseModel;
import co.classplus.app.data.model.common.deeplink.DeeplinkModel;
import co.classplus.app.data.model.login_signup_otp.AllUserData;
import co.classplus.app.data.model.login_signup_otp.GuestLoginDetails;
import co.classplus.app.data.model.kycSurvey.ActiveSurveyResponseModel.ActiveSurvey;
import co.classplus.app.data.model.home.OrgDetailsResponse;
import co.classplus.app.data.model.home.TermsStatusModel;
import co.classplus.app.data.model.login_signup_otp.OrganizationDetails;
import co.classplus.app.data.model.login_signup_otp.ParentLoginDetails;
import co.classplus.app.data.model.login_signup_otp.StudentLoginDetails;
import co.classplus.app.data.model.home.TrialClassStartResponse;
import co.classplus.app.data.model.login_signup_otp.TutorLoginDetails;
import co.classplus.app.data.model.home.ZoomAuthData;
import co.classplus.app.data.model.meltedor.TrialLiveClassData;
import co.classplus.app.data.model.utm.UtmModel;
import co.classplus.app.data.network.retrofit.RetrofitException;
import co.classplus.app.ui.base.Resource;
import co.classplus.app.ui.common.offline.manager.OfflineDownloadManager;
import data.DataManager;
import events.AppEventBus;
import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;
import permissions.PermissionRequest;
import schedulers.SchedulerProvider;

/**
 * The view model of the home and its side drawer: the signed-in user and role, the organisation's
 * details (drawer menu, latest APK), the user's data, the version check, notifications, the update
 * sheet's state and the session-wide one-off actions (trial class, UTM, Zoom sign-in).
 */
public class BaseViewModel extends ViewModel {

    /** How long a snoozed optional update stays quiet. */
    static final long UPDATE_SNOOZE_MS = 24L * 60 * 60 * 1000;

    private final DataManager dataManager;
    private final CompositeDisposable compositeDisposable;
    private final SchedulerProvider schedulerProvider;

    /**
     * syncUserData sets this LiveData and allUserDataLiveData to the same values on every call, so
     * either one can be observed.
     */
    private final MutableLiveData<Resource<AllUserData>> userLiveData = new MutableLiveData<>();
    private final MutableLiveData<Resource<AllUserData>> allUserDataLiveData = new MutableLiveData<>();
    private final MutableLiveData<Resource<OrgDetailsResponse>> orgDetailsLiveData = new MutableLiveData<>();
    private final MutableLiveData<Resource<ForceUpdateModel.ForceUpdate>> forceUpdateLiveData = new MutableLiveData<>();
    private final MutableLiveData<Resource<DeeplinkModel>> deeplinkResourceLiveData = new MutableLiveData<>();
    private final MutableLiveData<DeeplinkModel> deeplinkLiveData = new MutableLiveData<>();
    /**
     * Becomes true only when the server reports the terms as not accepted, and false only after
     * acceptTerms succeeds; otherwise it stays unset.
     */
    private final MutableLiveData<Boolean> termsPendingLiveData = new MutableLiveData<>();
    private final MutableLiveData<Resource<TrialClassStartResponse>> trialClassLiveData = new MutableLiveData<>();
    private final MutableLiveData<Resource<ActiveSurvey>> activeSurveyLiveData = new MutableLiveData<>();
    private final MutableLiveData<Boolean> drawerRefreshLiveData = new MutableLiveData<>();
    private final MutableLiveData<Boolean> optionalUpdateLiveData = new MutableLiveData<>();
    private final MutableLiveData<Boolean> updateRequiredLiveData = new MutableLiveData<>();
    /**
     * Becomes true after refreshSession meets an expired token, and follows the flag passed to
     * setLogoutRequested.
     */
    private final MutableLiveData<Boolean> logoutLiveData = new MutableLiveData<>();
    /**
     * setZoomAuthCode writes this object's private LiveData directly; Java allows that from the
     * enclosing class.
     */
    private final ZoomAuth zoomAuth = new ZoomAuth();

    /**
     * Both sheets are only stored and returned here. onUpdateSheetDismissed clears updateSheet;
     * updateDialog changes only through setUpdateDialog.
     */
    private ApkInstallSheet updateSheet;
    private ApkInstallSheet updateDialog;
    /**
     * Starts as false and holds the last value given to setUpdateAvailable.
     */
    private boolean updateAvailable;
    /**
     * Starts as false for each new view model, so it lasts only as long as this instance.
     */
    private boolean trialClassHandled;
    private String orgCode;

    /** The Zoom sign-in of the user: the tokens answered for an authorisation code. */
    public static class ZoomAuth {
        /**
         * Only ZoomAuth and BaseViewModel can write this; outside code gets the read-only
         * LiveData.
         */
        private final MutableLiveData<Resource<ZoomAuthData>> zoomAuthLiveData = new MutableLiveData<>();

        public LiveData<Resource<ZoomAuthData>> getZoomAuthLiveData() {
            return zoomAuthLiveData;
        }
    }

    @Inject
    public BaseViewModel(DataManager dataManager, CompositeDisposable compositeDisposable,
                         SchedulerProvider schedulerProvider) {
        this.dataManager = dataManager;
        this.compositeDisposable = compositeDisposable;
        this.schedulerProvider = schedulerProvider;
    }

    @Override
    protected void onCleared() {
        // Clearing disposes every pending call, so no reply sets LiveData after the view model
        // ends, and the container stays usable.
        compositeDisposable.clear();
        super.onCleared();
    }

    /**
     * Generic call runner. The loading value is set synchronously before subscribing, so observers
     * see loading first. On success the value is wrapped as success before onSuccess runs. On
     * error it becomes Resource.error and onSuccess is skipped. A null onSuccess is allowed.
     */
    private <T> void load(Observable<T> call, MutableLiveData<Resource<T>> target, Runnable onSuccess) {
        target.setValue(Resource.loading());
        compositeDisposable.add(call.subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .subscribe(value -> {
                    target.setValue(Resource.success(value));
                    if (onSuccess != null) {
                        onSuccess.run();
                    }
                }, error -> target.setValue(Resource.error(error))));
    }

    // ---- the signed-in user ----

    public DataManager getDataManager() {
        return dataManager;
    }

    public DataManager dataManager() {
        return dataManager;
    }

    public int userType() {
        return dataManager.getUserType();
    }

    public boolean isTutor() {
        return userType() == AppConstants.UserRole.TUTOR.getValue();
    }

    public boolean isStudent() {
        return userType() == AppConstants.UserRole.STUDENT.getValue();
    }

    public boolean isParent() {
        return userType() == AppConstants.UserRole.PARENT.getValue();
    }

    public UserBaseModel getCurrentUser() {
        // Never returns null: with no stored user, an empty UserBaseModel is returned, so
        // profileImageUrl needs no null check.
        UserBaseModel user = dataManager.getSessionUser();
        return user != null ? user : new UserBaseModel();
    }

    public String profileImageUrl() {
        return getCurrentUser().getImageUrl();
    }

    public TutorLoginDetails getCurrentTutorDetails() {
        return dataManager.getTutorDetails();
    }

    public StudentLoginDetails getCurrentStudentDetails() {
        return dataManager.getStudentDetails();
    }

    public ParentLoginDetails getCurrentParentDetails() {
        return dataManager.getParentDetails();
    }

    public GuestLoginDetails getCurrentGuestDetails() {
        return dataManager.getGuestDetails();
    }

    public TutorLoginDetails getTutorProfile() {
        return getCurrentTutorDetails();
    }

    public StudentLoginDetails getStudentProfile() {
        return getCurrentStudentDetails();
    }

    public ParentLoginDetails getParentProfile() {
        return getCurrentParentDetails();
    }

    public GuestLoginDetails getGuestProfile() {
        return getCurrentGuestDetails();
    }

    public int selectedStudentId() {
        return dataManager.getSelectedStudentId();
    }

    public void setSelectedStudentId(int studentId) {
        dataManager.setSelectedStudentId(studentId);
    }

    /** A parent can see payments only with a child linked to the account. */
    public boolean hasLinkedStudent() {
        ParentLoginDetails parent = getCurrentParentDetails();
        // Returns false when there are no parent details, when the children list is null, and when
        // it is empty; one child is enough for true.
        return parent != null && parent.getChildren() != null && !parent.getChildren().isEmpty();
    }

    public int getUnreadNotificationCount() {
        return dataManager.getNotificationCount();
    }

    public String getPushToken() {
        return dataManager.getPushToken();
    }

    /** A restricted user is one the organisation has limited (restricted mode). */
    public boolean isRestrictedUser() {
        // Only a restricted mode of exactly 1 counts; any other value means the user is not
        // restricted.
        return ClassplusApplication.getRestrictedMode() == 1;
    }

    public boolean isNotificationAllowed() {
        return dataManager.isNotificationsEnabled();
    }

    public boolean isPermissionAccepted() {
        return dataManager.isPermissionAccepted();
    }

    public void setPermissionAccepted(boolean accepted) {
        dataManager.setPermissionAccepted(accepted);
    }

    public int watermarkStatus() {
        return dataManager.getWatermarkStatus();
    }

    public boolean getOfflineDownloadStatus() {
        // The stored status is an int, and only 1 counts as on.
        return dataManager.getOfflineDownloadStatus() == 1;
    }

    public List<PermissionRequest> requiredPermissions(String permission) {
        // The list holds at most one request. It is empty when fromManifestPermission returns null
        // for the given name.
        List<PermissionRequest> out = new ArrayList<>();
        PermissionRequest request = PermissionRequest.Companion.fromManifestPermission(permission);
        if (request != null) {
            out.add(request);
        }
        return out;
    }

    // ---- the organisation ----

    public OrganizationDetails getOrganizationDetails() {
        return dataManager.getOrganizationDetails();
    }

    public OrganizationDetails organizationDetails() {
        return getOrganizationDetails();
    }

    public OrganizationDetails savedOrganizationDetails() {
        return getOrganizationDetails();
    }

    public void saveOrganizationDetails(OrganizationDetails details) {
        // details must not be null, because its getters are called right after it is stored. The
        // latest APK version and URL are also saved as separate entries.
        dataManager.setOrganizationDetails(details);
        dataManager.setLatestApkVersion(details.getLatestApkVersion());
        dataManager.setApkUrl(details.getApkURL());
    }

    public void updateOrgCode(String orgCode) {
        this.orgCode = orgCode;
    }

    /**
     * The organisation's details were handled once in this run; once they are kept (the observer
     * saves them next), the drawer shows them again.
     */
    public void onOrgDetailsReceived() {
        // The flag sits on ClassplusApplication, so it outlives this view model. postValue
        // delivers later on the main thread, after the current main-thread work, and only the last
        // of several quick posts reaches observers.
        ClassplusApplication.setOrgDetailsHandled(true);
        drawerRefreshLiveData.postValue(true);
    }

    public LiveData<Resource<OrgDetailsResponse>> orgDetailsLiveData() {
        return orgDetailsLiveData;
    }

    public LiveData<Boolean> drawerRefreshLiveData() {
        return drawerRefreshLiveData;
    }

    // ---- home data and the user ----

    /** The home's data: the organisation's details (drawer menu, latest APK, features). */
    public void fetchHomeData() {
        // The response is only published here, not saved; saveOrganizationDetails does the saving
        // when a caller passes the details to it.
        load(dataManager.getOrgDetails(dataManager.getOrgId()), orgDetailsLiveData, null);
    }

    /** Reloads the signed-in user from the server and keeps it for the screens. */
    public void syncUserData() {
        // Both LiveData are set to loading synchronously, before the call starts.
        userLiveData.setValue(Resource.loading());
        allUserDataLiveData.setValue(Resource.loading());
        compositeDisposable.add(dataManager.getUserData().subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .subscribe(response -> {
                    AllUserData data = response.getData();
                    // The session user is replaced only when data is present. The notification
                    // count is saved only when it is non-null, so a count of 0 is still saved.
                    // Success is published even when data is null, so observers must handle a null
                    // value.
                    if (data != null) {
                        dataManager.setSessionUser(data);
                        if (data.getNotificationCount() != null) {
                            dataManager.setNotificationCount(data.getNotificationCount());
                        }
                    }
                    userLiveData.setValue(Resource.success(data));
                    allUserDataLiveData.setValue(Resource.success(data));
                }, error -> {
                    userLiveData.setValue(Resource.error(error));
                    allUserDataLiveData.setValue(Resource.error(error));
                }));
    }

    /** Checks the session with the server; a refused one ends it (the screens then sign in again). */
    public void refreshSession() {
        compositeDisposable.add(dataManager.getUserData().subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .subscribe(response -> { }, error -> {
                    // A successful reply is ignored, and so is any error other than an expired
                    // token, such as a network failure. dataManager.logout() runs before the
                    // LiveData is set, so observers react after it has run.
                    if (error instanceof RetrofitException && ((RetrofitException) error).isTokenExpired()) {
                        dataManager.logout();
                        logoutLiveData.setValue(true);
                    }
                }));
    }

    public LiveData<Resource<AllUserData>> getUserLiveData() {
        return userLiveData;
    }

    public LiveData<Resource<AllUserData>> allUserDataLiveData() {
        return allUserDataLiveData;
    }

    /** The app state and events of the home: the user as the server has it, and the notifications. */
    public void fetchState() {
        // Writes the user to the event bus's state flow and sends errors to its error flow. These
        // results never reach this class's LiveData.
        compositeDisposable.add(dataManager.getUserData().subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .subscribe(response -> AppEventBus.stateFlow().setValue(response.getData()),
                        error -> AppEventBus.errorFlow().tryEmit(error)));
    }

    public void fetchEvents() {
        compositeDisposable.add(dataManager.getNotifications().subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .subscribe(response -> AppEventBus.eventFlow().setValue(response),
                        error -> AppEventBus.errorFlow().tryEmit(error)));
    }

    public boolean shouldFetchTutorInfo() {
        // Returns true while no tutor details are stored.
        return getCurrentTutorDetails() == null;
    }

    /** The tutor's own details (premium, faculty) come with the user's data. */
    public void fetchTutorInfo() {
        // This reloads the whole user, so userLiveData and allUserDataLiveData both go through
        // loading again.
        syncUserData();
    }

    public void markNotificationsRead() {
        // The local count goes to 0 only after the server accepts the call. Errors are ignored and
        // leave the stored count as it was.
        compositeDisposable.add(dataManager.markNotificationsRead().subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .subscribe(response -> dataManager.setNotificationCount(0), error -> { }));
    }

    /** Repeats the page load that failed. */
    public void retryPage(Bundle params, String screenName) {
        syncUserData();
    }

    // ---- version check and update sheet ----

    public void checkVersionForOrg(String orgCode, String versionName) {
        // The server's data is wrapped as success even when it is null.
        forceUpdateLiveData.setValue(Resource.loading());
        compositeDisposable.add(dataManager.checkVersion(orgCode, versionName).subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .subscribe(response -> forceUpdateLiveData.setValue(Resource.success(response.getData())),
                        error -> forceUpdateLiveData.setValue(Resource.error(error))));
    }

    public LiveData<Resource<ForceUpdateModel.ForceUpdate>> getForceUpdateLiveData() {
        return forceUpdateLiveData;
    }

    public LiveData<Boolean> getUpdateRequiredLiveData() {
        return updateRequiredLiveData;
    }

    public MutableLiveData<Boolean> optionalUpdateLiveData() {
        return optionalUpdateLiveData;
    }

    public OrganizationDetails getAppUpdateDetails() {
        return getOrganizationDetails();
    }

    public void setUpdateAvailable(boolean available) {
        // The field and the LiveData are set together, so shouldAskInstallPermission and the
        // observers agree.
        updateAvailable = available;
        updateRequiredLiveData.setValue(available);
    }

    public ApkInstallSheet updateSheet() {
        return updateSheet;
    }

    public void setUpdateSheet(ApkInstallSheet sheet) {
        updateSheet = sheet;
    }

    public ApkInstallSheet getApkInstallSheet() {
        return updateDialog;
    }

    public void setUpdateDialog(ApkInstallSheet dialog) {
        updateDialog = dialog;
    }

    public void onUpdateSheetDismissed() {
        // Only the sheet is cleared; updateDialog keeps its reference.
        updateSheet = null;
    }

    /** An optional update is offered again once its snooze has passed. */
    public boolean shouldShowOptionalUpdate() {
        // UPDATE_SNOOZE_MS is 24·60·60·1000 = 86,400,000 ms. With the prompt flag false, a prompt
        // time 25 h ago gives 90,000,000 > 86,400,000, so the update is offered. At 23 h it is not
        // offered, and exactly 24 h is not enough because the comparison is strict.
        return dataManager.isShowUpdatePrompt()
                || System.currentTimeMillis() - dataManager.getUpdatePromptTime() > UPDATE_SNOOZE_MS;
    }

    /** Closing an optional update snoozes it; a forced one is never snoozed. */
    public boolean shouldSnoozeUpdate() {
        OrganizationDetails details = getOrganizationDetails();
        // With no organisation details this returns true. Otherwise it returns true unless the
        // force flag equals YES's value.
        return details == null || details.getIsForceUpdateAPKEnabled() != AppConstants.YesNo.YES.getValue();
    }

    public boolean shouldAskInstallPermission() {
        return updateAvailable;
    }

    // ---- drawer extras ----

    public LiveData<Resource<ActiveSurvey>> activeSurveyLiveData() {
        return activeSurveyLiveData;
    }

    /** The student's open survey, if the organisation has one: opened through its deeplink. */
    public void fetchActiveSurvey() {
        // RxJava 2 does not allow null values, so a missing survey becomes an empty ActiveSurvey.
        // Without that, a null data would end as an error instead of a success.
        load(dataManager.getActiveSurvey().map(response -> response.getData() != null ? response.getData() : new ActiveSurvey()), activeSurveyLiveData, null);
    }

    /** A tutor who has not accepted the terms is shown them (the terms sheet). */
    public void checkTcAccepted() {
        compositeDisposable.add(dataManager.getTermsStatus().subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .subscribe(response -> {
                    TermsStatusModel.Data terms = response.getData();
                    // Only a reply that is present and not accepted sets the value. Accepted
                    // terms, null data and errors leave it as it was.
                    if (terms != null && !terms.isAccepted()) {
                        termsPendingLiveData.setValue(true);
                    }
                }, error -> { }));
    }

    public LiveData<Boolean> termsPendingLiveData() {
        return termsPendingLiveData;
    }

    /** The tutor accepted the terms in the sheet: recorded on the server. */
    public void acceptTerms() {
        compositeDisposable.add(dataManager.acceptTerms().subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .subscribe(response -> termsPendingLiveData.setValue(false), error -> { }));
    }

    public LiveData<DeeplinkModel> deeplinkLiveData() {
        return deeplinkLiveData;
    }

    public LiveData<Resource<DeeplinkModel>> getDeeplinkLiveData() {
        return deeplinkResourceLiveData;
    }

    /** The chat socket is connected when the organisation turns it on. */
    public void initWebSocket(int isWebSocketEnabled) {
        // Connects only when the flag is exactly 1 and the user is logged in. It uses the stored
        // user id and auth token as they are at call time.
        if (isWebSocketEnabled == 1 && dataManager.isLoggedIn()) {
            ClassplusApplication.getInstance().getChatSocket()
                    .connect(dataManager.getUserId(), dataManager.getAuthToken());
        }
    }

    /** Downloads made offline are reported to the server once back online. */
    public void syncOfflineData(OfflineDownloadManager manager) {
        // A null manager does nothing. Results and errors are discarded, and the call is disposed
        // with the rest in onCleared.
        if (manager != null) {
            compositeDisposable.add(manager.syncWithServer().subscribeOn(schedulerProvider.io())
                    .observeOn(schedulerProvider.ui()).subscribe(done -> { }, error -> { }));
        }
    }

    // ---- trial class, UTM, Zoom ----

    public boolean isTrialClassHandled() {
        return trialClassHandled;
    }

    public void setTrialClassHandled(boolean handled) {
        trialClassHandled = handled;
    }

    public void startTrialClass(TrialLiveClassData data) {
        JsonObject request = new JsonObject();
        // The request body carries the trial session and course ids under sessionId and courseId.
        // A null data from the server becomes an empty TrialClassStartResponse, for the same
        // RxJava reason as in fetchActiveSurvey.
        request.addProperty("sessionId", data.getSessionId());
        request.addProperty("courseId", data.getCourseId());
        load(dataManager.startTrialClass(request).map(response -> response.getData() != null ? response.getData() : new TrialClassStartResponse()), trialClassLiveData, null);
    }

    public LiveData<Resource<TrialClassStartResponse>> getTrialClassLiveData() {
        return trialClassLiveData;
    }

    public void setLogoutRequested(boolean requested) {
        // dataManager.logout() runs only for true, but observers receive the flag either way.
        if (requested) {
            dataManager.logout();
        }
        logoutLiveData.setValue(requested);
    }

    public LiveData<Boolean> logoutLiveData() {
        return logoutLiveData;
    }

    /** Install referrer tracking runs once per install, and only for a signed-in user. */
    public boolean isInstallReferrerEnabled() {
        return dataManager.isLoggedIn();
    }

    public boolean isReferrerTracked() {
        return dataManager.isReferrerTracked();
    }

    public void postUtmData(UtmModel utm, String referrer) {
        // utm must not be null: Gson turns null into JsonNull, and getAsJsonObject on that throws.
        // The referrer is added to the serialised UTM fields.
        JsonObject request = new Gson().toJsonTree(utm).getAsJsonObject();
        request.addProperty("referrer", referrer);
        compositeDisposable.add(dataManager.postUtm(request).subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .subscribe(response -> dataManager.setReferrerTracked(true),
                        error -> dataManager.setPendingUtm(request.toString())));
    }

    public ZoomAuth getZoomViewModel() {
        return zoomAuth;
    }

    /** Exchanges the Zoom authorisation code for the user's Zoom tokens. */
    public void setZoomAuthCode(String code) {
        JsonObject request = new JsonObject();
        request.addProperty("code", code);
        // The body is {"code": code}. A missing data becomes an empty ZoomAuthData before it
        // reaches zoomAuth's LiveData.
        load(dataManager.getZoomTokens(request).map(response -> response.getData() != null ? response.getData() : new ZoomAuthData()), zoomAuth.zoomAuthLiveData, null);
    }
}
