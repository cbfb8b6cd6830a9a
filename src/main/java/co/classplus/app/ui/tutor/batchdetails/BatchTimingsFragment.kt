/*
 * Shows the classes of one day for a batch, lets the user pick another day, and deletes a class
 * after confirmation when editing is allowed. newInstance puts the batch id, the starting date and
 * the edit flag into arguments. onCreateView copies the batch id and date into the view model
 * before the first fetch. Results come back through two observed states. Timing pages fill one
 * list that the adapter shares. A successful delete refetches from a reset list. Picking a day
 * replaces selectedDay and refetches in the same way.
 */
package co.classplus.app.ui.tutor.batchdetails

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import app.batch.details.BatchTimingAdapter
import app.dialog.DatePickerDialogFragment
import app.databinding.ItemDayNewBinding
import app.ui.permission.ResourceStatus
import app.ui.permission.ViewModelFactory
import co.classplus.app.ClassplusApplication
import co.classplus.app.data.model.batch.overview.Timing
import co.classplus.app.data.model.calendarview.VerticalDayModelSelected
import co.thor.irjez.R
import timing.BatchTimingViewModel
import views.BatchTimingListener
import java.util.Calendar
import java.util.Locale

/**
 * A batch's timings tab: the classes of the chosen day (PARAM_DATE, yyyy-MM-dd; a tap on the day
 * picks another) and, for whoever may edit them, deleting a class.
 */
class BatchTimingsFragment : Fragment(), BatchTimingListener {

    companion object {
        /**
         * The date must be yyyy-MM-dd, since onCreateView and pickDay read it with that pattern.
         */
        fun newInstance(batchId: Int, date: String, canEdit: Boolean) = BatchTimingsFragment().apply {
            arguments = Bundle().apply {
                putInt("PARAM_BATCH_ID", batchId)
                putString("PARAM_DATE", date)
                putBoolean("PARAM_CAN_EDIT", canEdit)
            }
        }
    }

    lateinit var binding: ItemDayNewBinding
    lateinit var viewModel: BatchTimingViewModel
    /**
     * The adapter holds this list itself, so it is changed in place and the adapter is notified
     * instead of being given a new list.
     */
    private val timings = ArrayList<Timing>()
    private lateinit var adapter: BatchTimingAdapter

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = ItemDayNewBinding.inflate(inflater, container, false)
        viewModel = ViewModelProvider(this, ViewModelFactory(ClassplusApplication.instance.getInjector(), this, requireActivity()))
            .get(BatchTimingViewModel::class.java)
        val args = requireArguments()
        // Batch id and day go to the view model before fetchTimings, which is called without
        // arguments.
        viewModel.batchId = args.getInt("PARAM_BATCH_ID")
        viewModel.selectedDay = VerticalDayModelSelected(args.getString("PARAM_DATE"))
        // The date argument is required; its absence throws here.
        binding.tvDayName.text = viewModel.formatDayLabel(args.getString("PARAM_DATE")!!)
        binding.tvDayName.setOnClickListener { pickDay() }
        // Adding a class and removing the day are not offered on this tab.
        binding.tvAddNew.visibility = View.GONE
        binding.tvRemoveDay.visibility = View.GONE
        // The edit flag from the arguments is passed to the adapter.
        adapter = BatchTimingAdapter(requireContext(), timings, 1, args.getBoolean("PARAM_CAN_EDIT"))
        adapter.setListener(this)
        binding.rvTiming.layoutManager = LinearLayoutManager(requireContext())
        binding.rvTiming.adapter = adapter
        viewModel.getTimingsState().observe(viewLifecycleOwner) { resource ->
            if (resource.status == ResourceStatus.SUCCESS) {
                // Each result pairs a reset flag with a page: with 5 classes shown, reset false
                // and a page of 3 give 8, while reset true gives just the 3.
                val (reset, page) = resource.data ?: return@observe
                if (reset) timings.clear()
                page?.let { timings.addAll(it) }
                adapter.notifyDataSetChanged()
            }
        }
        // After a delete the list is fetched again from the start, so the removed class
        // disappears.
        viewModel.getDeleteState().observe(viewLifecycleOwner) { resource ->
            if (resource.status == ResourceStatus.SUCCESS) viewModel.fetchTimings(true)
        }
        viewModel.fetchTimings(true)
        return binding.root
    }

    /** The day's label tapped: another day is picked and its classes shown. */
    private fun pickDay() {
        val picker = DatePickerDialogFragment()
        // The dialog opens on the selected day.
        val day = viewModel.parseDate(viewModel.selectedDay?.date, "yyyy-MM-dd")
        picker.setDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH))
        picker.setMinDate(0)
        picker.setListener { year, month, dayOfMonth ->
            val date = String.format(Locale.US, "%04d-%02d-%02d", year, month + 1, dayOfMonth)
            viewModel.selectedDay = VerticalDayModelSelected(date)
            binding.tvDayName.text = viewModel.formatDayLabel(date)
            viewModel.fetchTimings(true)
        }
        picker.show(childFragmentManager, DatePickerDialogFragment.TAG)
    }

    /** A class tapped: asked to confirm, then deleted. */
    override fun onTimingClick(position: Int) {
        // A position outside the list does nothing.
        val timing = timings.getOrNull(position) ?: return
        AlertDialog.Builder(requireContext())
            .setMessage(R.string.delete_class_confirm)
            .setPositiveButton(R.string.delete) { _, _ ->
                viewModel.selectedTiming = timing
                // The chosen class is stored on the view model before deleteClass, which takes no
                // arguments.
                viewModel.classId = timing.classId
                viewModel.deleteClass()
            }
            .setNegativeButton(R.string.cancel, null)
            .show()
    }
}
