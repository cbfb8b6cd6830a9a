package config

/**
 * The build's fixed settings: the organisation this app is built for and its version
 * (the same version the manifest declares).
 */
object AppConfig {
    /**
     * Kept as text here, while DataManager stores the organisation id as an int.
     */
    const val ORG_ID = "1"
    const val ORG_CODE = "demo"
    const val VERSION_NAME = "1.0"
    const val VERSION_CODE = 1
    /** Tag of the app-update downloads, so they can be found again. */
    const val DOWNLOAD_TAG = "app_update_download"

    @JvmStatic fun getOrgId(): String = ORG_ID
    @JvmStatic fun getOrgCode(): String = ORG_CODE
    @JvmStatic fun getAppVersionName(): String = VERSION_NAME
    /**
     * Returns the version name, the same as getAppVersionName, not the version code.
     */
    @JvmStatic fun getAppVersion(): String = VERSION_NAME
    @JvmStatic fun getVersionCode(): Int = VERSION_CODE
    @JvmStatic fun getDownloadTag(): String = DOWNLOAD_TAG
}
