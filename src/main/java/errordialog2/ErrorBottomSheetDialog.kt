/*
 * Shows a bottom-sheet error with a title, a description and two buttons, and keeps the user from
 * dismissing it by touching outside, dragging or the dialog's own back handling. The dialog is
 * built in onCreateDialog, the view is inflated in onCreateView and filled by bindViews from
 * onViewCreated. The back-key release and the close button both dismiss the sheet and then run
 * onBackPressClick. The action button only runs onBtnActionPerformed and leaves the sheet open.
 */
package errordialog2

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.databinding.DialogErrorBinding
import app.ui.permission.BaseBottomSheetDialogFragment
import co.thor.irjez.R
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog

/** The texts and callbacks live in constructor fields, so a sheet the system re-creates (with the defaults) closes itself. */
class ErrorBottomSheetDialog(val title : String = "", val description : String = "", private val onBackPressClick: () -> Unit = {}, private val onBtnActionPerformed: () -> Unit = {}) : BaseBottomSheetDialogFragment() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState != null) dismissAllowingStateLoss()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Uses the theme that the base fragment reports, so the sheet keeps that styling.
        val dialog = BottomSheetDialog(requireContext(),this@ErrorBottomSheetDialog.theme)
        // Make bottomsheet dialogs not cancel-able
        dialog.setCancelable(false)
        // With cancelling turned off, this listener handles the back key instead of the dialog.
        dialog.setOnKeyListener(::onKeyBack)
        dialog.setCanceledOnTouchOutside(false)

        // set the behavior of bottom-sheet
        val behavior = dialog.behavior
        // Not draggable and opened fully expanded, so it cannot be swiped down or shown half open.
        behavior.isDraggable = false
        behavior.state = BottomSheetBehavior.STATE_EXPANDED

        return dialog
    }
    private fun onKeyBack(dialog: DialogInterface?, keyCode: Int, event: KeyEvent?) : Boolean {
        // Back key events for both press and release reach this method; onBackPressClick runs
        // only on release.
        return if (keyCode == KeyEvent.KEYCODE_BACK) {
            // A null event is not treated as a release, so nothing runs, but the key is still
            // consumed.
            if (event?.action == KeyEvent.ACTION_UP) {
                // Dismisses first and then notifies, for the same order as onCloseClick.
                dismissAllowingStateLoss()
                onBackPressClick()
            }
            // Consuming both press and release keeps the dialog from handling back on its own;
            // other keys return false and pass through.
            true
        } else false
    }
    // Set in onCreateView; bindViews checks isInitialized before using it.
    lateinit var binding: DialogErrorBinding
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DialogErrorBinding.inflate(inflater,container,false)
        return binding.root
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bindViews()
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
    }

    private fun onCloseClick(view: View) {
        dismissAllowingStateLoss()
        onBackPressClick()
    }

    private fun onActionClick(view: View) {
        onBtnActionPerformed()
    }

    private fun bindViews() {
        // Returns early if no view was inflated, leaving the texts and listeners unset.
        if(!::binding.isInitialized) return
        binding.tvDialogError.text = title
        binding.tvDialogErrorDescription.text = description
        // btnOk gets the close_app label but runs the action callback, while btnCloseApp takes the
        // dismiss path.
        binding.btnOk.text = getString(R.string.close_app)
        binding.btnCloseApp.setOnClickListener(::onCloseClick)
        binding.btnOk.setOnClickListener(::onActionClick)
    }

    companion object {
    }
}
