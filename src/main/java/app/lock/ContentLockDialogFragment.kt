/*
 * Shows a bottom sheet with the content lock period, formatted from the times passed to the
 * constructor, and a view that closes it. onCreateView inflates the binding and then calls
 * bindTimes, which reads views through _binding, so it must run only while the view exists.
 */
package app.lock

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.databinding.ContentLockBinding
import app.ui.permission.BaseBottomSheetDialogFragment
import app.util.DateUtils
import co.thor.irjez.R

/** The times live in constructor fields, so a sheet the system re-creates (with the defaults) closes itself. */
class ContentLockDialogFragment(val startTime: Long? = null, val endTime: Long? = null) :
    BaseBottomSheetDialogFragment() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // dismissAllowingStateLoss does not throw if the state has already been saved.
        if (savedInstanceState != null) dismissAllowingStateLoss()
    }

    var binding: ContentLockBinding? = null
    /**
     * Throws NullPointerException when read before onCreateView or after onDestroyView.
     */
    val _binding get() = binding!!

    // Shows the lock period, or only its start when no end time is known.
    fun bindTimes() {
        _binding.y.setOnClickListener { dismiss() }

        // When startTime is null, x keeps its layout text, and an endTime without a start is
        // ignored.
        startTime?.let { start ->
            endTime?.let { end ->
                _binding.x.text = getString(
                    R.string.content_lock_time,
                    DateUtils.formatFullDateTime(start),
                    DateUtils.formatFullDateTime(end)
                )
            } ?: run {
                _binding.x.text = getString(
                    R.string.content_lock_only_start_time,
                    DateUtils.formatFullDateTime(start)
                )
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = ContentLockBinding.inflate(inflater, container, false)

        bindTimes()

        return _binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The fragment can outlive its view, so dropping the binding stops it holding destroyed
        // views.
        binding = null
    }
}
