/*
 * Builds a Material date picker limited to the range lower..upper in two ways: the calendar's
 * month span and a CustomDateValidator given the same bounds. It is titled from a string resource,
 * with select preset as the chosen day.
 */
package app.util

import co.classplus.app.ClassplusApplication
import co.classplus.app.utils.CustomDateValidator
import co.thor.irjez.R
import com.google.android.material.datepicker.CalendarConstraints
import com.google.android.material.datepicker.MaterialDatePicker

object DatePickerHelper {
    fun createDatePicker(lower: Long, upper: Long, select: Long): MaterialDatePicker<out Any> {
        val editDateBuilder: MaterialDatePicker.Builder<Long> = MaterialDatePicker.Builder.datePicker()
        val constraintsBuilderEditDate = CalendarConstraints.Builder()
        constraintsBuilderEditDate.setStart(lower)
        constraintsBuilderEditDate.setEnd(upper)
        val validator = CustomDateValidator(lower, upper)
        constraintsBuilderEditDate.setValidator(validator)
        editDateBuilder.setCalendarConstraints(constraintsBuilderEditDate.build())
        editDateBuilder.setTitleText(ClassplusApplication.context.getString(R.string.pick_a_date))
        // select is passed on as given; it is not clamped to lower..upper here.
        editDateBuilder.setSelection(select)
        return editDateBuilder.build()
    }
}
