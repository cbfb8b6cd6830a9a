package app.common

import co.classplus.app.data.model.login_signup_otp.OrganizationDetails
import permissions.PermissionRequest

/**
 * A screen that can check and ask for runtime permissions for the views and sheets it hosts,
 * and tell them which organisation the app shows.
 */
interface PermissionsAware {
    fun getOrganizationDetails(): OrganizationDetails?

    fun hasPermission(permission: String): Boolean

    /**
     * Takes PermissionRequest objects, not manifest names; getPermissionRequests maps names to
     * them and drops the ones without a request.
     */
    fun requestPermissions(requestCode: Int, vararg permissions: PermissionRequest)

    fun showToast(message: String?)

    /** The requests for manifest permission names; names the app never asks for are left out. */
    fun getPermissionRequests(vararg permissions: String): Array<PermissionRequest> =
        permissions.mapNotNull { PermissionRequest.fromManifestPermission(it) }.toTypedArray()
}
