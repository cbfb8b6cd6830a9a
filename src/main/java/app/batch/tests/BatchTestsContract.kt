package app.batch.tests

import app.common.PermissionsAware
import co.classplus.app.data.model.base.TestBaseModel
import permissions.PermissionRequest

/**
 * The batch tests tab as its rows see it: a row's tap opens the test's performance, its attempt
 * button attempts the test, which only students may do. Permission checks go through the
 * fragment's own (PermissionFragment's) permission calls.
 */
interface BatchTestsContract : PermissionsAware {

    fun isStudent(): Boolean

    /** Attempts the test (a student's). */
    fun onTestClick(test: TestBaseModel)

    /** Opens the test's performance (the tutor's statistics or the student's result). */
    fun onTestPerformanceClick(test: TestBaseModel)

    fun getCheckPermissions(vararg permissions: String): Array<PermissionRequest>

    fun isPermissionGranted(permission: String): Boolean

    fun requestPermissionsWithCode(requestCode: Int, vararg permissions: String)

    /** Only students see the attempt button. */
    fun canAttempt(): Boolean = isStudent()

    /**
     * These are the names the rows call: the attempt button goes to onTestClick, and a card tap
     * goes to onTestPerformanceClick.
     */
    fun onAttemptTestClicked(test: TestBaseModel) = onTestClick(test)

    fun onTestClicked(test: TestBaseModel) = onTestPerformanceClick(test)

    /**
     * PermissionsAware's checks go to the fragment's own calls.
     */
    override fun hasPermission(permission: String): Boolean = isPermissionGranted(permission)

    /**
     * Only each request's permission string is passed on, in the order given.
     */
    override fun requestPermissions(requestCode: Int, vararg permissions: PermissionRequest) =
        requestPermissionsWithCode(requestCode, *permissions.map { it.permission }.toTypedArray())
}
