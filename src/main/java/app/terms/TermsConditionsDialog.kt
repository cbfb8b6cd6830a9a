/*
 * Shows a terms card in a bottom sheet that the user cannot drag away or dismiss by tapping
 * outside. onCreateView builds the binding and a TermsViewModel from the injected factory, starts
 * the fetch and observes the result. Loading, error and success states toggle the loader, show a
 * toast, or fill the card. Of the two emblem buttons, only emblem2 reports acceptance through
 * bottomSheetCallback; emblem1 and Back just close the sheet.
 */
package app.terms

import android.app.Dialog
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import co.classplus.app.ClassplusApplication
import co.classplus.app.ui.base.BaseView
import app.databinding.TermsBinding
import app.ui.permission.BaseBottomSheetDialogFragment
import app.ui.permission.ResourceStatus
import app.ui.permission.ViewModelFactory
import app.util.ImageLoader
import app.viewmodels.TermsViewModel
import co.classplus.app.data.model.wellenia.CardResponseModel
import co.thor.irjez.R
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog

/** The callback lives in a constructor field, so a sheet the system re-creates (with the defaults) closes itself. */
class TermsConditionsDialog(
    private val viewModelFactory: ViewModelFactory = ViewModelFactory(ClassplusApplication.instance.getInjector()),
    private val bottomSheetCallback: BaseView? = null
) : BaseBottomSheetDialogFragment() {

    private lateinit var termsBinding: TermsBinding
    private lateinit var viewModel: TermsViewModel

    companion object {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.DialogStyleSheet)
        if (savedInstanceState != null) dismissAllowingStateLoss()
    }

    /**
     * Back is caught here and closes the sheet without calling onAccepted; outside touches and
     * dragging are turned off below.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val bottomSheetDialog = BottomSheetDialog(requireContext(), theme)
        bottomSheetDialog.setCancelable(false)
        bottomSheetDialog.setOnKeyListener { _, keyCode, _ ->
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                closeSheet()
                return@setOnKeyListener true
            }
            return@setOnKeyListener false
        }
        bottomSheetDialog.setCanceledOnTouchOutside(false)
        val bottomSheetBehavior = bottomSheetDialog.behavior
        bottomSheetBehavior.isDraggable = false
        bottomSheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
        return bottomSheetDialog
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        termsBinding = TermsBinding.inflate(inflater, container, false)
        // The view model is scoped to this fragment and built with the factory passed to the
        // constructor.
        viewModel = ViewModelProvider(this, viewModelFactory)[TermsViewModel::class.java]
        setupListeners()
        observeTerms()
        return termsBinding.root
    }

    private fun setupListeners() {
        // The fetch starts before observeTerms subscribes; LiveData still hands the latest value
        // to the observer once it becomes active.
        viewModel.fetchTerms()
        termsBinding.emblem1.setOnClickListener {
            closeSheet()
        }
        termsBinding.emblem2.setOnClickListener {
            closeSheet()
            // Acceptance is reported only after the dismiss call.
            bottomSheetCallback?.onAccepted()
        }
    }

    private fun closeSheet() {
        dismiss()
    }

    private fun observeTerms() {
        // Observing with viewLifecycleOwner stops updates when the view is destroyed, so the
        // binding is not touched afterwards.
        viewModel.terms.observe(viewLifecycleOwner) { termsList ->
            when (termsList.status) {
                ResourceStatus.LOADING -> showLoading()
                ResourceStatus.ERROR -> {
                    hideLoading()
                    showToast(termsList.error?.message)
                }

                ResourceStatus.SUCCESS -> {
                    hideLoading()
                    // The card sits one level down in the response; a null card makes bindCard
                    // return early.
                    bindCard(termsList.data?.data)
                }

                else -> {}
            }
        }
    }

    /**
     * Text fields are always set from the card; each emblem's text and tint change only when that
     * emblem is present, and the tint uses the card's color together with the resolved
     * color_3C4852.
     */
    private fun bindCard(card: CardResponseModel?) {
        if (card == null) return
        termsBinding.heading.text = card.heading
        termsBinding.subHeading.text = card.subHeading
        termsBinding.description.text = card.description
        card.emblem1?.let {
            termsBinding.emblem1.text = it.text
            ImageLoader.tintView(
                termsBinding.emblem1, it.color,
                ImageLoader.resolveColor(requireContext(), R.color.color_3C4852)
            )
        }
        card.emblem2?.let {
            termsBinding.emblem2.text = it.text
            ImageLoader.tintView(
                termsBinding.emblem2, it.color,
                ImageLoader.resolveColor(requireContext(), R.color.color_3C4852)
            )
        }
    }

    override fun onDestroy() {
        super.onDestroy()
    }

}
