/*
 * Carries one permission request through to its answer. The constructor copies the permissions
 * asked for, and the outcome fields start empty or false until the code handling the answer sets
 * them. The screen that receives the result reads isGranted and shouldOpenSettings, which depend
 * only on the three flags and never on the lists. No subtype adds state or behaviour beyond a
 * vararg constructor, so receivers tell purposes apart only by the runtime type.
 */
package app.util

import permissions.PermissionRequest

/**
 * A permission request and its outcome. The subtype says what the permissions were asked for,
 * so the screen that receives the result knows what to do next; [requestCode] identifies the request.
 */
sealed class PermissionResult(val requestCode: Int, permissions: List<PermissionRequest>) {

    /** The permissions of this request (callers may change the list before asking). */
    var permissions: ArrayList<PermissionRequest> = ArrayList(permissions)
    /**
     * Each result has its own mutable lists. Nothing here keeps them disjoint or matched to
     * permissions, so whoever fills them decides where each permission goes.
     */
    var granted: ArrayList<PermissionRequest> = ArrayList()
    var denied: ArrayList<PermissionRequest> = ArrayList()
    /**
     * shouldOpenSettings reads only the flag hasBlockedPermission, so adding to this list alone
     * does not send the user to settings.
     */
    var permanentlyDenied: ArrayList<PermissionRequest> = ArrayList()
    var rationale: ArrayList<PermissionRequest> = ArrayList()
    /**
     * Stays false until set, so a fresh result reports not granted. For example, isAllGranted
     * false with hasBlockedPermission true makes shouldOpenSettings true. Once isAllGranted is
     * true, shouldOpenSettings is false whatever the other flags say.
     */
    var isAllGranted: Boolean = false
    var hasBlockedPermission: Boolean = false
    var isMissing: Boolean = false

    /** True when every permission asked for was granted. */
    fun isGranted(): Boolean = isAllGranted

    /** The app's settings page is the only way on: something is still missing and the user has blocked it. */
    fun shouldOpenSettings(): Boolean = !isAllGranted && (hasBlockedPermission || isMissing)

    /**
     * The list is copied into the base's own ArrayList, so later changes to the caller's list do
     * not reach the result.
     */
    class GenericPermissionResult(requestCode: Int, permissions: List<PermissionRequest>) : PermissionResult(requestCode, permissions) {
        // Vararg form: GenericPermissionResult(code, a, b) becomes the list [a, b], and passing no
        // permissions gives an empty list.
        constructor(requestCode: Int, vararg permissions: PermissionRequest) : this(requestCode, permissions.toList())
    }
    class CameraPermissionResult(requestCode: Int, permissions: List<PermissionRequest>) : PermissionResult(requestCode, permissions) {
        constructor(requestCode: Int, vararg permissions: PermissionRequest) : this(requestCode, permissions.toList())
    }
    class CameraPermissionUseCase(requestCode: Int, permissions: List<PermissionRequest>) : PermissionResult(requestCode, permissions) {
        constructor(requestCode: Int, vararg permissions: PermissionRequest) : this(requestCode, permissions.toList())
    }
    class RecordAudioPermissionUseCase(requestCode: Int, permissions: List<PermissionRequest>) : PermissionResult(requestCode, permissions) {
        constructor(requestCode: Int, vararg permissions: PermissionRequest) : this(requestCode, permissions.toList())
    }
    class DocumentPermissionResult(requestCode: Int, permissions: List<PermissionRequest>) : PermissionResult(requestCode, permissions) {
        constructor(requestCode: Int, vararg permissions: PermissionRequest) : this(requestCode, permissions.toList())
    }
    class ImagePermissionResult(requestCode: Int, permissions: List<PermissionRequest>) : PermissionResult(requestCode, permissions) {
        constructor(requestCode: Int, vararg permissions: PermissionRequest) : this(requestCode, permissions.toList())
    }
    class VideoPermissionResult(requestCode: Int, permissions: List<PermissionRequest>) : PermissionResult(requestCode, permissions) {
        constructor(requestCode: Int, vararg permissions: PermissionRequest) : this(requestCode, permissions.toList())
    }
    class StoragePermissionUseCase(requestCode: Int, permissions: List<PermissionRequest>) : PermissionResult(requestCode, permissions) {
        constructor(requestCode: Int, vararg permissions: PermissionRequest) : this(requestCode, permissions.toList())
    }
    class WriteStorage(requestCode: Int, permissions: List<PermissionRequest>) : PermissionResult(requestCode, permissions) {
        constructor(requestCode: Int, vararg permissions: PermissionRequest) : this(requestCode, permissions.toList())
    }
    class PermissionRationale(requestCode: Int, permissions: List<PermissionRequest>) : PermissionResult(requestCode, permissions) {
        constructor(requestCode: Int, vararg permissions: PermissionRequest) : this(requestCode, permissions.toList())
    }
    class PermissionRequestResult(requestCode: Int, permissions: List<PermissionRequest>) : PermissionResult(requestCode, permissions) {
        constructor(requestCode: Int, vararg permissions: PermissionRequest) : this(requestCode, permissions.toList())
    }
    class PermissionGroupResult(requestCode: Int, permissions: List<PermissionRequest>) : PermissionResult(requestCode, permissions) {
        constructor(requestCode: Int, vararg permissions: PermissionRequest) : this(requestCode, permissions.toList())
    }
    class PermissionGranted(requestCode: Int, permissions: List<PermissionRequest>) : PermissionResult(requestCode, permissions) {
        constructor(requestCode: Int, vararg permissions: PermissionRequest) : this(requestCode, permissions.toList())
    }
    /**
     * Like every subtype above, this one only names a purpose; its fields and checks all come from
     * the base.
     */
    class PermissionDenialResult(requestCode: Int, permissions: List<PermissionRequest>) : PermissionResult(requestCode, permissions) {
        constructor(requestCode: Int, vararg permissions: PermissionRequest) : this(requestCode, permissions.toList())
    }
}
