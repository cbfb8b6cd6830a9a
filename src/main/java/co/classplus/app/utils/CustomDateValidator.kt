package co.classplus.app.utils

import android.os.Parcel
import android.os.Parcelable
import com.google.android.material.datepicker.CalendarConstraints

/** Lets a date picker pick only the days from [lower] to [upper] (epoch millis, both included). */
class CustomDateValidator(private val lower: Long, private val upper: Long) : CalendarConstraints.DateValidator {

    /**
     * Both ends are included; if lower is greater than upper, no date is valid.
     */
    override fun isValid(date: Long): Boolean = date in lower..upper

    override fun describeContents(): Int = 0

    /**
     * Written lower then upper; createFromParcel reads in that order, since Kotlin evaluates
     * arguments left to right.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(lower)
        dest.writeLong(upper)
    }

    /**
     * A companion named CREATOR gives the class the static CREATOR field that Parcelable reading
     * looks up.
     */
    companion object CREATOR : Parcelable.Creator<CustomDateValidator> {
        override fun createFromParcel(source: Parcel) = CustomDateValidator(source.readLong(), source.readLong())
        override fun newArray(size: Int) = arrayOfNulls<CustomDateValidator>(size)
    }
}
