package co.classplus.app.ui.base

import android.os.Parcelable

/** An item of a pick list: its id and name as shown, and whether it is picked. */
abstract class Selectable : Parcelable {
    /**
     * Starts unpicked. Subclasses may keep the state their own way.
     */
    open var isSelected: Boolean = false

    abstract fun getItemId(): String?

    abstract fun getItemName(): String?

    open fun getPreviewUrl(): String? = null

    /**
     * 0: nothing in the parcel is a file descriptor.
     */
    override fun describeContents() = 0
}
