package app.lock

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.ui.permission.BaseBottomSheetDialogFragment
import co.thor.irjez.R
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import app.databinding.FragmentTestSaveBinding

/**
 * Bottom sheet asking the user to confirm saving a test; both buttons end in the same callback.
 * The callback lives in a constructor field, so a sheet the system re-creates (with the defaults)
 * closes itself.
 */
class TestSaveBottomSheet(
    private var callback: TestSaveCallback? = null,
    private val showSuccessMessage: Boolean = false
) : BaseBottomSheetDialogFragment() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState != null) dismissAllowingStateLoss()
    }

    private lateinit var testSaveBinding: FragmentTestSaveBinding


    companion object {}

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val bottomSheet = BottomSheetDialog(requireContext(), theme)
        val behavior = bottomSheet.behavior
        // Peek height is in pixels, but with dragging off and the state forced to expanded the
        // sheet opens fully anyway.
        behavior.peekHeight = 400
        behavior.isDraggable = false
        behavior.state = BottomSheetBehavior.STATE_EXPANDED
        return bottomSheet
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        testSaveBinding = FragmentTestSaveBinding.inflate(inflater, container, false)
        setupViews()
        return testSaveBinding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    private fun setupViews() {
        testSaveBinding.btnCancel.setOnClickListener { view -> onCancelClicked(view) }
        testSaveBinding.btnConfirm.setOnClickListener { view -> onConfirmClicked(view) }

        if (showSuccessMessage) {
            testSaveBinding.tvMessage.text = getString(R.string.test_edited_successfully)
        }
    }


    /**
     * Dismisses before notifying, so the callback runs while the sheet is already closing.
     */
    private fun onConfirmClicked(view: View) {
        dismiss()
        callback?.onSaveConfirmed()
    }

    // Closing the sheet notifies the callback the same way as confirming
    private fun onCancelClicked(view: View) {
        dismiss()
        callback?.onSaveConfirmed()
    }

    interface TestSaveCallback {
        fun onSaveConfirmed()
    }
}
