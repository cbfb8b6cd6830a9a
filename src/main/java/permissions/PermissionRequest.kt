package permissions

import android.Manifest

/** A runtime permission the app asks for; [toString] is its manifest name. */
enum class PermissionRequest(val permission: String) {
    READ_EXTERNAL_STORAGE(Manifest.permission.READ_EXTERNAL_STORAGE),
    WRITE_EXTERNAL_STORAGE(Manifest.permission.WRITE_EXTERNAL_STORAGE),
    READ_CONTACTS(Manifest.permission.READ_CONTACTS),
    WRITE_CONTACTS(Manifest.permission.WRITE_CONTACTS),
    CAMERA(Manifest.permission.CAMERA),
    SEND_SMS(Manifest.permission.SEND_SMS),
    RECEIVE_SMS(Manifest.permission.RECEIVE_SMS),
    RECORD_AUDIO(Manifest.permission.RECORD_AUDIO),
    READ_MEDIA_AUDIO(Manifest.permission.READ_MEDIA_AUDIO),
    READ_MEDIA_IMAGES(Manifest.permission.READ_MEDIA_IMAGES),
    READ_MEDIA_VIDEO(Manifest.permission.READ_MEDIA_VIDEO),
    POST_NOTIFICATIONS(Manifest.permission.POST_NOTIFICATIONS);

    /**
     * Differs from name: name is the constant's name, toString the manifest permission string.
     */
    override fun toString(): String = permission

    companion object {
        /** The request for a manifest permission name, or null for one the app does not ask for. */
        @JvmStatic
        fun fromManifestPermission(permission: String?): PermissionRequest? = entries.firstOrNull { it.permission == permission }
    }
}
