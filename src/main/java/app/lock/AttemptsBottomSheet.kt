/*
 * Lets the user enter a number of attempts or mark them unlimited, then hands the field's text to
 * FreeTestBottomSheetCallback.onAttemptsSubmitted. onCreateView inflates the binding before
 * setupViews runs, and setupViews seeds the field and checkbox from attemptsText and wires the
 * three buttons. The checkbox and the field's input type change together: checked means TYPE_NULL
 * with the unlimited label shown, and unchecked means numeric input with an empty field. Submit
 * passes the field's text as it stands.
 */
package app.lock

import android.app.Dialog
import android.os.Bundle
import android.text.InputType
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.ui.permission.BaseBottomSheetDialogFragment
import co.thor.irjez.R
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import app.databinding.FragmentAttemptsBinding
import app.util.ViewUtils

/**
 * Bottom sheet for editing the allowed attempts, prefilled from attemptsText, which may hold a
 * number or the word "unlimited". The callback lives in a constructor field, so a sheet the system
 * re-creates (with the defaults) closes itself.
 */
class AttemptsBottomSheet(
    private var freeTestBottomSheetCallback: FreeTestBottomSheetCallback? = null,
    private var attemptsText: String = ""
) : BaseBottomSheetDialogFragment() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A saved state means the fragment was rebuilt with its default arguments;
        // dismissAllowingStateLoss avoids the exception plain dismiss() can throw once state has
        // been saved.
        if (savedInstanceState != null) dismissAllowingStateLoss()
    }

    private lateinit var binding: FragmentAttemptsBinding


    companion object {}

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val bottomSheet = BottomSheetDialog(
            requireContext(), theme
        )
        val behavior = bottomSheet.behavior
        // The sheet opens expanded and cannot be dragged, so the 400 px peek height only matters
        // if the state changes later.
        behavior.peekHeight = 400
        behavior.isDraggable = false
        behavior.state = BottomSheetBehavior.STATE_EXPANDED
        return bottomSheet
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        binding = FragmentAttemptsBinding.inflate(inflater, container, false)
        setupViews()
        return binding.root
    }


    private fun setupViews() {

        val textExists = ViewUtils.hasText(attemptsText)
        if (textExists) {
            binding.etAttempts.setText(attemptsText)
        }

        // The match ignores case, so "Unlimited" or "UNLIMITED" also start in unlimited mode; any
        // other text, including empty, starts with numeric input.
        if (attemptsText.equals("unlimited", ignoreCase = true)) {

            binding.etAttempts.inputType = InputType.TYPE_NULL
            binding.cbUnlimited.isChecked = true
        } else {
            binding.etAttempts.inputType = InputType.TYPE_CLASS_NUMBER
            binding.cbUnlimited.isChecked = false
        }
        binding.cbUnlimited.setOnClickListener { view -> onUnlimitedClicked(view) }
        binding.btnSubmit.setOnClickListener { view -> onSubmitClicked(view) }
        binding.btnCancel.setOnClickListener { view -> onCancelClicked(view) }
    }

    private fun onSubmitClicked(view: View) {


        // The text is read before dismiss() so the binding is still live.
        freeTestBottomSheetCallback?.onAttemptsSubmitted(binding.etAttempts.text.toString())
        dismiss()
    }

    private fun onUnlimitedClicked(view: View) {
        if (binding.cbUnlimited.isChecked) {

            binding.etAttempts.inputType = InputType.TYPE_NULL
            binding.etAttempts.setText(getString(R.string.unlimited))
        } else {
            binding.etAttempts.inputType =
                InputType.TYPE_CLASS_NUMBER
            // Unchecking clears the label so the numeric field starts empty.
            binding.etAttempts.setText("")
        }
        ViewUtils.showKeyboard(binding.etAttempts)
    }

    private fun onCancelClicked(view: View) {
        dismiss()
    }
}
