package data;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

import co.classplus.app.data.model.base.BaseResponseModel;
import co.classplus.app.data.model.base.UserBaseModel;
import co.classplus.app.data.model.login_signup_otp.AllUserData;
import co.classplus.app.data.model.login_signup_otp.AllUserDataResponse;
import co.classplus.app.data.model.login_signup_otp.OrganizationDetails;
import co.classplus.app.data.network.ApiService;
import co.thor.irjez.R;
import co.classplus.app.data.model.homework.AssignmentDetailModel;
import co.classplus.app.data.model.homework.AssignmentStudentDetailModel;
import co.classplus.app.data.model.payments.feerecord.FeeRecordModel;
import co.classplus.app.data.model.user.DeleteUserApiModel;
import io.reactivex.Observable;
import retrofit2.Call;

/**
 * The app's one data source: the signed-in session and the user's settings kept in SharedPreferences,
 * and the server API (each call a Retrofit call returning the Rx type its caller subscribes to).
 * Calls that need the session send the stored access token.
 */
public class DataManager {

    /**
     * Every value below lives in this one file. Renaming it leaves each user signed out with
     * default settings.
     */
    static final String PREFS = "app_session";
    /**
     * Changing a key's text strands the value stored under the old text, which then reads as the
     * default.
     */
    private static final String KEY_ACCESS_TOKEN = "access_token";
    private static final String KEY_USER_ID = "user_id";
    private static final String KEY_USER_TYPE = "user_type";
    private static final String KEY_USER_NAME = "user_name";
    private static final String KEY_USER_PHONE = "user_phone";
    private static final String KEY_ORG_ID = "org_id";
    private static final String KEY_GUEST_TOKEN = "guest_token";
    private static final String KEY_NOTIFICATION_COUNT = "notification_count";
    private static final String KEY_EMAIL_SETTING = "email_setting";
    private static final String KEY_SMS_SETTING = "sms_setting";
    private static final String KEY_GROUP_STUDY_SETTING = "group_study_setting";
    private static final String KEY_GROUP_STUDY_ON = "group_study_on";
    private static final String KEY_SETTINGS_FLAGS = "settings_flags";
    private static final String KEY_NOTIFICATIONS_ENABLED = "notifications_enabled";
    private static final String KEY_DEVICE_ID = "device_id";
    private static final String KEY_PERMISSION_STATES = "permission_states";
    private static final String KEY_ORGANIZATION_DETAILS = "organization_details";

    /**
     * The default of every stored int here, so -1 means never stored. It is also written on
     * purpose, as with a tutor's student id.
     */
    public static final int NO_VALUE = -1;
    /** User types as the server sends them. */
    static final int TYPE_STUDENT = 1;
    /**
     * Compared with the stored user type. updateUserSession fills the tutor, student and
     * selected-student ids from it, and the role-details getters pick their class by it.
     */
    static final int TYPE_TUTOR = 3;

    private final SharedPreferences prefs;
    private final ApiService apiService;
    /**
     * One Gson serves the JSON kept in preferences and the role-details conversion, so both use
     * its default field names.
     */
    private final Gson gson = new Gson();
    private final int defaultOrgId;

    @Inject
    public DataManager(Context context, ApiService apiService) {
        // MODE_PRIVATE keeps the file readable by this app only.
        this.prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        this.apiService = apiService;
        // Read once here. A new core_org_id reaches only users with no stored organisation,
        // because a stored one wins in getOrgId.
        this.defaultOrgId = context.getResources().getInteger(R.integer.core_org_id);
    }

    public ApiService getApiService() {
        return apiService;
    }

    // ---- session ----

    public String getAccessToken() {
        // Null when none is stored. isLoggedIn, getToken and getAuthToken all rest on this one
        // read.
        return prefs.getString(KEY_ACCESS_TOKEN, null);
    }

    public void setAccessToken(String token) {
        // apply writes to disk in the background, but a read right after already sees the new
        // value.
        prefs.edit().putString(KEY_ACCESS_TOKEN, token).apply();
    }

    /** The session token the API calls send (the access token). */
    public String getToken() {
        return getAccessToken();
    }

    public boolean isLoggedIn() {
        // Only the token's presence counts. Nothing here asks the server whether it is still
        // accepted.
        return getAccessToken() != null;
    }

    public int getUserId() {
        // -1 until a sign-in has stored a user.
        return prefs.getInt(KEY_USER_ID, NO_VALUE);
    }

    public int getCurrentUserId() {
        return getUserId();
    }

    public int getUserType() {
        return prefs.getInt(KEY_USER_TYPE, NO_VALUE);
    }

    public String getUserName() {
        return prefs.getString(KEY_USER_NAME, null);
    }

    public String getUserPhone() {
        return prefs.getString(KEY_USER_PHONE, null);
    }

    /** The organisation this app serves: the stored one, else the build's (the integer resource core_org_id). */
    public int getOrgId() {
        // defaultOrgId applies only while no id is stored, and logout keeps the stored one.
        return prefs.getInt(KEY_ORG_ID, defaultOrgId);
    }

    public void setOrgId(int orgId) {
        prefs.edit().putInt(KEY_ORG_ID, orgId).apply();
    }

    /**
     * Every organisation-id spelling reads the same stored value.
     */
    public int getOrganizationId() {
        return getOrgId();
    }

    public int getOrganisationId() {
        return getOrgId();
    }

    public String getGuestToken() {
        // Null until fetchGuestToken stores one, and again after updateUserSession removes it.
        return prefs.getString(KEY_GUEST_TOKEN, null);
    }

    public void setGuestToken(String guestToken) {
        prefs.edit().putString(KEY_GUEST_TOKEN, guestToken).apply();
    }

    public int getNotificationCount() {
        // 0 when never stored.
        return prefs.getInt(KEY_NOTIFICATION_COUNT, 0);
    }

    public void setNotificationCount(Integer count) {
        // A null count is stored as 0, so the getter cannot tell the two apart.
        prefs.edit().putInt(KEY_NOTIFICATION_COUNT, count == null ? 0 : count).apply();
    }

    /** Stores the session a verified sign-in answered with: token, user and organisation. */
    public void updateUserSession(AllUserData data) {
        // The token is written even when the answer has no user, and the user fields then keep
        // their old values. Everything in this method goes in one edit and one apply.
        SharedPreferences.Editor editor = prefs.edit().putString(KEY_ACCESS_TOKEN, data.getToken());
        UserBaseModel user = data.getUser();
        if (user != null) {
            // The tutor id is the user id only for type 3, and the student id only for type 1. The
            // other one gets -1, so a stale id from an earlier user is overwritten.
            editor.putInt(KEY_USER_ID, user.getId())
                    .putInt(KEY_USER_TYPE, user.getType())
                    .putString(KEY_USER_NAME, user.getName())
                    .putString(KEY_USER_PHONE, user.getMobile())
                    .putInt(KEY_TUTOR_ID, user.getType() == TYPE_TUTOR ? user.getId() : NO_VALUE)
                    .putInt(KEY_STUDENT_ID, user.getType() == TYPE_STUDENT ? user.getId() : NO_VALUE)
                    // A parent views the app as their first linked child until they switch child in the drawer.
                    .putInt(KEY_SELECTED_STUDENT, user.getType() == TYPE_PARENT && data.getChildren() != null
                            && !data.getChildren().isEmpty() ? data.getChildren().get(0).getStudentId() : NO_VALUE);
            // The settings screen shows the user's settings as the server keeps them.
            UserBaseModel.Settings settings = user.getSettings();
            // Without settings the stored ones are kept, not reset. Group study is kept both as
            // the server's int and as a flag that is true only for 1.
            if (settings != null) {
                editor.putInt(KEY_EMAIL_SETTING, settings.getEmail())
                        .putInt(KEY_SMS_SETTING, settings.getSms())
                        .putInt(KEY_GROUP_STUDY_SETTING, settings.getIsGroupStudyEnabled())
                        .putBoolean(KEY_GROUP_STUDY_ON, settings.getIsGroupStudyEnabled() == 1);
            }
        }
        // A signed-in user no longer needs the guest session.
        editor.remove(KEY_GUEST_TOKEN).apply();
    }

    public void logout() {
        // Read before clearing, so the user stays with the same organisation after signing out.
        int orgId = getOrgId();
        // clear() takes effect before the puts of the same edit, whatever the call order, so only
        // the org id survives. The device id, permission states and organisation details go too.
        // The in-memory downloads and help videos are not touched.
        prefs.edit().clear().putInt(KEY_ORG_ID, orgId).apply();
        // The organisation's details went with the session: the next home handles them again.
        co.classplus.app.ClassplusApplication.setOrgDetailsHandled(false);
    }

    /** The organisation's details as last fetched, or null. */
    public OrganizationDetails getOrganizationDetails() {
        String json = prefs.getString(KEY_ORGANIZATION_DETAILS, null);
        // Null when nothing is stored. Otherwise it is the JSON that setOrganizationDetails wrote.
        return json == null ? null : gson.fromJson(json, OrganizationDetails.class);
    }

    public void setOrganizationDetails(OrganizationDetails details) {
        // Null details remove the key, as putString with null does.
        prefs.edit().putString(KEY_ORGANIZATION_DETAILS, details == null ? null : gson.toJson(details)).apply();
    }

    // ---- settings ----

    public int getEmailSetting() {
        // -1 until a sign-in with settings stores a value.
        return prefs.getInt(KEY_EMAIL_SETTING, NO_VALUE);
    }

    public void setEmailSetting(int value) {
        prefs.edit().putInt(KEY_EMAIL_SETTING, value).apply();
    }

    public int getSmsSetting() {
        return prefs.getInt(KEY_SMS_SETTING, NO_VALUE);
    }

    public void setSmsSetting(int value) {
        prefs.edit().putInt(KEY_SMS_SETTING, value).apply();
    }

    public int getGroupStudySetting() {
        return prefs.getInt(KEY_GROUP_STUDY_SETTING, NO_VALUE);
    }

    public void setGroupStudySetting(int value) {
        prefs.edit().putInt(KEY_GROUP_STUDY_SETTING, value).apply();
    }

    public boolean isGroupStudyOn() {
        // False until stored. updateUserSession sets it true only when the group-study setting is
        // 1.
        return prefs.getBoolean(KEY_GROUP_STUDY_ON, false);
    }

    public void setGroupStudyOn(boolean value) {
        prefs.edit().putBoolean(KEY_GROUP_STUDY_ON, value).apply();
    }

    public int getSettingsFlags() {
        // 0 until set.
        return prefs.getInt(KEY_SETTINGS_FLAGS, 0);
    }

    public void setSettingsFlag(boolean value) {
        // Stored as 1 or 0, so the int holds this single flag.
        prefs.edit().putInt(KEY_SETTINGS_FLAGS, value ? 1 : 0).apply();
    }

    public boolean isNotificationsEnabled() {
        // Notifications count as on until something stores otherwise.
        return prefs.getBoolean(KEY_NOTIFICATIONS_ENABLED, true);
    }

    public String getDeviceId() {
        return prefs.getString(KEY_DEVICE_ID, null);
    }

    public void setDeviceId(String deviceId) {
        prefs.edit().putString(KEY_DEVICE_ID, deviceId).apply();
    }

    public Map<String, Boolean> getPermissionStates() {
        String json = prefs.getString(KEY_PERMISSION_STATES, null);
        // No stored map gives a new empty one. Changes to a returned map are kept only once it is
        // passed to setPermissionStates.
        if (json == null) {
            return new HashMap<>();
        }
        // Parsed afresh on each call, so callers never share one map.
        return gson.fromJson(json, new TypeToken<HashMap<String, Boolean>>() { }.getType());
    }

    public void setPermissionStates(Map<String, Boolean> states) {
        // The whole map replaces the one stored before.
        prefs.edit().putString(KEY_PERMISSION_STATES, gson.toJson(states)).apply();
    }

    // ---- organisation, app and screen settings (written from the organisation's details and by the screens) ----

    private static final String KEY_TUTOR_ID = "tutor_id";
    private static final String KEY_STUDENT_ID = "student_id";
    private static final String KEY_UNIQUE_ORG_ID = "unique_org_id";
    private static final String KEY_CURRENT_BATCH_ID = "current_batch_id";
    private static final String KEY_CHAT_STATUS = "chat_status";
    private static final String KEY_APP_VERSION = "app_version";
    private static final String KEY_LATEST_VERSION = "latest_version";
    private static final String KEY_DISMISSED_UPDATE_VERSION = "dismissed_update_version";
    private static final String KEY_LATEST_APK_VERSION = "latest_apk_version";
    private static final String KEY_APK_URL = "apk_url";
    private static final String KEY_AUTO_UPDATE = "auto_update_enabled";
    private static final String KEY_SHOW_UPDATE_PROMPT = "show_update_prompt";
    private static final String KEY_UPDATE_PROMPT_TIME = "update_prompt_time";
    private static final String KEY_DATE_FORMAT = "date_format";
    private static final String KEY_TIME_FORMAT = "time_format";
    private static final String KEY_ADMIN_FLAG = "admin_flag";
    private static final String KEY_CONTENT_LAYOUT_ID = "content_layout_id";
    private static final String KEY_CURRENCY_POSITION = "currency_position";
    private static final String KEY_CURRENCY_SYMBOL = "currency_symbol";
    private static final String KEY_HOMEWORK_SMS_DEFAULT = "homework_sms_default";
    private static final String KEY_US_LOCALE = "us_locale_flag";
    private static final String KEY_USER_STATUS = "user_status";
    private static final String KEY_ZOOM_JWT = "zoom_jwt_token";
    private static final String KEY_ZOOM_ACCESS = "zoom_access_token";
    private static final String KEY_ZOOM_REFRESH = "zoom_refresh_token";
    private static final String KEY_ZOOM_SESSION = "zoom_session_id";
    private static final String KEY_EMPTY_CHAT_SEEN = "empty_chat_seen";
    private static final String KEY_CHAT_TUTORIAL_SHOWN = "chat_tutorial_shown";
    private static final String KEY_CHAT_NOTIFICATIONS = "chat_notifications_enabled";
    private static final String KEY_SESSION_REMINDER_SHOWN = "session_reminder_shown";
    /**
     * A prefix that the course id is appended to. For example, course 42 is counted under
     * course_view_count_42.
     */
    private static final String KEY_COURSE_VIEW_COUNT = "course_view_count_";
    private static final String KEY_COURSE_MAX_COUPON = "course_max_coupon";
    private static final String KEY_SCHEDULE_DOTS = "your_schedule_dots";
    private static final String KEY_UPGRADE_JSON = "upgrade_json";

    /** The signed-in tutor's id (the user id of a tutor), or -1. */
    public int getTutorId() { return prefs.getInt(KEY_TUTOR_ID, NO_VALUE); }
    /**
     * updateUserSession overwrites this at each sign-in with the user id or -1.
     */
    public void setTutorId(int id) { prefs.edit().putInt(KEY_TUTOR_ID, id).apply(); }

    /** The signed-in student's id (the user id of a student), or -1. */
    public int getStudentId() { return prefs.getInt(KEY_STUDENT_ID, NO_VALUE); }
    public void setStudentId(int id) { prefs.edit().putInt(KEY_STUDENT_ID, id).apply(); }

    /** The organisation's public number, or -1. */
    public int getUniqueOrgId() { return prefs.getInt(KEY_UNIQUE_ORG_ID, NO_VALUE); }
    /**
     * -1 until set.
     */
    public void setUniqueOrgId(int id) { prefs.edit().putInt(KEY_UNIQUE_ORG_ID, id).apply(); }

    /** The batch the user is looking at, or -1. */
    public int getCurrentBatchId() { return prefs.getInt(KEY_CURRENT_BATCH_ID, NO_VALUE); }
    public void setCurrentBatchId(int id) { prefs.edit().putInt(KEY_CURRENT_BATCH_ID, id).apply(); }

    public int getChatStatus() { return prefs.getInt(KEY_CHAT_STATUS, NO_VALUE); }
    public void setChatStatus(int status) { prefs.edit().putInt(KEY_CHAT_STATUS, status).apply(); }

    /** The access token under its other name. */
    public String getAuthToken() { return getAccessToken(); }

    public String getAppVersion() { return prefs.getString(KEY_APP_VERSION, null); }
    public void setAppVersion(String version) { prefs.edit().putString(KEY_APP_VERSION, version).apply(); }

    public String getLatestVersion() { return prefs.getString(KEY_LATEST_VERSION, null); }
    public void setLatestVersion(String version) { prefs.edit().putString(KEY_LATEST_VERSION, version).apply(); }

    public String getDismissedUpdateVersion() { return prefs.getString(KEY_DISMISSED_UPDATE_VERSION, null); }
    public void setDismissedUpdateVersion(String version) { prefs.edit().putString(KEY_DISMISSED_UPDATE_VERSION, version).apply(); }

    public String latestApkVersion() { return prefs.getString(KEY_LATEST_APK_VERSION, null); }
    public void setLatestApkVersion(String version) { prefs.edit().putString(KEY_LATEST_APK_VERSION, version).apply(); }

    public String apkUrl() { return prefs.getString(KEY_APK_URL, null); }
    public void setApkUrl(String url) { prefs.edit().putString(KEY_APK_URL, url).apply(); }

    public boolean isAutoUpdateEnabled() { return prefs.getBoolean(KEY_AUTO_UPDATE, false); }
    public void setAutoUpdateEnabled(boolean enabled) { prefs.edit().putBoolean(KEY_AUTO_UPDATE, enabled).apply(); }

    /**
     * The update prompt shows until it is turned off.
     */
    public boolean isShowUpdatePrompt() { return prefs.getBoolean(KEY_SHOW_UPDATE_PROMPT, true); }
    public void setShowUpdatePrompt(boolean show) { prefs.edit().putBoolean(KEY_SHOW_UPDATE_PROMPT, show).apply(); }

    public long getUpdatePromptTime() { return prefs.getLong(KEY_UPDATE_PROMPT_TIME, 0L); }
    public void setUpdatePromptTime(long time) { prefs.edit().putLong(KEY_UPDATE_PROMPT_TIME, time).apply(); }

    /** The organisation's date and time formats, or null for the app's own. */
    public String getDateFormat() { return prefs.getString(KEY_DATE_FORMAT, null); }
    public void setDateFormat(String format) { prefs.edit().putString(KEY_DATE_FORMAT, format).apply(); }
    public String getTimeFormat() { return prefs.getString(KEY_TIME_FORMAT, null); }
    public void setTimeFormat(String format) { prefs.edit().putString(KEY_TIME_FORMAT, format).apply(); }

    public int getAdminFlag() { return prefs.getInt(KEY_ADMIN_FLAG, 0); }
    public void setAdminFlag(int flag) { prefs.edit().putInt(KEY_ADMIN_FLAG, flag).apply(); }

    public int getContentLayoutId() { return prefs.getInt(KEY_CONTENT_LAYOUT_ID, NO_VALUE); }
    public void setContentLayoutId(int id) { prefs.edit().putInt(KEY_CONTENT_LAYOUT_ID, id).apply(); }

    /** Where the currency symbol goes: 1 after the amount, else before it. */
    public int getCurrencyPosition() { return prefs.getInt(KEY_CURRENCY_POSITION, 0); }
    public void setCurrencyPosition(int position) { prefs.edit().putInt(KEY_CURRENCY_POSITION, position).apply(); }

    /**
     * This default applies until the organisation's own symbol is stored, including after logout's
     * clear.
     */
    public String getCurrencySymbol() { return prefs.getString(KEY_CURRENCY_SYMBOL, "\u20B9"); }
    public void setCurrencySymbol(String symbol) { prefs.edit().putString(KEY_CURRENCY_SYMBOL, symbol).apply(); }

    public int getHomeworkSmsDefault() { return prefs.getInt(KEY_HOMEWORK_SMS_DEFAULT, 0); }
    public void setHomeworkSmsDefault(int value) { prefs.edit().putInt(KEY_HOMEWORK_SMS_DEFAULT, value).apply(); }

    public int getUsLocaleFlag() { return prefs.getInt(KEY_US_LOCALE, 0); }
    public void setUsLocaleFlag(int flag) { prefs.edit().putInt(KEY_US_LOCALE, flag).apply(); }

    public int getUserStatus() { return prefs.getInt(KEY_USER_STATUS, 0); }
    public void setUserStatus(int status) { prefs.edit().putInt(KEY_USER_STATUS, status).apply(); }

    public String getZoomJwtToken() { return prefs.getString(KEY_ZOOM_JWT, null); }
    /**
     * The Zoom tokens live in the same file, so logout's clear removes them with the session.
     */
    public void setZoomJwtToken(String token) { prefs.edit().putString(KEY_ZOOM_JWT, token).apply(); }
    public String getZoomAccessToken() { return prefs.getString(KEY_ZOOM_ACCESS, null); }
    public void setZoomAccessToken(String token) { prefs.edit().putString(KEY_ZOOM_ACCESS, token).apply(); }
    public String getZoomRefreshToken() { return prefs.getString(KEY_ZOOM_REFRESH, null); }
    public void setZoomRefreshToken(String token) { prefs.edit().putString(KEY_ZOOM_REFRESH, token).apply(); }
    public String getZoomSessionId() { return prefs.getString(KEY_ZOOM_SESSION, null); }
    public void setZoomSessionId(String id) { prefs.edit().putString(KEY_ZOOM_SESSION, id).apply(); }

    public boolean isEmptyChatSeen() { return prefs.getBoolean(KEY_EMPTY_CHAT_SEEN, false); }
    /**
     * These seen and shown flags read false again after logout, since clear removes them.
     */
    public void setEmptyChatSeen(boolean seen) { prefs.edit().putBoolean(KEY_EMPTY_CHAT_SEEN, seen).apply(); }

    public boolean isChatTutorialShown() { return prefs.getBoolean(KEY_CHAT_TUTORIAL_SHOWN, false); }
    public void setChatTutorialShown(boolean shown) { prefs.edit().putBoolean(KEY_CHAT_TUTORIAL_SHOWN, shown).apply(); }

    public boolean isChatNotificationEnabled() { return prefs.getBoolean(KEY_CHAT_NOTIFICATIONS, true); }
    public void setChatNotificationEnabled(boolean enabled) { prefs.edit().putBoolean(KEY_CHAT_NOTIFICATIONS, enabled).apply(); }

    public boolean isSessionReminderShown() { return prefs.getBoolean(KEY_SESSION_REMINDER_SHOWN, false); }
    public void setSessionReminderShown(boolean shown) { prefs.edit().putBoolean(KEY_SESSION_REMINDER_SHOWN, shown).apply(); }

    /** How often this user opened a course. */
    public int getCourseViewCount(int courseId) { return prefs.getInt(KEY_COURSE_VIEW_COUNT + courseId, 0); }
    /**
     * Each course has its own key, so a count is lost only when logout clears the file.
     */
    public void setCourseViewCount(int courseId, int count) { prefs.edit().putInt(KEY_COURSE_VIEW_COUNT + courseId, count).apply(); }

    public String getCourseMaxCouponData() { return prefs.getString(KEY_COURSE_MAX_COUPON, null); }
    public void setCourseMaxCouponData(String json) { prefs.edit().putString(KEY_COURSE_MAX_COUPON, json).apply(); }

    /** The schedule cards already seen (a JSON map), or null. */
    public String getYourScheduleDotHashMap() { return prefs.getString(KEY_SCHEDULE_DOTS, null); }
    public void setYourScheduleDotHashMap(String json) { prefs.edit().putString(KEY_SCHEDULE_DOTS, json).apply(); }

    public String getUpgradeJson() { return prefs.getString(KEY_UPGRADE_JSON, null); }
    /**
     * setSessionUser also writes this from the user data's upgrade offer, replacing a value set
     * here.
     */
    public void setUpgradeJson(String json) { prefs.edit().putString(KEY_UPGRADE_JSON, json).apply(); }

    // ---- API ----

    /** Asks the server to issue an OTP to the request's contact; answers with the OTP session id. */
    public Observable<JsonObject> generateOtp(JsonObject request) {
        // The sign-in calls send no access token, since there is none yet.
        return apiService.generateOtp(request);
    }

    /** Verifies the OTP (or other proof) of a sign-in; answers with the user's session. */
    public Observable<AllUserDataResponse> verifyRegistration(JsonObject request) {
        return apiService.verifyRegistration(request);
    }

    /** Starts a guest session for the organisation and keeps its token for the later sign-in. */
    public Observable<String> fetchGuestToken(int orgId) {
        JsonObject request = new JsonObject();
        request.addProperty("orgId", orgId);
        // The token is stored in doOnNext, so only once a subscriber runs the call. An answer
        // without data.guestToken fails inside map and reaches the subscriber as an error, with
        // nothing stored.
        return apiService.getGuestToken(request)
                .map(response -> response.getAsJsonObject("data").get("guestToken").getAsString())
                .doOnNext(this::setGuestToken);
    }

    public Observable<BaseResponseModel> updateSettings(int userId, JsonObject request) {
        // The token is read when this method is called, not at subscription, so a chain built
        // before sign-in carries the token of that moment.
        return apiService.updateSettings(getAccessToken(), userId, request);
    }

    public Observable<BaseResponseModel> removeDevice(int userId, JsonObject request) {
        return apiService.removeDevice(getAccessToken(), userId, request);
    }

    /**
     * From here many calls take the token from the caller instead of reading the stored one.
     * Passing getAccessToken() gives the same result.
     */
    public Observable<DeleteUserApiModel> getUsers(String token, int limit, int offset, String role, String search, String batchCode) {
        return apiService.getUsers(token, limit, offset, role, search, batchCode);
    }

    public Observable<BaseResponseModel> deleteUsers(String token, String userIds) {
        return apiService.deleteUsers(token, userIds);
    }

    public Observable<BaseResponseModel> updateProfile(String token, JsonObject request) {
        return apiService.updateProfile(token, request);
    }

    public Observable<BaseResponseModel> deleteParent(String token, int studentId, int parentId) {
        return apiService.deleteParent(token, studentId, parentId);
    }

    public Observable<AssignmentDetailModel> getAssignmentDetails(String token, int homeworkId) {
        return apiService.getAssignmentDetails(token, homeworkId);
    }

    public Observable<BaseResponseModel> submitAssignment(String token, int homeworkId, JsonObject request) {
        return apiService.submitAssignment(token, homeworkId, request);
    }

    public Observable<AssignmentStudentDetailModel> getStudentAssignmentDetail(String token, int homeworkId, int studentId) {
        return apiService.getStudentAssignmentDetail(token, homeworkId, studentId);
    }

    public Observable<BaseResponseModel> updateStudentStatus(String token, int homeworkId, int studentId, JsonObject status) {
        return apiService.updateStudentStatus(token, homeworkId, studentId, status);
    }

    public Observable<BaseResponseModel> remindStudent(String token, int homeworkId, int studentId) {
        return apiService.remindStudent(token, homeworkId, studentId);
    }

    public Call<BaseResponseModel> createNewHomework(String token, JsonObject request) {
        // These return a Call, not an Observable, so the caller runs it with execute or enqueue.
        return apiService.createNewHomework(token, request);
    }

    public Call<BaseResponseModel> addHomework(String token, JsonObject request) {
        return apiService.addHomework(token, request);
    }

    public Call<BaseResponseModel> updateHomework(String token, JsonObject request) {
        return apiService.updateHomework(token, request);
    }

    public Call<BaseResponseModel> createEditHomework(String token, String batchCode, JsonObject request) {
        return apiService.createEditHomework(token, batchCode, request);
    }

    public Observable<FeeRecordModel> getFeeRecord(String token, int feeRecordId, Integer tutorId) {
        return apiService.getFeeRecord(token, feeRecordId, tutorId);
    }

    public Observable<BaseResponseModel> deleteFeeRecord(String token, int feeRecordId, Integer tutorId) {
        return apiService.deleteFeeRecord(token, feeRecordId, tutorId);
    }

    // User profile and its tabs.
    public Observable<co.classplus.app.data.model.studentprofile.UserProfileResponse> getUserProfile(String token, int userId) {
        return apiService.getUserProfile(token, userId);
    }

    public Observable<co.classplus.app.data.model.studentprofile.course.CoursesTabResponse> getStudentCourses(String token, int userId, String tabCategory) {
        return apiService.getStudentCourses(token, userId, tabCategory);
    }

    // Fees: instalments, summaries, reminders, recorded payments.
    public Observable<co.classplus.app.data.model.payments.transactions.FeeTransactionsModel> getFeeTransactions(
            String token, String status, String startDate, String endDate, String batchIds, String search, int offset, int limit) {
        // offset comes before limit here, unlike getUsers, which takes limit first.
        return apiService.getFeeTransactions(token, status, startDate, endDate, batchIds, search, offset, limit);
    }

    public Observable<co.classplus.app.data.model.payments.transactions.UnpaidSummaryModel> getUnpaidSummary(
            String token, String status, String startDate, String endDate, String batchIds) {
        return apiService.getUnpaidSummary(token, status, startDate, endDate, batchIds);
    }

    public Observable<co.classplus.app.data.model.payments.transactions.PaidSummaryModel> getPaidSummary(
            String token, String status, String startDate, String endDate, String batchIds) {
        return apiService.getPaidSummary(token, status, startDate, endDate, batchIds);
    }

    public Observable<co.classplus.app.data.model.batch.list.TotalBatchesModel> getFeeBatches(String token) {
        return apiService.getFeeBatches(token);
    }

    public Observable<BaseResponseModel> sendFeeReminder(String token, int transactionId, JsonObject request) {
        return apiService.sendFeeReminder(token, transactionId, request);
    }

    public Observable<BaseResponseModel> recordFeePayment(String token, int transactionId, JsonObject request) {
        return apiService.recordFeePayment(token, transactionId, request);
    }

    // Tutor dashboard.
    public Observable<co.classplus.app.data.model.calsalor.CalsaLorModel> getTutorDashboard(String token) {
        return apiService.getTutorDashboard(token);
    }

    // Fee records: create and update.
    public Observable<response.FeeRecordResponse> createFeeRecord(String token, JsonObject request, Integer tutorId) {
        return apiService.createFeeRecord(token, request, tutorId);
    }

    public Observable<response.FeeRecordResponse> updateFeeRecord(String token, JsonObject request, Integer tutorId) {
        return apiService.updateFeeRecord(token, request, tutorId);
    }

    // Course overview and purchase page (overview, coupons, like, address, checkout, Zoom token).
    public Observable<co.classplus.app.data.model.videostore.overview.GetOverviewModel> getCourseOverview(int courseId, Integer validityId) {
        return apiService.getCourseOverview(getAccessToken(), courseId, validityId);
    }

    /** The course's coupons, priced for the validity plan [validityId] (null: the default one). */
    public Observable<co.classplus.app.data.model.videostore.overview.CourseCouponsModel> getCourseCoupons(int courseId, Integer validityId,
                                                                                                           Integer bundleId, int offset, int limit) {
        // Again offset before limit. validityId and bundleId may be null.
        return apiService.getCourseCoupons(getAccessToken(), courseId, validityId, bundleId, offset, limit);
    }

    public Observable<BaseResponseModel> applyCourseCoupon(int courseId, String code) {
        JsonObject request = new JsonObject();
        request.addProperty("code", code);
        return apiService.applyCourseCoupon(getAccessToken(), courseId, request);
    }

    public Observable<BaseResponseModel> removeCourseCoupon(int courseId, String redeemId) {
        return apiService.removeCourseCoupon(getAccessToken(), courseId, redeemId);
    }

    public Observable<BaseResponseModel> likeCourse(int courseId, int status) {
        JsonObject request = new JsonObject();
        request.addProperty("status", status);
        return apiService.likeCourse(getAccessToken(), courseId, request);
    }

    public Observable<JsonObject> getCourseAddresses() {
        return apiService.getCourseAddresses(getAccessToken());
    }

    /** The user's shipment address: added, changed or deleted (request: address, phoneNumber, stateId). */
    public Observable<JsonObject> addCourseAddress(JsonObject request) {
        return apiService.addCourseAddress(getAccessToken(), request);
    }

    public Observable<JsonObject> updateCourseAddress(int addressId, JsonObject request) {
        return apiService.updateCourseAddress(getAccessToken(), addressId, request);
    }

    public Observable<BaseResponseModel> deleteCourseAddress(int addressId) {
        return apiService.deleteCourseAddress(getAccessToken(), addressId);
    }

    /** Checkout of the course for the validity plan [validityId] (null: the default one), shipped to [addressId]. */
    public Observable<JsonObject> startCourseCheckout(int courseId, Integer addressId, Integer validityId) {
        JsonObject request = new JsonObject();
        // A null address or validity is sent as JSON null, not left out, because addProperty
        // stores JsonNull for a null number.
        request.addProperty("addressId", addressId);
        request.addProperty("validityId", validityId);
        return apiService.startCourseCheckout(getAccessToken(), courseId, request);
    }

    /** Fetches the Zoom SDK's token for the signed-in user and stores it where ZoomMeetingManager reads it. */
    public Observable<String> fetchZoomJwtToken() {
        // Each subscription fetches and stores a new token. A missing data.token fails in map and
        // leaves the stored token as it was.
        return apiService.getZoomToken(getAccessToken()).map(response -> {
            String token = response.getAsJsonObject("data").get("token").getAsString();
            setZoomJwtToken(token);
            return token;
        });
    }

    public Observable<BaseResponseModel> importCourse(int courseId) {
        return apiService.importCourse(getAccessToken(), courseId);
    }

    public Observable<co.classplus.app.data.model.videostore.overview.MMCourseOverviewResponseModel> getCourseLiveClasses(int courseId, boolean showAll) {
        // showAll goes as 1 or 0.
        return apiService.getCourseLiveClasses(getAccessToken(), courseId, showAll ? 1 : 0);
    }

    public Observable<BaseResponseModel> deleteLiveSession(int sessionId, int entityType) {
        return apiService.deleteLiveSession(getAccessToken(), sessionId, entityType);
    }

    public Observable<BaseResponseModel> updateCourseNotifyStatus(int courseId, int notify) {
        JsonObject request = new JsonObject();
        request.addProperty("notify", notify);
        return apiService.updateCourseNotifyStatus(getAccessToken(), courseId, request);
    }

    /** The owner's change of a course's validity plan: its price, in currency units. */
    public Observable<BaseResponseModel> updateCourseValidity(int courseId, int validityId, double finalPrice) {
        JsonObject request = new JsonObject();
        // The price goes as a JSON number, with no rounding here.
        request.addProperty("finalPrice", finalPrice);
        return apiService.updateCourseValidity(getAccessToken(), courseId, validityId, request);
    }

    public Observable<BaseResponseModel> deleteCourseValidity(int courseId, int validityId) {
        return apiService.deleteCourseValidity(getAccessToken(), courseId, validityId);
    }

    // shared screens: terms acceptance and the survey form
    public Observable<co.classplus.app.data.model.terms.TermsResponseModel> getTerms() {
        return apiService.getTerms(getAccessToken());
    }

    public Observable<BaseResponseModel> acceptTerms() {
        return apiService.acceptTerms(getAccessToken());
    }

    public Observable<co.classplus.app.data.model.kycSurvey.ActiveSurveyResponseModel> getActiveSurvey() {
        return apiService.getActiveSurvey(getAccessToken());
    }

    public Observable<co.classplus.app.data.model.kycSurvey.SurveyResponseModel> getSurvey(int surveyId) {
        return apiService.getSurvey(getAccessToken(), surveyId);
    }

    public Observable<co.classplus.app.data.model.kycSurvey.SurveyOptionsResponseModel> getSurveyOptions(int surveyId, String questionId, String parentOptionId) {
        return apiService.getSurveyOptions(getAccessToken(), surveyId, questionId, parentOptionId);
    }

    public Observable<BaseResponseModel> submitSurvey(int surveyId, JsonObject request) {
        return apiService.submitSurvey(getAccessToken(), surveyId, request);
    }

    // Course store: tabs, course lists, content, updates, coupons.
    private java.util.List<co.classplus.app.data.model.jwplayer.HelpVideoData> storeHelpVideos;

    public java.util.List<co.classplus.app.data.model.jwplayer.HelpVideoData> getStoreHelpVideos() {
        // Kept in memory only. It is null until set, gone when the process ends, and not cleared
        // by logout.
        return storeHelpVideos;
    }

    public void setStoreHelpVideos(java.util.List<co.classplus.app.data.model.jwplayer.HelpVideoData> helpVideos) {
        storeHelpVideos = helpVideos;
    }

    public Observable<co.classplus.app.data.model.videostore.storetabs.StoreTabsModel> getStoreTabs() {
        return apiService.getStoreTabs(getAccessToken());
    }

    public Observable<co.classplus.app.data.model.dynamicStore.DynamicStoreModel> getStoreTabsForQuery(String query) {
        return apiService.getStoreTabsForQuery(getAccessToken(), query);
    }

    public Observable<co.classplus.app.data.model.videostore.course.CourseListModel> getStoreCourses(
            String tabCategory, int offset, int limit, String search, Integer sortId, String filterIds, String categoryIds) {
        return apiService.getStoreCourses(getAccessToken(), tabCategory, offset, limit, search, sortId, filterIds, categoryIds);
    }

    public Observable<co.classplus.app.ui.tutor.couponManagement.couponModels.CouponGraphModel> getCouponDetails(JsonObject query) {
        // Both coupon lookups go to the same getCouponGraph call with no access token. The query
        // alone says what is asked.
        return apiService.getCouponGraph(query);
    }

    public Observable<co.classplus.app.ui.tutor.couponManagement.couponModels.CouponGraphModel> getCouponAmountValidation(JsonObject query) {
        return apiService.getCouponGraph(query);
    }

    public Observable<co.classplus.app.data.model.videostore.content.GetBatchContentModel> getCourseContent(
            Integer courseId, int folderId, int offset, int limit, String search, Integer isFree) {
        // courseId may be null, and offset comes before limit.
        return apiService.getCourseContent(getAccessToken(), courseId, folderId, offset, limit, search, isFree);
    }

    public Observable<BaseResponseModel> trackCourseContent(JsonObject event) {
        return apiService.trackCourseContent(getAccessToken(), event);
    }

    public Observable<BaseResponseModel> updateCourseContentStatus(int contentId, JsonObject status) {
        return apiService.updateCourseContentStatus(getAccessToken(), contentId, status);
    }

    public Observable<co.classplus.app.data.model.videostore.contentupdates.GetCourseUpdatesModel> getCourseUpdates(
            int courseId, int offset, int limit) {
        return apiService.getCourseUpdates(getAccessToken(), courseId, offset, limit);
    }

    public Observable<co.classplus.app.data.model.home.DataResponse<java.util.ArrayList<co.classplus.app.data.model.videostore.overview.faculty.FacultiesInfoModel>>> getCourseFaculties(
            int courseId) {
        return apiService.getCourseFaculties(getAccessToken(), courseId);
    }

    public Observable<co.classplus.app.data.model.home.DataResponse<co.classplus.app.data.model.tests.student.StudentTestStatsv2>> getCourseTestStats(
            int courseId, int testId) {
        return apiService.getCourseTestStats(getAccessToken(), courseId, testId);
    }

    // Offline course videos: the content record of each download and its status (-1 when none).
    private final java.util.Map<String, co.classplus.app.data.model.videostore.content.ContentBaseModel> offlineDownloads =
            new java.util.LinkedHashMap<>();
    /**
     * Both maps are keyed by the content id as text. Every method that reaches them is
     * synchronized on this object.
     */
    private final java.util.Map<String, Integer> offlineDownloadStatus = new java.util.HashMap<>();

    public synchronized int getOfflineDownloadStatus(String contentId) {
        Integer status = offlineDownloadStatus.get(contentId);
        // -1 for an id with no status, whether never saved or removed.
        return status != null ? status : -1;
    }

    public synchronized void setOfflineDownloadStatus(String contentId, int status) {
        // A status can be set for content that saveOfflineDownload never saw. hasOfflineDownloads
        // and getOfflineDownloads ignore such bare statuses.
        offlineDownloadStatus.put(contentId, status);
    }

    public synchronized void saveOfflineDownload(co.classplus.app.data.model.videostore.content.ContentBaseModel content) {
        // The id's text form is the key, so id 17 is stored as "17". Lookups must pass the same
        // text.
        String id = String.valueOf(content.getId());
        offlineDownloads.put(id, content);
        // A null status is saved as 0. Saving the same id again replaces both entries but keeps
        // its place in the order.
        offlineDownloadStatus.put(id, content.getStatus() != null ? content.getStatus() : 0);
    }

    public synchronized void removeOfflineDownload(String contentId) {
        offlineDownloads.remove(contentId);
        offlineDownloadStatus.remove(contentId);
    }

    public synchronized boolean hasOfflineDownloads() {
        // Counts saved records only, not bare statuses.
        return !offlineDownloads.isEmpty();
    }

    public synchronized java.util.List<co.classplus.app.data.model.videostore.content.ContentBaseModel> getOfflineDownloads() {
        // A copy in save order, so callers can walk it without holding the lock.
        return new java.util.ArrayList<>(offlineDownloads.values());
    }

    public Observable<BaseResponseModel> markCourseUpdatesSeen(int courseId) {
        return apiService.markCourseUpdatesSeen(getAccessToken(), courseId);
    }

    // ---- the app's start: the session's user and role details, home data, version check ----

    private static final String KEY_SESSION_USER = "start_session_user";
    /**
     * Declared down here but also written by updateUserSession. A static final field can be used
     * anywhere in the class.
     */
    private static final String KEY_SELECTED_STUDENT = "start_selected_student";
    private static final String KEY_PUSH_TOKEN = "start_push_token";
    private static final String KEY_PERMISSION_ACCEPTED = "start_permission_accepted";
    private static final String KEY_WATERMARK = "start_watermark_status";
    /**
     * The start_ prefix only groups names. These keys live in the same file and are cleared by
     * logout like the rest.
     */
    private static final String KEY_OFFLINE_DOWNLOADS = "start_offline_download_status";
    private static final String KEY_REFERRER_TRACKED = "start_referrer_tracked";

    /** The signed-in user's data as last answered (user, role details, permission declaration), or null. */
    public co.classplus.app.data.model.login_signup_otp.AllUserData getSessionUserData() {
        // Null when nothing is stored, including after logout's clear.
        String json = prefs.getString(KEY_SESSION_USER, null);
        return json == null ? null : gson.fromJson(json, co.classplus.app.data.model.login_signup_otp.AllUserData.class);
    }

    public void setSessionUser(co.classplus.app.data.model.login_signup_otp.AllUserData data) {
        // Null data remove the stored user data, and the line below removes the upgrade offer too.
        prefs.edit().putString(KEY_SESSION_USER, data == null ? null : gson.toJson(data)).apply();
        // The Pro upsell shows the offer the user's data carries.
        setUpgradeJson(data == null || data.getUpgradeToPro() == null ? null : data.getUpgradeToPro().toString());
    }

    public UserBaseModel getSessionUser() {
        co.classplus.app.data.model.login_signup_otp.AllUserData data = getSessionUserData();
        // Null when no data is stored or when it holds no user.
        return data == null ? null : data.getUser();
    }

    private <T> T roleDetails(Class<T> type) {
        // The stored JSON is parsed anew on each call, so edits to a returned object are not
        // stored.
        co.classplus.app.data.model.login_signup_otp.AllUserData data = getSessionUserData();
        if (data == null) {
            return null;
        }
        // The role details are the user's record as the server sends it (user, premium, children...).
        com.google.gson.JsonObject json = gson.toJsonTree(data).getAsJsonObject();
        // The user is serialised on its own and put back under "user", replacing what the
        // whole-record tree held there.
        json.add("user", gson.toJsonTree(data.getUser()));
        // Fields the target class lacks are ignored, and fields the record lacks stay at their
        // defaults.
        return gson.fromJson(json, type);
    }

    public co.classplus.app.data.model.login_signup_otp.TutorLoginDetails getTutorDetails() {
        // A role's details come only for a user stored with that type. Any other type, or -1,
        // gives null even when data are stored.
        return getUserType() == TYPE_TUTOR ? roleDetails(co.classplus.app.data.model.login_signup_otp.TutorLoginDetails.class) : null;
    }

    public co.classplus.app.data.model.login_signup_otp.StudentLoginDetails getStudentDetails() {
        return getUserType() == TYPE_STUDENT ? roleDetails(co.classplus.app.data.model.login_signup_otp.StudentLoginDetails.class) : null;
    }

    public co.classplus.app.data.model.login_signup_otp.ParentLoginDetails getParentDetails() {
        return getUserType() == TYPE_PARENT ? roleDetails(co.classplus.app.data.model.login_signup_otp.ParentLoginDetails.class) : null;
    }

    public co.classplus.app.data.model.login_signup_otp.GuestLoginDetails getGuestDetails() {
        return getUserType() == TYPE_GUEST ? roleDetails(co.classplus.app.data.model.login_signup_otp.GuestLoginDetails.class) : null;
    }

    /**
     * Declared after the getters that use them. TYPE_GUEST has the same code as CommonUtils'
     * GUEST_USER_TYPE.
     */
    static final int TYPE_PARENT = 2;
    static final int TYPE_GUEST = 4;

    /**
     * -1 when no child is chosen, and getBatchesListing then sends no student.
     */
    public int getSelectedStudentId() { return prefs.getInt(KEY_SELECTED_STUDENT, NO_VALUE); }
    public void setSelectedStudentId(int id) { prefs.edit().putInt(KEY_SELECTED_STUDENT, id).apply(); }

    public String getPushToken() { return prefs.getString(KEY_PUSH_TOKEN, null); }
    public void setPushToken(String token) { prefs.edit().putString(KEY_PUSH_TOKEN, token).apply(); }

    public boolean isPermissionAccepted() { return prefs.getBoolean(KEY_PERMISSION_ACCEPTED, false); }
    public void setPermissionAccepted(boolean accepted) { prefs.edit().putBoolean(KEY_PERMISSION_ACCEPTED, accepted).apply(); }

    public int getWatermarkStatus() { return prefs.getInt(KEY_WATERMARK, 0); }
    public void setWatermarkStatus(int status) { prefs.edit().putInt(KEY_WATERMARK, status).apply(); }

    /**
     * This overload takes no id and reads a stored int, 0 until set. It is separate from the
     * per-content statuses in memory.
     */
    public int getOfflineDownloadStatus() { return prefs.getInt(KEY_OFFLINE_DOWNLOADS, 0); }
    public void setOfflineDownloadStatus(int status) { prefs.edit().putInt(KEY_OFFLINE_DOWNLOADS, status).apply(); }

    /** UTM data the home could not send yet (JSON), or null. */
    public String getPendingUtm() { return prefs.getString("start_pending_utm", null); }
    /**
     * The key is written out as text in both methods, which must keep the same spelling.
     */
    public void setPendingUtm(String json) { prefs.edit().putString("start_pending_utm", json).apply(); }

    public boolean isReferrerTracked() { return prefs.getBoolean(KEY_REFERRER_TRACKED, false); }
    public void setReferrerTracked(boolean tracked) { prefs.edit().putBoolean(KEY_REFERRER_TRACKED, tracked).apply(); }

    public Observable<co.classplus.app.data.model.home.OrgDetailsResponse> getOrgDetails(int orgId) {
        return apiService.getOrgDetails(getAccessToken(), orgId);
    }

    public Observable<AllUserDataResponse> getUserData() {
        return apiService.getUserData(getAccessToken());
    }

    /** The organisation's students with this mobile number, for a parent to link. */
    public Observable<co.classplus.app.data.model.home.DataResponse<java.util.ArrayList<co.classplus.app.data.model.base.StudentBaseModel>>> findStudents(String mobile) {
        return apiService.findStudents(getAccessToken(), mobile);
    }

    /** Links the student as the signed-in parent's child. */
    public Observable<BaseResponseModel> linkStudent(Integer studentId) {
        JsonObject request = new JsonObject();
        request.addProperty("studentId", studentId);
        // A null student id is sent as JSON null.
        return apiService.linkStudent(getAccessToken(), request);
    }

    public Observable<JsonObject> getNotifications() {
        return apiService.getNotifications(getAccessToken());
    }

    public Observable<BaseResponseModel> markNotificationsRead() {
        return apiService.markNotificationsRead(getAccessToken());
    }

    public Observable<co.classplus.app.data.model.base.ForceUpdateModel> checkVersion(String orgCode, String versionName) {
        // Sent without a token, so the version check works before sign-in.
        return apiService.checkVersion(orgCode, versionName);
    }

    public Observable<co.classplus.app.data.model.home.TermsStatusModel> getTermsStatus() {
        return apiService.getTermsStatus(getAccessToken());
    }

    public Observable<co.classplus.app.data.model.home.DataResponse<co.classplus.app.data.model.home.TrialClassStartResponse>> startTrialClass(JsonObject request) {
        return apiService.startTrialClass(getAccessToken(), request);
    }

    public Observable<BaseResponseModel> postUtm(JsonObject request) {
        return apiService.postUtm(getAccessToken(), request);
    }

    public Observable<co.classplus.app.data.model.home.DataResponse<co.classplus.app.data.model.home.ZoomAuthData>> getZoomTokens(JsonObject request) {
        return apiService.getZoomTokens(getAccessToken(), request);
    }

    public Observable<BaseResponseModel> syncOfflineDownloads(JsonObject request) {
        return apiService.syncOfflineDownloads(getAccessToken(), request);
    }

    public Observable<co.classplus.app.data.model.home.DataResponse<java.util.ArrayList<co.classplus.app.data.model.signups.CountryResponse>>> getCountries() {
        // The country list is also fetched without a token.
        return apiService.getCountries();
    }
    // Batches: listing, join by code, details, create/update, timings.
    /** A page of the signed-in user's batches: searched by name or code, sorted by sortBy ("createdAt" newest first, "batchName"). */
    public Observable<co.classplus.app.data.model.batchV2.BatchesListingModel> getBatchesListing(int orgId, int limit, int offset,
            String search, String sortBy, Integer uniqueOrgId, int isArchived) {
        // A parent sees the batches of the child they view.
        return apiService.getBatchesListing(getAccessToken(), orgId, limit, offset, search, sortBy, uniqueOrgId, isArchived,
                getUserType() == TYPE_PARENT && getSelectedStudentId() != NO_VALUE ? getSelectedStudentId() : null);
    }

    /** Asks to join the batch with this code; the batch's tutor accepts or rejects the request. */
    public Observable<BaseResponseModel> sendBatchRequest(int orgId, String batchCode, Integer uniqueOrgId) {
        JsonObject request = new JsonObject();
        request.addProperty("orgId", orgId);
        request.addProperty("batchCode", batchCode);
        // A null uniqueOrgId is sent as JSON null.
        request.addProperty("uniqueOrgId", uniqueOrgId);
        return apiService.sendBatchRequest(getAccessToken(), request);
    }

    public Observable<co.classplus.app.data.model.batch.list.BatchDetailsResponseModel> getBatchDetails(String token, int orgId,
            int userType, String batchCode) {
        // The service takes the batch code before the org id and user type, which is not this
        // method's order.
        return apiService.getBatchDetails(token, batchCode, orgId, userType);
    }

    public Observable<co.classplus.app.data.model.batch.list.BatchDetailsResponseModel> getStudentBatchDetails(String token,
            String batchCode, Integer studentId) {
        return apiService.getStudentBatchDetails(token, batchCode, studentId);
    }

    /** The order of a batch's tabs as its tutor set it. */
    public Observable<co.classplus.app.data.model.batch.settings.BatchTabsOrderSettings> getBatchTabsOrderSettings(String token,
            String batchCode) {
        return apiService.getBatchTabsOrderSettings(token, batchCode);
    }

    /** Changes the batch's study-material link (an empty one removes it). */
    public Observable<BaseResponseModel> deleteStudyMaterial(String token, String batchCode, JsonObject request) {
        return apiService.deleteStudyMaterial(token, batchCode, request);
    }

    public Observable<BaseResponseModel> archiveBatches(String token, JsonObject request) {
        return apiService.archiveBatches(token, request);
    }

    public Observable<BaseResponseModel> joinLiveClass(String token, Integer sessionId, JsonObject request) {
        return apiService.joinLiveClass(token, sessionId, request);
    }

    public Observable<BaseResponseModel> deleteAgoraSession(String token, Integer sessionId) {
        return apiService.deleteAgoraSession(token, sessionId);
    }

    public Observable<BaseResponseModel> updateLiveSession(String token, fe.SessionRequest request) {
        return apiService.updateLiveSession(token, request);
    }

    /** A page of batches (the tutor's listing); same call as getBatchesListing. */
    public Observable<co.classplus.app.data.model.batchV2.BatchesListingModel> getBatchList(String token, int limit, int offset,
            String search, String sortBy, Integer uniqueOrgId, int isArchived) {
        // Uses the stored org id and never a selected student, even for a parent, unlike
        // getBatchesListing.
        return apiService.getBatchesListing(token, getOrgId(), limit, offset, search, sortBy, uniqueOrgId, isArchived, null);
    }

    /** A folder of study material (0: the top), with the query's filters, sort and paging. */
    public Observable<co.classplus.app.data.model.freeresources.MultilevelFolderResponse> getMultilevelFolder(String token,
            int folderId, JsonObject query) {
        Map<String, String> params = new HashMap<>();
        // Each JSON value becomes a text parameter, so 3 gives "3" and true gives "true". JSON
        // nulls are left out. An object value throws.
        for (Map.Entry<String, com.google.gson.JsonElement> e : query.entrySet()) {
            if (!e.getValue().isJsonNull()) {
                params.put(e.getKey(), e.getValue().getAsString());
            }
        }
        return apiService.getMultilevelFolder(token, folderId, params);
    }

    /** The organisation's primary and secondary content values; with neither set there is no free content. */
    public String getPrimaryValue() { return prefs.getString("PREF_PRIMARY_VALUE", null); }

    public String getSecondaryValue() { return prefs.getString("PREF_SECONDARY_VALUE", null); }
    // Home card feed
    private static final String KEY_CTA_HIDE_FLAG = "cta_hide_flag";
    /** Set when the organisation hides the schedule cards' call to action; null when it doesn't. */
    public Integer getCtaHideFlag() {
        // contains tells a never-set flag from a stored 0, so null means unset and 0 is a real
        // value.
        return prefs.contains(KEY_CTA_HIDE_FLAG) ? prefs.getInt(KEY_CTA_HIDE_FLAG, 0) : null;
    }

    public void setCtaHideFlag(Integer flag) {
        if (flag == null) {
            // Null removes the key, so the getter returns null again.
            prefs.edit().remove(KEY_CTA_HIDE_FLAG).apply();
        } else {
            prefs.edit().putInt(KEY_CTA_HIDE_FLAG, flag).apply();
        }
    }

    public Observable<JsonObject> getHomeCards(String token, String screen) {
        return apiService.getHomeCards(token, screen);
    }

    public Observable<JsonObject> getHomeCardData(String token, String cacheKey) {
        return apiService.getHomeCardData(token, cacheKey);
    }

    // Tests: create/edit steps (testshw).
    public Observable<co.classplus.app.data.model.tests.TestChaptersModel> getTestChapters(String token, int batchId, int subjectId) {
        return apiService.getTestChapters(token, batchId, subjectId);
    }

    public Observable<co.classplus.app.data.model.tests.TestTopicsModel> getTestTopics(String token, int chapterId, int batchId) {
        return apiService.getTestTopics(token, chapterId, batchId);
    }

    public Observable<BaseResponseModel> createTest(String token, String batchCode, JsonObject request) {
        return apiService.createTest(token, batchCode, request);
    }

    public Observable<BaseResponseModel> updateTest(String token, int batchTestId, JsonObject request) {
        return apiService.updateTest(token, batchTestId, request);
    }

    /** A batch's classes on the weekday of [date] (yyyy-MM-dd; all week when null), a page at a time. */
    public Observable<co.classplus.app.data.model.batch.overview.BatchTimingsModel> getBatchTimings(String token, int batchId,
            String date, String cursor, int limit, int offset, String filter) {
        return apiService.getBatchTimings(token, batchId, date, cursor, limit, offset, filter);
    }

    public Observable<BaseResponseModel> deleteClass(String token, int classId) {
        return apiService.deleteClass(token, classId);
    }

    // Homework list (testshw).
    public Observable<co.classplus.app.data.model.homework.HomeworkListModel> getBatchHomework(String token, String batchCode) {
        return apiService.getBatchHomework(token, batchCode);
    }

    // Student dashboard (testshw).
    /** The batch chosen on the dashboard; NO_VALUE when none. */
    public int getBatchId() {
        // The same stored value as getCurrentBatchId.
        return getCurrentBatchId();
    }

    public Observable<co.classplus.app.data.model.student.dashboard.StudentDashboardModel> getStudentDashboard(int userId, Integer batchId) {
        return apiService.getStudentDashboard(getAccessToken(), userId, batchId);
    }

    public Observable<co.classplus.app.data.model.student.dashboard.StudentDashboardModel> getStudentBatchTests(int userId, String batchCode, Integer batchId) {
        return apiService.getStudentBatchTests(getAccessToken(), userId, batchCode, batchId);
    }

    // Course overview: related courses and a course's Zoom live classes.
    public Observable<co.classplus.app.data.model.videostore.course.CourseListModel> getRelatedCourses(int courseId, String validity) {
        return apiService.getRelatedCourses(getAccessToken(), courseId, validity);
    }

    public Observable<co.classplus.app.data.model.zoomAuth.ZoomData> startZoomLive(com.google.gson.JsonArray entityIds) {
        JsonObject request = new JsonObject();
        request.add("entityIds", entityIds);
        return apiService.startZoomLive(getAccessToken(), request);
    }

    public Observable<Boolean> endZoomLive(Integer sessionId, int stackType) {
        JsonObject request = new JsonObject();
        request.addProperty("sessionId", sessionId);
        request.addProperty("stackType", stackType);
        // Any successful answer maps to true. Failures reach the subscriber as errors, so false is
        // never emitted.
        return apiService.endZoomLive(getAccessToken(), request).map(response -> true);
    }

    // Batches: the batch info form (code check, pick lists, create, update) and a batch's students.
    /** Whether a batch code is free in the organisation: data.isAvailable 1 or 0. */
    public Observable<BaseResponseModel> checkBatchCode(String batchCode) {
        return apiService.checkBatchCode(getAccessToken(), batchCode);
    }

    public Observable<co.classplus.app.data.model.base.NameIdListModel> getBatchCategories() {
        return apiService.getBatchCategories(getAccessToken());
    }

    public Observable<co.classplus.app.data.model.base.NameIdListModel> getBatchCourses(int categoryId) {
        return apiService.getBatchCourses(getAccessToken(), categoryId);
    }

    public Observable<co.classplus.app.data.model.base.NameIdListModel> getBatchSubjects(int courseId) {
        return apiService.getBatchSubjects(getAccessToken(), courseId);
    }

    /** Creates a batch; a batch code another batch has is refused. */
    public Observable<BaseResponseModel> createBatch(co.classplus.app.data.model.base.BatchBaseModel batch) {
        return apiService.createBatch(getAccessToken(), batch);
    }

    public Observable<BaseResponseModel> updateBatch(int batchId, co.classplus.app.data.model.base.BatchBaseModel batch) {
        return apiService.updateBatch(getAccessToken(), batchId, batch);
    }

    public Observable<co.classplus.app.data.model.studentlist.StudentListModel> getBatchStudents(String batchCode) {
        return apiService.getBatchStudents(getAccessToken(), batchCode);
    }

    // Live classes: create, look up, join and end a live session
    public Observable<co.classplus.app.data.model.meltedor.createSessionRM.CreateOVLiveSessionResponseModel> createLiveSession(
            String token, int liveSessionId, com.google.gson.JsonObject request) {
        return apiService.createLiveSession(token, liveSessionId, request);
    }

    public Observable<co.classplus.app.data.model.meltedor.getExistingSession.GetExistingSessionResponseModel> getExistingSession(
            String token, int liveSessionId, Integer isAgora) {
        return apiService.getExistingSession(token, liveSessionId, isAgora);
    }

    public Observable<co.classplus.app.data.model.hms.responseModel.JoinHMSSessionResponseModel> joinHmsSession(
            String token, com.google.gson.JsonObject request) {
        return apiService.joinHmsSession(token, request);
    }

    public Observable<co.classplus.app.data.model.liveClasses.EndLiveClassResponseModel> endLiveSession(
            String token, int liveSessionId, Integer recordingStatus, com.google.gson.JsonObject request) {
        return apiService.endLiveSession(token, liveSessionId, recordingStatus, request);
    }

    // Tests: marks and statistics (tests2).
    public Observable<co.classplus.app.data.model.tests.stats.BatchStatsModel> getTestStats(String token, int batchTestId,
            int offset, int limit, String sortBy, String sortOrder) {
        return apiService.getTestStats(token, batchTestId, offset, limit, sortBy, sortOrder);
    }

    public Observable<BaseResponseModel> saveTestMarks(String token, int batchTestId, JsonObject request) {
        return apiService.saveTestMarks(token, batchTestId, request);
    }

    // timetable: the day's events, deleting one, a test's link
    public Observable<co.classplus.app.data.model.timetable.TimetableEventModel> getTimetable(String token, String date, Integer userId,
            int limit, int offset, String search, String batchIds, int myClassesOnly) {
        // limit comes before offset here, unlike the timetable's neighbours that page by offset
        // first.
        return apiService.getTimetable(token, date, userId, limit, offset, search, batchIds, myClassesOnly);
    }

    public Observable<BaseResponseModel> deleteEvent(String token, int eventId) {
        return apiService.deleteEvent(token, eventId);
    }

    public Observable<co.classplus.app.data.model.student.TestLinkModel> getTestLink(String token, int batchTestId) {
        return apiService.getTestLink(token, batchTestId);
    }

    // Profile payments tab (instalments): the user's instalments, reminders, EZ-credit EMI.
    public Observable<co.classplus.app.data.model.studentprofile.payments.PaymentsResponseModel> getPaymentData(String token, int userId, String tabCategory) {
        return apiService.getPaymentData(token, userId, tabCategory);
    }

    /** Reminds of an instalment of a fee record; a null caretaker reminds the student. */
    public Observable<BaseResponseModel> sendReminder(String token, int recordId, int instalmentId, Integer caretakerId) {
        JsonObject request = new JsonObject();
        request.addProperty("userFeeId", recordId);
        // A null caretaker is left out of the body, not sent as JSON null as in the other requests
        // here.
        if (caretakerId != null) {
            request.addProperty("caretakerId", caretakerId);
        }
        // The instalment id goes where sendFeeReminder takes a transaction id.
        return apiService.sendFeeReminder(token, instalmentId, request);
    }

    public Observable<BaseResponseModel> payWithEzCred(String token, int transactionId) {
        return apiService.payWithEzCred(token, transactionId);
    }

    // ---- classes by date and attendance (batch2) ----

    /** A batch's classes on [date] (yyyy-MM-dd) with their attendance, a page at a time; filter "1" = my classes. */
    public Observable<co.classplus.app.data.model.batch.overview.BatchTimingsModel> getClassEvents(int orgId, int batchId,
            String date, String filter, int limit, int offset, String search) {
        return apiService.getClassEvents(getAccessToken(), batchId, date, filter, limit, offset, search);
    }

    /** Saves a class's attendance on a date: request holds date and the ids of the present students. */
    public Observable<BaseResponseModel> markAttendance(int batchId, int classId, JsonObject request) {
        return apiService.markAttendance(getAccessToken(), batchId, classId, request);
    }

    // ---- announcements (batch2) ----

    /** A page of a batch's announcements (newest first), searched by text; with the batch's student count. */
    public Observable<co.classplus.app.data.model.notices.history.BatchAnnouncementsModel> getBatchAnnouncements(int batchId,
            int limit, int offset, String search) {
        return apiService.getBatchAnnouncements(getAccessToken(), batchId, limit, offset, search);
    }

    /** A page of an online course's notices (newest first), searched by text. */
    public Observable<co.classplus.app.data.model.notices.history.BatchAnnouncementsModel> getCourseNotices(int courseId,
            int limit, int offset, String search) {
        return apiService.getCourseNotices(getAccessToken(), courseId, limit, offset, search);
    }

    /** A tutor's announcement ({message}) to a batch. */
    public Observable<BaseResponseModel> sendBatchAnnouncement(int batchId, JsonObject request) {
        return apiService.sendBatchAnnouncement(getAccessToken(), batchId, request);
    }

    /** A tutor's notice ({message}) to an online course. */
    public Observable<BaseResponseModel> sendCourseNotice(int courseId, JsonObject request) {
        return apiService.sendCourseNotice(getAccessToken(), courseId, request);
    }

    /** The batch's owner accepts (status 1) or rejects (status 2) an announcement awaiting approval. */
    public Observable<BaseResponseModel> updateAnnouncementStatus(int announcementId, JsonObject request) {
        return apiService.updateAnnouncementStatus(getAccessToken(), announcementId, request);
    }

    // ---- contacts: adding people from the phone's contacts ----

    private static final String KEY_ORG_SETTINGS = "org_settings";

    /** The organisation's settings (dialling code, country) as last fetched, or null. */
    public co.classplus.app.data.model.contact.OrgSettingsResponse getOrgSettings() {
        String json = prefs.getString(KEY_ORG_SETTINGS, null);
        // Null when nothing is stored, including after logout.
        return json == null ? null : gson.fromJson(json, co.classplus.app.data.model.contact.OrgSettingsResponse.class);
    }

    public void setOrgSettings(co.classplus.app.data.model.contact.OrgSettingsResponse settings) {
        // Null settings remove the key.
        prefs.edit().putString(KEY_ORG_SETTINGS, settings == null ? null : gson.toJson(settings)).apply();
    }

    public Observable<co.classplus.app.data.model.contact.OrgSettingsResponse> fetchOrgSettings(String token) {
        return apiService.getOrgSettings(token);
    }

    /** Adds contacts (studentContacts) to a batch as students; the answer names those that need a decision. */
    public Observable<co.classplus.app.data.model.contact.AddStudentContactsResponse> addStudentContacts(String token,
            String batchId, JsonObject request) {
        return apiService.addStudentContacts(token, batchId, request);
    }

    /** Adds the contacts an earlier add sent back (studentContacts: their list as JSON text) as students anyway. */
    public Observable<BaseResponseModel> addStudentErrorContacts(String token, String batchId, JsonObject request) {
        return apiService.addStudentErrorContacts(token, batchId, request);
    }

    public Observable<co.classplus.app.data.model.contact.AddFacultyContactsResponse> addFacultyBatchContacts(String token,
            String batchId, JsonObject request) {
        return apiService.addFacultyBatchContacts(token, batchId, request);
    }

    public Observable<co.classplus.app.data.model.contact.AddFacultyCourseResponse> addFacultyCourseContacts(String token,
            int courseId, JsonObject request) {
        return apiService.addFacultyCourseContacts(token, courseId, request);
    }

    public Observable<BaseResponseModel> addParentContacts(String token, JsonObject request, int studentId) {
        return apiService.addParentContacts(token, studentId, request);
    }

    public Observable<co.classplus.app.data.model.contact.AddFacultyContactsResponse> addCaretakerContacts(String token,
            JsonObject request) {
        return apiService.addCaretakerContacts(token, request);
    }

    public Observable<co.classplus.app.data.model.contact.AddFacultyContactsResponse> addEnquiryCaretakerContacts(String token,
            JsonObject request) {
        return apiService.addEnquiryCaretakerContacts(token, request);
    }
    // ---- fee-management student list ----

    /** A page of the organisation's students (by name), searched by name or number, in batches batchIds ("[4,9]"; null: all). */
    public Observable<co.classplus.app.data.model.studentlist.StudentListModel> getFeeStudents(String token, int limit,
            int offset, String search, String batchIds) {
        return apiService.getFeeStudents(token, limit, offset, search, batchIds);
    }

    /** The batches of the organisation the student list can be filtered by. */
    public Observable<co.classplus.app.data.model.batch.list.TotalBatchesModel> getFeeStudentBatches(String token) {
        return apiService.getFeeStudentBatches(token);
    }

    // enquiries: saving an edited enquiry; a tutor edits as the enquiry's caretaker
    public Observable<BaseResponseModel> updateEnquiry(String token, int enquiryId, JsonObject request, Integer caretakerId) {
        return apiService.updateEnquiry(token, enquiryId, caretakerId, request);
    }

    // ---- chat ----

    /** The signed-in user's conversations, the latest first, with their last message and unread count. */
    public Observable<co.classplus.app.data.model.chatV2.ConversationsModel> getConversations() {
        return apiService.getConversations(getAccessToken());
    }

    /** The one-to-one conversation with a user (request: participantUserId), made when there is none; with its messages. */
    public Observable<co.classplus.app.data.model.chatV2.MessagesModel> openConversation(JsonObject request) {
        return apiService.openConversation(getAccessToken(), request);
    }

    /** A conversation's messages, newest first; reading them marks them read. */
    public Observable<co.classplus.app.data.model.chatV2.MessagesModel> getMessages(String conversationId) {
        return apiService.getMessages(getAccessToken(), conversationId);
    }

    /** Sends a text message (request: messageText, messageIdentifierKey); the saved message comes back. */
    public Observable<co.classplus.app.data.model.chatV2.MessagesModel> sendMessage(String conversationId, JsonObject request) {
        return apiService.sendMessage(getAccessToken(), conversationId, request);
    }

    // Study material: signed upload addresses, the upload itself, a folder's files, renaming, deleting, tags.
    /** Addresses to upload files to (run off the main thread). */
    public retrofit2.Call<co.classplus.app.data.model.s3Upload.UploadResponseModel> getSignedUploadUrls(String token, JsonObject request) {
        return apiService.getSignedUploadUrls(token, request);
    }

    /** Sends a file's bytes to the signed address [url] (run off the main thread). */
    public retrofit2.Call<okhttp3.ResponseBody> uploadToS3(String url, okhttp3.RequestBody body, String contentType) {
        return apiService.uploadToS3(url, body, contentType);
    }

    public Observable<BaseResponseModel> addFolderAttachments(int folderId, JsonObject request) {
        return apiService.addFolderAttachments(getAccessToken(), folderId, request);
    }

    public Observable<BaseResponseModel> renameFolderAttachment(int attachmentId, JsonObject request) {
        return apiService.renameFolderAttachment(getAccessToken(), attachmentId, request);
    }

    public Observable<BaseResponseModel> deleteFolderAttachment(int attachmentId) {
        return apiService.deleteFolderAttachment(getAccessToken(), attachmentId);
    }

    public Observable<BaseResponseModel> deleteFolder(int folderId) {
        return apiService.deleteFolder(getAccessToken(), folderId);
    }

    /** The tags of a batch's study material (an empty code: the free material's). */
    public Observable<co.classplus.app.data.model.base.NameIdListModel> getFolderTags(String batchCode) {
        return apiService.getFolderTags(getAccessToken(), batchCode);
    }

    // Resource library (videos and links): a level's folders or a folder's resources; renaming, hiding, deleting.
    /** The library's folders (folderId 0) or a folder's videos and links. */
    public Observable<co.classplus.app.data.model.resources.ResourceListModel> getResources(int folderId) {
        return apiService.getResources(getAccessToken(), folderId);
    }

    public Observable<BaseResponseModel> updateResourceFolder(int folderId, JsonObject request) {
        return apiService.updateResourceFolder(getAccessToken(), folderId, request);
    }

    public Observable<BaseResponseModel> deleteResourceFolder(int folderId) {
        return apiService.deleteResourceFolder(getAccessToken(), folderId);
    }

    public Observable<BaseResponseModel> updateResource(int resourceId, JsonObject request) {
        return apiService.updateResource(getAccessToken(), resourceId, request);
    }

    public Observable<BaseResponseModel> deleteResource(int resourceId) {
        return apiService.deleteResource(getAccessToken(), resourceId);
    }
    // ---- free tests (freetest) ----

    /** A page of the free-tests library: state "shared" (a tutor's folder) or "notStarted"; searched, sorted. */
    public Observable<co.classplus.app.data.model.home.DataResponse<co.classplus.app.data.model.freeresources.ResponseData>> getFreeTests(
            String state, String folderId, int offset, int limit, String search, String sortBy) {
        return apiService.getFreeTests(getAccessToken(), state, folderId, offset, limit, search, sortBy);
    }

    /** A free test's noOfAttempts (-1: unlimited), epochStartTime and epochEndTime (null: any time). */
    public Observable<BaseResponseModel> updateFreeTest(int id, JsonObject request) {
        return apiService.updateFreeTest(getAccessToken(), id, request);
    }

    /** The tutor's online tests that are not in the free-tests library yet. */
    public Observable<co.classplus.app.data.model.home.DataResponse<java.util.ArrayList<co.classplus.app.data.model.base.NameId>>> getImportableFreeTests() {
        return apiService.getImportableFreeTests(getAccessToken());
    }

    /** Adds the tutor's online tests to the free-tests library. */
    public Observable<BaseResponseModel> importFreeTests(java.util.List<Integer> testIds) {
        JsonObject request = new JsonObject();
        // The ids go as a JSON array, so [4, 9] stays [4, 9]. A null list becomes JSON null.
        request.add("testIds", gson.toJsonTree(testIds));
        return apiService.importFreeTests(getAccessToken(), request);
    }

    public Observable<BaseResponseModel> deleteFreeTest(int id) {
        return apiService.deleteFreeTest(getAccessToken(), id);
    }

    public Observable<BaseResponseModel> deleteFreeTestFolder(int id) {
        return apiService.deleteFreeTestFolder(getAccessToken(), id);
    }

    /** Shares a test; data.url is the address of its page. */
    public Observable<co.classplus.app.data.model.home.DataResponse<JsonObject>> shareFreeTest(String sharedTestId) {
        JsonObject request = new JsonObject();
        request.addProperty("sharedTestId", sharedTestId);
        return apiService.shareFreeTest(getAccessToken(), request);
    }

    // ---- question paper (freetest) ----

    /** A practice test's question paper: attachments (url, format, fileName), totalQuestions, correctMarks, incorrectMarks, maxMarks. */
    public Observable<BaseResponseModel> saveQuestionPaper(int batchTestId, JsonObject request) {
        return apiService.saveQuestionPaper(getAccessToken(), batchTestId, request);
    }

    // attend: the profile's batches tab (add by code, (in)activate, remove, join) and a student's attendance and class ratings.

    /** The profiled user's batches, each with the student's attendance and whether the signed-in user may act on it. */
    public Observable<co.classplus.app.data.model.studentprofile.batch.BatchesTabResponse> getProfileBatches(int userId, String tabCategory) {
        return apiService.getProfileBatches(getAccessToken(), userId, tabCategory);
    }

    /** A tutor adds the student to the batch with this code. */
    public Observable<BaseResponseModel> addStudentToBatchByCode(int userId, String batchCode) {
        JsonObject request = new JsonObject();
        request.addProperty("batchCode", batchCode);
        return apiService.addStudentToBatchByCode(getAccessToken(), userId, request);
    }

    /** The organisation's batches the student is not in. */
    public Observable<co.classplus.app.data.model.home.DataResponse<co.classplus.app.data.model.studentprofile.batch.BatchesTabResponse.Joinable>> getJoinableBatches(int userId) {
        return apiService.getJoinableBatches(getAccessToken(), userId);
    }

    /** A tutor makes the student active (1) or inactive (0) in the batch. */
    public Observable<BaseResponseModel> updateStudentBatchStatus(int userId, String batchCode, int isActive) {
        JsonObject request = new JsonObject();
        request.addProperty("isActive", isActive);
        return apiService.updateStudentBatchStatus(getAccessToken(), userId, batchCode, request);
    }

    /** A tutor removes the student from the batch. */
    public Observable<BaseResponseModel> removeStudentFromBatch(int userId, String batchCode) {
        return apiService.removeStudentFromBatch(getAccessToken(), userId, batchCode);
    }

    /** A page of a student's classes in a batch in [month] (yyyy-MM), with the totals. */
    public Observable<co.classplus.app.data.model.attendance.StudentAttendanceModel> getStudentAttendance(int batchId, int studentId,
            String month, int offset, int limit) {
        return apiService.getStudentAttendance(getAccessToken(), batchId, studentId, month, offset, limit);
    }

    /** The signed-in student rates a class they attended (1 to 5) with an optional comment. */
    public Observable<BaseResponseModel> postClassFeedback(int attendanceId, int rating, String feedback) {
        JsonObject request = new JsonObject();
        request.addProperty("rating", rating);
        // A null comment is sent as JSON null.
        request.addProperty("feedback", feedback);
        return apiService.postClassFeedback(getAccessToken(), attendanceId, request);
    }

    // btests: a batch's tests tab

    /** A page of the batch's tests, ongoing first, then upcoming, then completed; search (or null) narrows by name. */
    public Observable<co.classplus.app.data.model.tests.BatchTestsModel> getBatchTests(String token, String batchCode,
            int offset, int limit, String search) {
        return apiService.getBatchTests(token, batchCode, offset, limit, search);
    }

    // pperf: the profile's performance and homework tabs, and the batches their filters offer.

    /** Ids joined as "1,2,3"; null for none, so the filter is left out. */
    private static String joinIds(java.util.Collection<Integer> ids) {
        // Null or empty gives null. For example, [4, 9, 12] gives "4,9,12", with no spaces.
        if (ids == null || ids.isEmpty()) return null;
        StringBuilder out = new StringBuilder();
        for (Integer id : ids) {
            // A comma goes only between ids, never at either end.
            if (out.length() > 0) out.append(',');
            out.append(id);
        }
        return out.toString();
    }

    /** The tests the user took, for a sub-tab (1 batch tests, 2 course tests), narrowed by the filters given (null: any). */
    public Observable<co.classplus.app.data.model.studentprofile.performance.PerformanceResponseModel> getProfilePerformance(
            int userId, String tabCategory, Integer subTabId, java.util.Collection<Integer> batchIds,
            java.util.Collection<Integer> courseIds, String startDate, String endDate, java.util.Collection<Integer> testTypes) {
        return apiService.getProfilePerformance(getAccessToken(), userId, tabCategory, subTabId, joinIds(batchIds),
                joinIds(courseIds), startDate, endDate, joinIds(testTypes));
    }

    /** The homework of the user's batches, narrowed by the filters given (null: any). */
    public Observable<co.classplus.app.data.model.home.DataResponse<java.util.ArrayList<co.classplus.app.data.model.studentprofile.Assignment.AssignmentModel>>> getProfileHomework(
            int userId, String tabCategory, java.util.Collection<Integer> batchIds, java.util.Collection<Integer> courseIds,
            String startDate, String endDate, java.util.Collection<Integer> testTypes) {
        return apiService.getProfileHomework(getAccessToken(), userId, tabCategory, joinIds(batchIds), joinIds(courseIds),
                startDate, endDate, joinIds(testTypes));
    }

    /** The user's batches a profile filter offers. */
    public Observable<co.classplus.app.data.model.home.DataResponse<java.util.ArrayList<co.classplus.app.data.model.studentprofile.batch.BatchProgressModel>>> getProfileFilterBatches(
            int userId, int type) {
        return apiService.getProfileFilterBatches(getAccessToken(), userId, type);
    }

    // bundle: the bundle recommendation screen

    /** The courses recommended to buy with [courseId]: a heading, the first lists (keys) and their alternatives (value). */
    public Observable<co.classplus.app.data.model.bundlerecommendation.BaseBundleModel> getBundleRecommendations(int courseId) {
        return apiService.getBundleRecommendations(getAccessToken(), courseId);
    }

    // liveb: the HMS live class (the course it promotes, students' poll results)

    /** The course a live class promotes: details, duration and resources texts, metaData.isPurchased (1: bought). */
    public Observable<co.classplus.app.data.model.liveClasses.LiveSessionCourseDetails> getLiveSessionCourseDetails(
            String token, int courseId) {
        return apiService.getLiveSessionCourseDetails(token, courseId);
    }

    /**
     * Sends a student's result of a live poll (sessionId, pollId, correctAnswers, wrongAnswers,
     * unattemptedQuestions, selectedOption) and waits for the answer: call it off the main thread.
     */
    public retrofit2.Response<BaseResponseModel> syncPollResult(String token, JsonObject request) throws java.io.IOException {
        // execute blocks this thread until the answer comes. A network failure throws IOException,
        // while an error status still returns a Response to check.
        return apiService.syncPollResult(token, request).execute();
    }

    // livea: the live session's calls (LiveSessionViewModel). The calls the view model makes inside a coroutine are
    // Retrofit Calls it awaits (awaitResponse), but the poll sync, which waits like syncPollResult; the poll results a
    // student gave are kept on the device.
    public Observable<co.classplus.app.data.model.meltedor.getExistingSession.GetExistingSessionResponseModel> checkExistingSession(
            String token, JsonObject request) {
        return apiService.checkExistingSession(token, request);
    }

    public Observable<co.classplus.app.data.model.meltedor.getExistingSession.GetExistingSessionV3ResponseModel> getExistingSessionV3(
            String token, Integer liveSessionId, String type, Integer isAgora) {
        return apiService.getExistingSessionV3(token, liveSessionId, type, isAgora);
    }

    public Observable<co.classplus.app.data.model.hms.v3.LiveSessionDetailsResponseV3> getLiveSessionDetails(
            String token, requests.LiveSessionDetailsRequest request) {
        return apiService.getLiveSessionDetails(token, request);
    }

    public Observable<co.classplus.app.data.model.hms.v3.JoinHmsSessionResponseV3> joinHmsSessionV3(
            String token, requests.JoinSessionRequest request) {
        return apiService.joinHmsSessionV3(token, request);
    }

    public retrofit2.Call<co.classplus.app.data.model.hms.responseModel.HmsStreamUrlResponse> getHmsStreamUrl(
            String token, JsonObject request) {
        return apiService.getHmsStreamUrl(token, request);
    }

    public Observable<BaseResponseModel> updateRemainingTime(String token, JsonObject request) {
        return apiService.updateRemainingTime(token, request);
    }

    public Observable<BaseResponseModel> updateRemainingTimeV3(String token, JsonObject request) {
        return apiService.updateRemainingTimeV3(token, request);
    }

    public retrofit2.Call<co.classplus.app.data.model.hms.responseModel.HybridSessionStudentCount> getHybridSessionStudentCount(
            String token, String sessionId) {
        return apiService.getHybridSessionStudentCount(token, sessionId);
    }

    /** Like syncPollResult (V3): waits for the answer, call it off the main thread. */
    public retrofit2.Response<BaseResponseModel> syncPollResultV3(String token, JsonObject request) throws java.io.IOException {
        // This one blocks too and throws IOException the same way.
        return apiService.syncPollResultV3(token, request).execute();
    }

    public retrofit2.Call<BaseResponseModel> postSessionMetaData(String token, JsonObject request) {
        return apiService.postSessionMetaData(token, request);
    }

    public retrofit2.Call<BaseResponseModel> postSessionMetaDataV3(String token, JsonObject request) {
        return apiService.postSessionMetaDataV3(token, request);
    }

    public Observable<co.classplus.app.data.model.liveClasses.EndLiveClassResponseModel> endLiveSessionV3(
            String token, requests.EndSessionRequest request) {
        return apiService.endLiveSessionV3(token, request);
    }

    /** The poll answers the student gave in a live session (one session's at a time), or null. */
    public co.classplus.app.data.model.meltedor.StudentPollResultsModel getStudentPollResults() {
        // One set of results at a time. Storing new ones replaces the old, whatever session they
        // belong to.
        String json = prefs.getString("live_student_poll_results", null);
        return json == null ? null : gson.fromJson(json, co.classplus.app.data.model.meltedor.StudentPollResultsModel.class);
    }

    public void setStudentPollResults(co.classplus.app.data.model.meltedor.StudentPollResultsModel results) {
        if (results == null) {
            // Null removes the stored results, so the getter returns null.
            prefs.edit().remove("live_student_poll_results").apply();
        } else {
            prefs.edit().putString("live_student_poll_results", gson.toJson(results)).apply();
        }
    }

    // pinfo: the profile's info tab, its edits, the user's own name and about, the OTP check before bank details are edited.

    private static final String KEY_USER_ABOUT = "user_about";
    private static final String KEY_INFO_HINT_ENABLED = "info_hint_enabled";

    public Observable<co.classplus.app.data.model.studentprofile.info.InfoResponseModel> getProfileInfo(int userId, String tabCategory) {
        return apiService.getProfileInfo(getAccessToken(), userId, tabCategory);
    }

    /** A section's edited fields: sectionId and fields [{key, value}]. */
    public Observable<BaseResponseModel> updateProfileInfo(int userId, JsonObject request) {
        return apiService.updateProfileInfo(getAccessToken(), userId, request);
    }

    /** Checks an OTP sent by generateOtp: mobile, otp and sessionId. */
    public Observable<BaseResponseModel> checkOtp(JsonObject request) {
        return apiService.checkOtp(getAccessToken(), request);
    }

    public void setUserName(String name) {
        // Changes only the stored name. The server is not told here, and the next
        // updateUserSession overwrites it.
        prefs.edit().putString(KEY_USER_NAME, name).apply();
    }

    public String getUserAbout() {
        return prefs.getString(KEY_USER_ABOUT, null);
    }

    public void setUserAbout(String about) {
        prefs.edit().putString(KEY_USER_ABOUT, about).apply();
    }

    /** Whether the info tab shows its hint to a tutor (until closed). */
    public boolean isInfoHintEnabled() {
        return prefs.getBoolean(KEY_INFO_HINT_ENABLED, true);
    }

    public void setInfoHintEnabled(boolean enabled) {
        prefs.edit().putBoolean(KEY_INFO_HINT_ENABLED, enabled).apply();
    }

    // batches: a batch's join requests, study-material folders made or changed, a free-test folder renamed.

    /** The students waiting to join a batch: each request's id and the student's name. */
    public Observable<co.classplus.app.data.model.base.NameIdListModel> getBatchJoinRequests(String batchCode) {
        return apiService.getBatchJoinRequests(getAccessToken(), batchCode);
    }

    public Observable<BaseResponseModel> answerBatchJoinRequests(String batchCode, JsonObject request) {
        return apiService.answerBatchJoinRequests(getAccessToken(), batchCode, request);
    }

    public Observable<BaseResponseModel> createFolder(JsonObject request) {
        return apiService.createFolder(getAccessToken(), request);
    }

    public Observable<BaseResponseModel> updateFolder(int folderId, JsonObject request) {
        return apiService.updateFolder(getAccessToken(), folderId, request);
    }

    public Observable<BaseResponseModel> updateFreeTestFolder(int folderId, JsonObject request) {
        return apiService.updateFreeTestFolder(getAccessToken(), folderId, request);
    }

    // A timetable event created and edited; an enquiry opened by its id.

    public Observable<BaseResponseModel> createEvent(String token, JsonObject request) {
        return apiService.createEvent(token, request);
    }

    public Observable<BaseResponseModel> updateEvent(String token, int eventId, JsonObject request) {
        return apiService.updateEvent(token, eventId, request);
    }

    public Observable<co.classplus.app.data.model.home.DataResponse<co.classplus.app.data.model.enquiry.Enquiry>> getEnquiry(
            String token, int enquiryId) {
        return apiService.getEnquiry(token, enquiryId);
    }
}
