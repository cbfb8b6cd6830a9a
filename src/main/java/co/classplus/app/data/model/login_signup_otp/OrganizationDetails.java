/*
 * Carries an organisation's settings as the server sends them: its identity, app update data, a
 * long run of int settings, drawer options, and a few texts and links. Gson fills each field
 * present in the JSON from its key. Most fields have a getter and a setter, but the app icon,
 * store link, country, practice test message, the two homework values and the build type have
 * getters only, so in this class only parsing sets them. No method here combines or interprets the
 * values.
 */
package co.classplus.app.data.model.login_signup_otp;

import co.classplus.app.data.model.drawer.DrawerOptionsModel;
import com.google.gson.annotations.SerializedName;
import java.util.*;

public class OrganizationDetails {
    /**
     * orgId is 0 when absent, as is every int field here, so a missing key and a sent 0 look the
     * same.
     */
    @SerializedName("orgId")
    private int orgId;
    @SerializedName("orgName")
    private String orgName;
    @SerializedName("apkURL")
    private String apkURL;
    /**
     * latestApkVersion is a string; nothing in this class compares it with an installed version.
     */
    @SerializedName("latestApkVersion")
    private String latestApkVersion;
    /**
     * These int settings parse from JSON numbers. A JSON true or false for one of them makes
     * parsing fail, and callers compare the number rather than read a boolean.
     */
    @SerializedName("isForceUpdateAPKEnabled")
    private int isForceUpdateAPKEnabled;
    @SerializedName("isWebSocketEnabled")
    private int isWebSocketEnabled;
    /**
     * initSocketOnLoad is a separate int from isWebSocketEnabled, so each can be 0 or non-zero
     * independently.
     */
    @SerializedName("initSocketOnLoad")
    private int initSocketOnLoad;
    @SerializedName("surveyEnabled")
    private int surveyEnabled;
    @SerializedName("showTCAcceptedDialog")
    private int showTCAcceptedDialog;
    @SerializedName("isResourcesFeature")
    private int isResourcesFeature;
    @SerializedName("isSmsRechargeEnabled")
    private int isSmsRechargeEnabled;
    @SerializedName("mmServiceEnabledOnCourses")
    private int mmServiceEnabledOnCourses;
    @SerializedName("isInternational")
    private int isInternational;
    @SerializedName("isLiveClassShareEnabled")
    private int isLiveClassShareEnabled;
    @SerializedName("isShareOnFacebookVisible")
    private int isShareOnFacebookVisible;
    /**
     * Null when absent; the getter returns the stored list, so changes made through it alter this
     * object.
     */
    @SerializedName("drawerOptions")
    private ArrayList<DrawerOptionsModel> drawerOptions;
    // The app's icon and store page, and the organisation's country (for support chat numbers).
    @SerializedName("appIconUrl")
    private String appIconUrl;
    @SerializedName("appUrl")
    private String appUrl;
    /**
     * countryISO is kept as sent, with no case or format check here.
     */
    @SerializedName("countryISO")
    private String countryISO;

    public String getAppIconUrl() { return appIconUrl; }
    public String getAppUrl() { return appUrl; }
    public String getCountryISO() { return countryISO; }

    @SerializedName("practiceTestTagMsg")
    private String practiceTestTagMsg;

    public String getPracticeTestTagMsg() { return practiceTestTagMsg; }
    /**
     * These are boxed Integers, null when absent, unlike the int fields above; unboxing a null one
     * throws NullPointerException, so check before comparing.
     */
    @SerializedName("isHomeworkStartDateEnabled")
    private Integer isHomeworkStartDateEnabled;
    @SerializedName("isHomeworkAudioEnabled")
    private Integer isHomeworkAudioEnabled;

    public Integer getIsHomeworkStartDateEnabled() { return isHomeworkStartDateEnabled; }
    public Integer getIsHomeworkAudioEnabled() { return isHomeworkAudioEnabled; }

    public int getOrgId() { return orgId; }
    public void setOrgId(int orgId) { this.orgId = orgId; }
    public String getOrgName() { return orgName; }
    public void setOrgName(String orgName) { this.orgName = orgName; }
    public String getApkURL() { return apkURL; }
    public void setApkURL(String apkURL) { this.apkURL = apkURL; }
    public String getLatestApkVersion() { return latestApkVersion; }
    public void setLatestApkVersion(String latestApkVersion) { this.latestApkVersion = latestApkVersion; }
    public int getIsForceUpdateAPKEnabled() { return isForceUpdateAPKEnabled; }
    public void setIsForceUpdateAPKEnabled(int isForceUpdateAPKEnabled) { this.isForceUpdateAPKEnabled = isForceUpdateAPKEnabled; }
    public int getIsWebSocketEnabled() { return isWebSocketEnabled; }
    public void setIsWebSocketEnabled(int isWebSocketEnabled) { this.isWebSocketEnabled = isWebSocketEnabled; }
    public int getInitSocketOnLoad() { return initSocketOnLoad; }
    public void setInitSocketOnLoad(int initSocketOnLoad) { this.initSocketOnLoad = initSocketOnLoad; }
    public int getSurveyEnabled() { return surveyEnabled; }
    public void setSurveyEnabled(int surveyEnabled) { this.surveyEnabled = surveyEnabled; }
    public int getShowTCAcceptedDialog() { return showTCAcceptedDialog; }
    public void setShowTCAcceptedDialog(int showTCAcceptedDialog) { this.showTCAcceptedDialog = showTCAcceptedDialog; }
    public int getIsResourcesFeature() { return isResourcesFeature; }
    public void setIsResourcesFeature(int isResourcesFeature) { this.isResourcesFeature = isResourcesFeature; }
    public int getIsSmsRechargeEnabled() { return isSmsRechargeEnabled; }
    public void setIsSmsRechargeEnabled(int isSmsRechargeEnabled) { this.isSmsRechargeEnabled = isSmsRechargeEnabled; }
    /**
     * The order of the accessors does not matter to Gson, which reads the annotated fields
     * directly.
     */
    public int getMmServiceEnabledOnCourses() { return mmServiceEnabledOnCourses; }
    public int getIsInternational() { return isInternational; }
    public int getIsLiveClassShareEnabled() { return isLiveClassShareEnabled; }
    public void setIsInternational(int isInternational) { this.isInternational = isInternational; }
    public void setMmServiceEnabledOnCourses(int mmServiceEnabledOnCourses) { this.mmServiceEnabledOnCourses = mmServiceEnabledOnCourses; }
    public int getIsShareOnFacebookVisible() { return isShareOnFacebookVisible; }
    public void setIsShareOnFacebookVisible(int isShareOnFacebookVisible) { this.isShareOnFacebookVisible = isShareOnFacebookVisible; }
    public ArrayList<DrawerOptionsModel> getDrawerOptions() { return drawerOptions; }
    public void setDrawerOptions(ArrayList<DrawerOptionsModel> drawerOptions) { this.drawerOptions = drawerOptions; }
    /**
     * Written fully qualified, the annotation works the same as the imported one; buildType is a
     * boxed Integer, null when absent.
     */
    @com.google.gson.annotations.SerializedName("buildType")
    private Integer buildType;
    public Integer getBuildType() { return buildType; }
}
