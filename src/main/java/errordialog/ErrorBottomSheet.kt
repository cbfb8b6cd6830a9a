/*
 * Shows an error as a bottom sheet whose heading, HTML description, image and two buttons all come
 * from a StudentErrorModel passed in through the fragment arguments. newInstance packs the model
 * and batch code into a Bundle. onViewCreated reads them back, and populateViews fills the layout,
 * wiring the click handlers first and then styling each button from its cta data. The first
 * button's click goes to the ErrorActionListener set through setListener, chosen by the model's
 * type, while the second button only dismisses the sheet.
 */
package errordialog

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Build
import android.os.Bundle
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import co.classplus.app.data.model.student.ContactErrorModel
import co.classplus.app.data.model.student.StudentErrorModel
import co.classplus.app.data.model.student.TYPE
import co.thor.irjez.R
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import app.databinding.ErrorSheetBinding
import app.util.ViewUtils

class ErrorBottomSheet : BottomSheetDialogFragment() {

    private var errorModel: StudentErrorModel? = null
    /**
     * Set from outside through setListener; while it is null, the first button still dismisses the
     * sheet but makes no callback.
     */
    private var listener: ErrorActionListener? = null
    private var batchCode: String? = null
    /**
     * Assigned in onCreateView, so it must not be read before the view is inflated.
     */
    private lateinit var binding: ErrorSheetBinding

    /**
     * Callbacks for the first button: TUTOR calls onPrimaryAction, REVIEWLIST calls
     * onSecondaryAction and PARENT passes the model's errorList to onContactSelected.
     */
    interface ErrorActionListener {
        fun onPrimaryAction()
        fun onSecondaryAction()
        fun onContactSelected(contacts: ArrayList<ContactErrorModel>)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = ErrorSheetBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The arguments are read here, after inflation, so populateViews sees both the model and
        // the bound views.
        errorModel = arguments?.getParcelable(PARAM_INITIAL_ERROR_MODEL)
        batchCode = arguments?.getString(PARAM_BATCH_CODE)
        populateViews()
    }

    fun setListener(mListener: ErrorActionListener) {
        listener = mListener
    }

    private fun setupButtonListeners() {
        binding.btnCta2.setOnClickListener {
            dismiss()
        }

        // The close button is wired before this check, so it still works when the model is
        // missing; in that case the first button keeps no listener.
        if (errorModel == null) return

        // The first button's action depends on the error type
        when (errorModel?.type) {
            TYPE.PARENT -> binding.btnCta1.setOnClickListener {
                dismiss()
                // Dismisses before calling back, and skips the callback when errorList is null.
                errorModel?.errorList?.let { errorList -> listener?.onContactSelected(errorList) }
            }
            TYPE.TUTOR -> binding.btnCta1.setOnClickListener {
                listener?.onPrimaryAction()
                dismiss()
            }
            TYPE.REVIEWLIST -> binding.btnCta1.setOnClickListener {
                listener?.onSecondaryAction()
                dismiss()
            }
            else -> binding.btnCta1.setOnClickListener {
                dismiss()
            }
        }
    }

    private fun applyButtonStyle(button: View, bgColor: String?, borderColor: String?) {
        // mutate gives this button its own drawable state, so recoloring it does not change other
        // views that share the same background; the background must be a GradientDrawable or the
        // cast throws.
        val gradientDrawable = button.background.mutate() as GradientDrawable

        bgColor?.let {
            gradientDrawable.setColor(Color.parseColor(bgColor))
        }

        borderColor?.let {
            // Draws a 1-pixel border; Color.parseColor throws IllegalArgumentException on a string
            // it cannot parse, here and for the text colors.
            gradientDrawable.setStroke(1, Color.parseColor(borderColor))
        }
    }

    private fun populateViews() {

        setupButtonListeners()

        errorModel?.cta1?.let { cta1 ->
            binding.btnCta1.visibility = View.VISIBLE
            binding.tvCta1.text = cta1.text
            cta1.color?.let {
                binding.tvCta1.setTextColor(Color.parseColor(it))
            }
            applyButtonStyle(binding.btnCta1, cta1.bgColor, cta1.borderColor)
        } ?: kotlin.run {
            // With no first action, the button is removed from the layout entirely.
            binding.btnCta1.visibility = View.GONE
        }

        errorModel?.cta2?.let { cta2 ->
            binding.btnCta2.visibility = View.VISIBLE
            binding.tvCta2.text = cta2.text
            cta2.color?.let {
                binding.tvCta2.setTextColor(Color.parseColor(it))
            }
            applyButtonStyle(binding.btnCta2, cta2.bgColor, cta2.borderColor)
        } ?: kotlin.run {
            // INVISIBLE rather than GONE keeps the second button's space, so the layout does not
            // shift when it is missing.
            binding.btnCta2.visibility = View.INVISIBLE
        }

        binding.tvHeading.text = errorModel?.heading

        // The flagged Html.fromHtml exists only from API 24 (N); older devices use the deprecated
        // single-argument form.
        val htmlText = Build.VERSION.SDK_INT.let {
            if (it >= Build.VERSION_CODES.N) {
                Html.fromHtml(errorModel?.description, Html.FROM_HTML_MODE_LEGACY)
            } else {
                @Suppress("DEPRECATION") Html.fromHtml(errorModel?.description)
            }
        }
        binding.tvDescription.text = htmlText

        ViewUtils.loadImage(
            binding.ivError,
            errorModel?.imageUrl,
            ContextCompat.getDrawable(requireContext(), R.drawable.ic_error)
        )
    }

    companion object {

        private const val PARAM_INITIAL_ERROR_MODEL = "param_initial_error_model"
        private const val PARAM_BATCH_CODE = "param_batch_code"

        /**
         * Storing the values in the arguments Bundle lets the framework restore them when it
         * recreates the fragment.
         */
        fun newInstance(errorModel: StudentErrorModel, batchCode: String?): ErrorBottomSheet {
            val args = Bundle()
            args.putParcelable(PARAM_INITIAL_ERROR_MODEL, errorModel)
            args.putString(PARAM_BATCH_CODE, batchCode)
            val fragment = ErrorBottomSheet()
            fragment.arguments = args
            return fragment
        }
    }
}
