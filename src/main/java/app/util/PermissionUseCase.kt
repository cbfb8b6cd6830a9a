package app.util

/**
 * A request for runtime permissions made for one purpose, answered to the screen that asked
 * through handlePermissionResult with [isGranted] set.
 */
open class PermissionUseCase(val requestCode: Int, val permissions: Array<String>) {

    /**
     * false until the result handler calls setGranted; it is never reset here.
     */
    private var granted = false

    fun isGranted(): Boolean = granted

    fun setGranted(granted: Boolean) {
        this.granted = granted
    }

    /**
     * The nested types only tag the purpose. They are distinct from the same-named
     * PermissionResult subtypes.
     */
    class PermissionRequestResult(requestCode: Int, permissions: Array<String>) : PermissionUseCase(requestCode, permissions)

    class StoragePermissionUseCase(requestCode: Int, permissions: Array<String>) : PermissionUseCase(requestCode, permissions)

    class RecordAudioPermissionUseCase(requestCode: Int, permissions: Array<String>) : PermissionUseCase(requestCode, permissions)

    class CameraPermissionUseCase(requestCode: Int, permissions: Array<String>) : PermissionUseCase(requestCode, permissions)
}
