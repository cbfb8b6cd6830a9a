/*
 * Collects an optional start and end moment for an event and reports each as display text plus
 * epoch millis through FreeTestBottomSheetCallback. setupViews seeds the state from startText and
 * endText, and each checkbox enables or greys out its field. Tapping a field opens a date picker,
 * whose result opens a time picker. onTimeSet then writes the chosen moment into that field's
 * Calendar and, unless it is in the past, into startMillis or endMillis. onConfirmClicked reads
 * only those two fields and the checkboxes, and an unchecked box is reported as -1.
 */
package app.lock

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.TextView
import app.ui.permission.BaseBottomSheetDialogFragment
import co.thor.irjez.R
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import app.databinding.FragmentEventTimeBinding
import app.util.DateUtils
import app.dialog.DatePickerDialogFragment
import app.dialog.TimePickerDialogFragment
import java.util.Calendar
import java.util.Locale
import resources.ResourceUtils
import app.util.ViewUtils

/**
 * Bottom sheet for picking optional start and end times; an unchecked box reports "no limit" as -1
 * on confirm. The callback lives in a constructor field, so a sheet the system re-creates (with
 * the defaults) closes itself.
 */
class EventTimeBottomSheet(
    private var freeTestBottomSheetCallback: FreeTestBottomSheetCallback? = null,
    private var startText: String? = null,
    private var endText: String? = null
) : BaseBottomSheetDialogFragment() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A saved state means the fragment was rebuilt with default arguments; closing with state
        // loss allowed avoids the exception dismiss() can throw after state is saved.
        if (savedInstanceState != null) dismissAllowingStateLoss()
    }

    private lateinit var binding: FragmentEventTimeBinding
    /**
     * Created in setupViews and changed in place by the pickers, so a second pick opens on the
     * last chosen date and time.
     */
    private var startCalendar: Calendar? = null
    private var endCalendar: Calendar? = null
    /**
     * Kept until a prefill or a pick replaces them: for a sheet created at 10:00:00, the start is
     * 10:03:00 (3 * 60 * 1000 = 180000 ms ahead) and the end is 10:00:00.
     */
    private var startMillis: Long = System.currentTimeMillis() + 3 * 60 * 1000
    private var endMillis: Long = System.currentTimeMillis()


    companion object {}

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val bottomSheet = BottomSheetDialog(requireContext(), theme)
        val behavior = bottomSheet.behavior
        behavior.isDraggable = false
        behavior.state = BottomSheetBehavior.STATE_EXPANDED
        return bottomSheet
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        binding = FragmentEventTimeBinding.inflate(inflater, container, false)
        setupViews()
        return binding.root
    }


    private fun setupViews() {

        // Both start at the current moment, so the first date picker opens on today.
        startCalendar = Calendar.getInstance()
        endCalendar = Calendar.getInstance()

        // Prefilled text restores the display, and the time it shows (read back in the format
        // onStartToggled writes) becomes the time confirmed unless another is picked.
        if (ViewUtils.hasText(startText)) {
            startMillis = DateUtils.parseCalendar(startText, DateUtils.DATE_FORMAT + ", " + DateUtils.TIME_FORMAT).timeInMillis
            binding.tvStartDateAndTime.text = startText
            binding.cbStartTime.isChecked = true
            binding.tvStartDateAndTime.isEnabled = true
            binding.tvStartDateAndTime.background =
                ResourceUtils.drawable(requireContext(), R.drawable.shape_rectangle_filled_white_outline_gray_r6)
        }

        if (ViewUtils.hasText(endText)) {
            endMillis = DateUtils.parseCalendar(endText, DateUtils.DATE_FORMAT + ", " + DateUtils.TIME_FORMAT).timeInMillis
            binding.tvEndDateAndTime.text = endText
            binding.cbEndTime.isChecked = true
            binding.tvEndDateAndTime.isEnabled = true
            binding.tvEndDateAndTime.background =
                ResourceUtils.drawable(requireContext(), R.drawable.shape_rectangle_filled_white_outline_gray_r6)
        }

        // The listeners are attached after the prefill, so setting isChecked above does not run
        // the toggle handlers or overwrite the restored text.
        binding.cbStartTime.setOnCheckedChangeListener { compoundButton, isChecked ->
            onStartToggled(
                compoundButton,
                isChecked
            )
        }
        binding.cbEndTime.setOnCheckedChangeListener { compoundButton, isChecked ->
            onEndToggled(
                compoundButton,
                isChecked
            )
        }
        binding.tvStartDateAndTime.setOnClickListener { view -> onStartDateClicked(view) }
        binding.tvEndDateAndTime.setOnClickListener { view -> onEndDateClicked(view) }
        binding.btnConfirm.setOnClickListener { view -> onConfirmClicked(view) }
        binding.btnCancel.setOnClickListener { view -> onCancelClicked(view) }
    }

    private fun onStartToggled(buttonView: CompoundButton, isChecked: Boolean) {
        // The listener fires after the state changes, so the checkbox's value matches isChecked
        // here.
        binding.tvStartDateAndTime.isEnabled = binding.cbStartTime.isChecked
        binding.tvStartTimeError.visibility = View.GONE
        if (isChecked) {
            binding.tvStartDateAndTime.background = ResourceUtils.drawable(
                requireContext(),
                R.drawable.shape_rectangle_filled_white_outline_gray_r6
            )
            // Checking the box shows startMillis, the prefilled, picked or default time, so an
            // enabled field always has text.
            binding.tvStartDateAndTime.text = DateUtils.formatFullDateTime(startMillis)
        } else {
            binding.tvStartDateAndTime.background = ResourceUtils.drawable(
                requireContext(),
                R.drawable.shape_rectangle_filled_gray_outline_gray_r6
            )
            binding.tvStartDateAndTime.text = ""
        }
    }

    private fun onEndToggled(buttonView: CompoundButton, isChecked: Boolean) {
        binding.tvEndDateAndTime.isEnabled = binding.cbEndTime.isChecked
        binding.tvEndTimeError.visibility = View.GONE
        // While start is checked, toggling end either way proposes an end three hours after the
        // start: 3 * 60 * 60 * 1000 = 10,800,000 ms, so a 14:00 start gives 17:00.
        if (binding.cbStartTime.isChecked) {
            endMillis = startMillis + 3 * 60 * 60 * 1000 //3 hours
            binding.tvEndDateAndTime.text = DateUtils.formatFullDateTime(endMillis)
        }
        if (isChecked) {
            binding.tvEndDateAndTime.background = ResourceUtils.drawable(
                requireContext(),
                R.drawable.shape_rectangle_filled_white_outline_gray_r6
            )
        } else {
            binding.tvEndDateAndTime.background = ResourceUtils.drawable(
                requireContext(),
                R.drawable.shape_rectangle_filled_gray_outline_gray_r6
            )
            // Unchecking clears whatever the block above displayed.
            binding.tvEndDateAndTime.text = ""
        }
    }

    private fun onStartDateClicked(view: View) {
        binding.tvStartTimeError.visibility = View.GONE
        // The null check covers the !! because the calendars are assigned only in setupViews.
        if (startCalendar != null) showDatePicker(
            startCalendar!!,
            binding.tvStartDateAndTime,
            true,
            binding.tvStartTimeError
        )
    }

    private fun onEndDateClicked(view: View) {
        binding.tvEndTimeError.visibility = View.GONE

        if (endCalendar != null) showDatePicker(
            endCalendar!!,
            binding.tvEndDateAndTime,
            false,
            binding.tvEndTimeError
        )
    }

    private fun onConfirmClicked(view: View) {

        if (binding.cbStartTime.isChecked)
            // Locale.ROOT keeps the uppercasing the same on every device locale, for example with
            // Turkish dotted and dotless i.
            freeTestBottomSheetCallback?.onStartSelected(
                binding.tvStartDateAndTime.text.toString().uppercase(Locale.ROOT),
                startMillis
            )
        else
            freeTestBottomSheetCallback?.onStartSelected(getString(R.string.anytime), -1)

        if (binding.cbEndTime.isChecked)
            freeTestBottomSheetCallback?.onEndSelected(
                binding.tvEndDateAndTime.text.toString().uppercase(Locale.ROOT),
                endMillis
            )
        else freeTestBottomSheetCallback?.onEndSelected("", -1)

        dismiss()
    }

    private fun onCancelClicked(view: View) {
        dismiss()
    }


    private fun showDatePicker(
        calendar: Calendar, displayText: TextView, isStart: Boolean, error: TextView
    ) {
        val dialogFragment = DatePickerDialogFragment()

        dialogFragment.setDate(
            calendar[Calendar.YEAR], calendar[Calendar.MONTH], calendar[Calendar.DAY_OF_MONTH]
        )

        // Days before today cannot be picked, but an earlier hour today still can, so onTimeSet
        // checks for the past.
        dialogFragment.setMinDate(Calendar.getInstance().timeInMillis)
        dialogFragment.setListener { year, month, day ->
            onDateSet(
                calendar, displayText, isStart, error, year, month, day
            )
        }

        // The child fragment manager ties the picker to this sheet's lifecycle.
        dialogFragment.show(childFragmentManager, DatePickerDialogFragment.TAG)
    }

    private fun showTimePicker(
        calendar: Calendar, displayText: TextView, isStart: Boolean, error: TextView
    ) {
        val timePickerDialog = TimePickerDialogFragment()

        timePickerDialog.setTime(
            calendar[Calendar.HOUR_OF_DAY], calendar[Calendar.MINUTE], false
        )
        timePickerDialog.setListener { hour, minute ->
            onTimeSet(
                calendar, displayText, isStart, error, hour, minute
            )
        }
        timePickerDialog.show(childFragmentManager, TimePickerDialogFragment.TAG)
    }

    private fun onDateSet(
        calendar: Calendar,
        displayText: TextView,
        isStart: Boolean,
        error: TextView,
        year: Int,
        month: Int,
        day: Int
    ) {
        calendar[Calendar.YEAR] = year
        calendar[Calendar.MONTH] = month
        calendar[Calendar.DAY_OF_MONTH] = day

        // The date alone changes neither the text nor the millis; only onTimeSet takes the millis
        // from the calendar.
        showTimePicker(calendar, displayText, isStart, error)
    }

    private fun onTimeSet(
        calendar: Calendar,
        displayText: TextView,
        isStart: Boolean,
        error: TextView,
        hour: Int,
        minute: Int
    ) {
        calendar[Calendar.HOUR_OF_DAY] = hour
        calendar[Calendar.MINUTE] = minute

        // Only hour and minute are set, so the seconds and milliseconds left over from
        // Calendar.getInstance in setupViews stay in the result.
        val millis = calendar.time.time
        displayText.text = DateUtils.formatMillisSeparatedDateTime(millis)

        // The millis are stored only when they pass the past-time check, so a rejected value never
        // reaches startMillis or endMillis.
        val isPast = calendar.time.before(Calendar.getInstance().time)
        if (!isPast) {
            if (isStart) startMillis = millis else endMillis = millis
        }

        if (isPast) {
            // Unchecking runs onStartToggled or onEndToggled, which hide the error view and
            // restyle the field, so the error must be shown after this.
            if (isStart)
                binding.cbStartTime.isChecked = false
            else
                binding.cbEndTime.isChecked = false
            // This clears the text written above, so a rejected time never stays on screen.
            displayText.text = ""
            error.text = getString(R.string.event_time_after_current_time)
            error.visibility = View.VISIBLE
            ViewUtils.show(error)
        }
    }
}
