package co.classplus.app.data.model.base

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.Gson

/** Parcels a model as its Gson JSON: the models' Parcelable.CREATOR and writeToParcel use this. */
class GsonParcelCreator<T>(private val type: Class<T>) : Parcelable.Creator<T> {
    /**
     * The type is fixed by the constructor, so the JSON is read back as exactly that class.
     */
    override fun createFromParcel(source: Parcel): T = GSON.fromJson(source.readString(), type)

    @Suppress("UNCHECKED_CAST")
    override fun newArray(size: Int): Array<T?> =
        java.lang.reflect.Array.newInstance(type, size) as Array<T?>

    companion object {
        private val GSON = Gson()

        @JvmStatic
        fun write(model: Any, dest: Parcel) = dest.writeString(GSON.toJson(model))
    }
}
