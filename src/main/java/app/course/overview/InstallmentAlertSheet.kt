/*
 * Bottom sheet that shows an installment alert: an icon, heading, text, an optional action button,
 * a purchase button and a close button. onCreateView inflates the binding, and onViewCreated then
 * calls setupViews, which must run only after the binding exists because it is lateinit.
 * alertState 3 turns the purchase button into the button model's deeplink. Any other state, or
 * none, sends purchaseAmount to the listener. Closing tells the listener first and then dismisses
 * the sheet.
 */
package app.course.overview

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import app.databinding.InstallmentAlertBinding
import app.extensions.isNotNullOrBlank
import app.extensions.toVisibility
import app.util.DeeplinkNavigator
import app.util.ViewUtils
import co.classplus.app.data.model.videostore.overview.GetOverviewModel
import co.thor.irjez.R
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/**
 * Holds the listener and the alert in constructor fields, which are lost if the system re-creates
 * the fragment; a re-created sheet (made with the defaults) therefore closes itself.
 */
class InstallmentAlertSheet(
    private val installmentAlert: GetOverviewModel.InstallmentAlert = GetOverviewModel.InstallmentAlert(),
    onBottomSheetCloseListener: OnBottomSheetCloseListener? = null
) : BottomSheetDialogFragment() {

    /**
     * Nullable. Every call goes through ?., so when there is no listener, purchase taps do nothing
     * and close only dismisses.
     */
    private val closeListener: OnBottomSheetCloseListener? = onBottomSheetCloseListener

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState != null) dismissAllowingStateLoss()
    }

    /**
     * Unlike the constructor, this requires a non-null listener.
     */
    companion object Factory {
        fun create(
            installmentAlert: GetOverviewModel.InstallmentAlert,
            onBottomSheetCloseListener: OnBottomSheetCloseListener
        ) : InstallmentAlertSheet = InstallmentAlertSheet(installmentAlert, onBottomSheetCloseListener)
    }

    private lateinit var binding: InstallmentAlertBinding


    interface OnBottomSheetCloseListener {
        fun onPurchaseRequested(amount: Long)
        fun onCloseRequested()
    }

    /**
     * Opens the button model's deeplink when there is one; otherwise the tap does nothing.
     */
    private fun onButtonClick(view: View) {
        installmentAlert.buttonModel?.deeplink?.let { deeplink ->
            DeeplinkNavigator.openDeeplink(requireContext(), deeplink, null)
        }
    }

    /**
     * Chooses what a purchase tap does. In state 3 it opens the deeplink. In any other state, and
     * when the state is null, it converts purchaseAmount with toLong and passes it to the
     * listener; for example, state 1 with amount 499 gives onPurchaseRequested(499). A null amount
     * does nothing.
     */
    private fun onAlertClick(view: View) {

        installmentAlert.alertState?.let { alertState ->
            when(alertState) {
                3 -> {
                    installmentAlert.buttonModel?.deeplink?.let { deeplink ->
                        DeeplinkNavigator.openDeeplink(requireContext(), deeplink, null)
                    }
                }

                else -> installmentAlert.purchaseAmount?.let { amount ->
                    closeListener?.onPurchaseRequested(amount.toLong())
                }
            }
        } ?: run {
            installmentAlert.purchaseAmount?.let { amount ->
                closeListener?.onPurchaseRequested(amount.toLong())
            }
        }
    }

    private fun onCloseClick(view: View) {
        // The listener is told before dismiss, so it runs while the sheet is still attached.
        closeListener?.onCloseRequested()
        dismiss()
    }

    fun setupViews() {
        // A null or blank icon hides the view and skips loading. Otherwise the drawable is passed
        // to the loader as the placeholder.
        binding.icon.visibility = installmentAlert.icon.isNotNullOrBlank().toVisibility()

        if (installmentAlert.icon.isNotNullOrBlank())
            ViewUtils.loadImage(binding.icon, installmentAlert.icon, ContextCompat.getDrawable(requireContext(), R.drawable.ic_payment_installments_icon))

        binding.heading.text = installmentAlert.heading

        binding.description.text = installmentAlert.text

        val alertState = installmentAlert.alertState

        // The action button appears only when a button model exists and the state is not 3. In
        // state 3 the purchase button takes the model's text instead, so the same deeplink is
        // never offered twice. For example, state 2 with a model shows both buttons, while state 3
        // shows only the purchase button.
        if (!(installmentAlert.buttonModel != null && (alertState == null || alertState != 3))) {
            binding.actionButton.visibility = View.GONE
        } else {
            binding.actionButton.visibility = View.VISIBLE
            binding.actionButton.text = installmentAlert.buttonModel?.text
            binding.actionButton.setOnClickListener {
                onButtonClick(it)
            }
        }

        if (alertState == null || alertState != 3) {
            binding.purchaseButton.text = installmentAlert.purchaseText
        } else {
            binding.purchaseButton.text = installmentAlert.buttonModel?.text
        }

        // Set in every state. onAlertClick decides at tap time whether to open the deeplink or
        // report a purchase.
        binding.purchaseButton.setOnClickListener {
            onAlertClick(it)
        }

        binding.closeButton.setOnClickListener {
            onCloseClick(it)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        binding = InstallmentAlertBinding.inflate(
            inflater,
            container,
            false
        )

        return binding.root

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)


        setupViews()

    }

}
