package install

/**
 * The host of the app-update sheet. The sheet's action buttons resume the install (asking for the
 * install permission first where needed); closing the sheet is a back press on it.
 */
interface ApkInstallListener {
    fun onInstallPermissionResume()

    fun onBackPressed2()

    /**
     * Both button handlers only forward. Override them to change a button without changing the
     * back press.
     */
    fun onActionClick() = onInstallPermissionResume()

    fun onCloseClick() = onBackPressed2()
}
