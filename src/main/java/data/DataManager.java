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
import io.reactivex.Observable;

/**
 * The app's one data source: the signed-in session and the user's settings kept in SharedPreferences,
 * and the server API (each call a Retrofit call returning the Rx type its caller subscribes to).
 * Calls that need the session send the stored access token.
 */
public class DataManager {

    static final String PREFS = "app_session";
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

    public static final int NO_VALUE = -1;

    private final SharedPreferences prefs;
    private final ApiService apiService;
    private final Gson gson = new Gson();
    private final int defaultOrgId;

    @Inject
    public DataManager(Context context, ApiService apiService) {
        this.prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        this.apiService = apiService;
        this.defaultOrgId = context.getResources().getInteger(R.integer.core_org_id);
    }

    public ApiService getApiService() {
        return apiService;
    }

    // ---- session ----

    public String getAccessToken() {
        return prefs.getString(KEY_ACCESS_TOKEN, null);
    }

    public void setAccessToken(String token) {
        prefs.edit().putString(KEY_ACCESS_TOKEN, token).apply();
    }

    /** The session token the API calls send (the access token). */
    public String getToken() {
        return getAccessToken();
    }

    public boolean isLoggedIn() {
        return getAccessToken() != null;
    }

    public int getUserId() {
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
        return prefs.getInt(KEY_ORG_ID, defaultOrgId);
    }

    public void setOrgId(int orgId) {
        prefs.edit().putInt(KEY_ORG_ID, orgId).apply();
    }

    public int getOrganizationId() {
        return getOrgId();
    }

    public int getOrganisationId() {
        return getOrgId();
    }

    public String getGuestToken() {
        return prefs.getString(KEY_GUEST_TOKEN, null);
    }

    public void setGuestToken(String guestToken) {
        prefs.edit().putString(KEY_GUEST_TOKEN, guestToken).apply();
    }

    public int getNotificationCount() {
        return prefs.getInt(KEY_NOTIFICATION_COUNT, 0);
    }

    public void setNotificationCount(Integer count) {
        prefs.edit().putInt(KEY_NOTIFICATION_COUNT, count == null ? 0 : count).apply();
    }

    /** Stores the session a verified sign-in answered with: token, user and organisation. */
    public void updateUserSession(AllUserData data) {
        SharedPreferences.Editor editor = prefs.edit().putString(KEY_ACCESS_TOKEN, data.getToken());
        UserBaseModel user = data.getUser();
        if (user != null) {
            editor.putInt(KEY_USER_ID, user.getId())
                    .putInt(KEY_USER_TYPE, user.getType())
                    .putString(KEY_USER_NAME, user.getName())
                    .putString(KEY_USER_PHONE, user.getMobile());
        }
        // A signed-in user no longer needs the guest session.
        editor.remove(KEY_GUEST_TOKEN).apply();
    }

    public void logout() {
        int orgId = getOrgId();
        prefs.edit().clear().putInt(KEY_ORG_ID, orgId).apply();
    }

    /** The organisation's details as last fetched, or null. */
    public OrganizationDetails getOrganizationDetails() {
        String json = prefs.getString(KEY_ORGANIZATION_DETAILS, null);
        return json == null ? null : gson.fromJson(json, OrganizationDetails.class);
    }

    public void setOrganizationDetails(OrganizationDetails details) {
        prefs.edit().putString(KEY_ORGANIZATION_DETAILS, details == null ? null : gson.toJson(details)).apply();
    }

    // ---- settings ----

    public int getEmailSetting() {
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
        return prefs.getBoolean(KEY_GROUP_STUDY_ON, false);
    }

    public void setGroupStudyOn(boolean value) {
        prefs.edit().putBoolean(KEY_GROUP_STUDY_ON, value).apply();
    }

    public int getSettingsFlags() {
        return prefs.getInt(KEY_SETTINGS_FLAGS, 0);
    }

    public void setSettingsFlag(boolean value) {
        prefs.edit().putInt(KEY_SETTINGS_FLAGS, value ? 1 : 0).apply();
    }

    public boolean isNotificationsEnabled() {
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
        if (json == null) {
            return new HashMap<>();
        }
        return gson.fromJson(json, new TypeToken<HashMap<String, Boolean>>() { }.getType());
    }

    public void setPermissionStates(Map<String, Boolean> states) {
        prefs.edit().putString(KEY_PERMISSION_STATES, gson.toJson(states)).apply();
    }

    // ---- API ----

    /** Asks the server to issue an OTP to the request's contact; answers with the OTP session id. */
    public Observable<JsonObject> generateOtp(JsonObject request) {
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
        return apiService.getGuestToken(request)
                .map(response -> response.getAsJsonObject("data").get("guestToken").getAsString())
                .doOnNext(this::setGuestToken);
    }

    public Observable<BaseResponseModel> updateSettings(int userId, JsonObject request) {
        return apiService.updateSettings(getAccessToken(), userId, request);
    }

    public Observable<BaseResponseModel> removeDevice(int userId, JsonObject request) {
        return apiService.removeDevice(getAccessToken(), userId, request);
    }
}
