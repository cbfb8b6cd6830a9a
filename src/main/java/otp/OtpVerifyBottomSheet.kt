/*
 * Shows a bottom sheet with a field for the code and Verify and Cancel buttons, all built in code,
 * and asks the view model to send the code as soon as the view is made. A verified result marks
 * the sheet verified, dismisses it and calls the listener's onEditClicked. Every other dismissal
 * reports onVerificationCancelled. Errors from the view model appear as short toasts.
 */
package otp

import android.content.DialogInterface
import android.os.Bundle
import android.text.InputType
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.lifecycle.ViewModelProvider
import app.ui.permission.ViewModelFactory
import co.classplus.app.ClassplusApplication
import co.thor.irjez.R
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import listeners.SectionItemListener

/**
 * The OTP check before a sensitive edit ([purpose], e.g. "bank_update"): an OTP goes to [mobile];
 * when the one typed is verified the listener goes on with the edit, else it hears the check was
 * cancelled. The listener lives in a constructor field, so a sheet the system re-creates (with the
 * defaults) closes itself.
 */
class OtpVerifyBottomSheet(
    private val vmFactory: ViewModelFactory = ViewModelFactory(ClassplusApplication.instance.getInjector()),
    private val title: String? = null,
    private val listener: SectionItemListener? = null,
    private val purpose: String = "",
    private val mobile: String? = null
) : BottomSheetDialogFragment() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A non-null saved state marks an instance re-created by the system, which holds only the
        // default constructor values, so it closes at once.
        if (savedInstanceState != null) dismissAllowingStateLoss()
    }

    private lateinit var viewModel: OtpVerifyViewModel
    /**
     * Read in onDismiss to tell a verified close from a cancelled one.
     */
    private var verified = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = requireContext()
        val otpInput = EditText(context).apply {
            id = R.id.et_otp
            hint = getString(R.string.pinfo_enter_otp)
            inputType = InputType.TYPE_CLASS_NUMBER
        }
        val verifyButton = Button(context).apply {
            id = R.id.btn_verify
            text = getString(R.string.pinfo_verify)
        }
        val cancelButton = Button(context).apply { text = getString(R.string.pinfo_cancel) }
        // Scoped to this fragment and built by the injected factory.
        viewModel = ViewModelProvider(this, vmFactory).get(OtpVerifyViewModel::class.java)
        viewModel.verified.observe(viewLifecycleOwner) {
            // Set before dismiss, because dismiss leads to onDismiss, which would otherwise report
            // a cancellation.
            verified = true
            dismiss()
            listener?.onEditClicked()
        }
        viewModel.error.observe(viewLifecycleOwner) { Toast.makeText(context, it, Toast.LENGTH_SHORT).show() }
        // With no mobile number, tapping Verify does nothing. The typed code is trimmed before it
        // is sent.
        verifyButton.setOnClickListener {
            mobile?.let { m -> viewModel.verify(m, otpInput.text.toString().trim()) }
        }
        cancelButton.setOnClickListener { dismiss() }
        // Runs each time the view is created. With no number, no OTP is sent.
        mobile?.let { viewModel.sendOtp(it) }
        return LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            // The padding is in raw pixels, not dp.
            setPadding(48, 48, 48, 48)
            addView(TextView(context).apply { text = title ?: getString(R.string.pinfo_verify_otp) })
            // With no number, the line is formatted with an empty string.
            addView(TextView(context).apply { text = getString(R.string.pinfo_otp_sent_to, mobile ?: "") })
            addView(otpInput)
            addView(verifyButton)
            addView(cancelButton)
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Any close without a verified result, including Cancel and a close by the system, reports
        // cancellation.
        if (!verified) listener?.onVerificationCancelled()
    }
}
