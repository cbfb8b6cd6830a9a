/*
 * Shows a message, an optional detail line and two labelled options, and forwards option taps to a
 * MessageDialogListener without dismissing itself. newInstance packs the four texts into the
 * arguments bundle. onCreateView inflates the binding first and then calls initView, which reads
 * the texts back and fills the views, so initView depends on binding being set. The listener is a
 * plain field set through setListener and is not part of the arguments.
 */
package app.dialog

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import app.databinding.DialogTwoOptionAltBinding
import app.extensions.hide
import app.extensions.show
import app.listeners.MessageDialogListener
import co.thor.irjez.R

/**
 * This dialog has two options on the alternate layout. Texts come from arguments. The listener is
 * set separately and is only read by the click handlers.
 */
class TwoOptionAltDialog: DialogFragment() {

    /**
     * binding stays null until onCreateView, so every view access goes through safe calls.
     */
    private var binding: DialogTwoOptionAltBinding ?= null
    private var listener: MessageDialogListener ?= null

    /**
     * initView overwrites these from the arguments each time it runs, so assigning them directly
     * never changes the shown text.
     */
    var leftOption: String? = null
    var rightOption: String? = null
    var dialogMessage: String? = null
    var detailMessage: String? = null

    private fun getBinding() = binding

    fun setListener(listener: MessageDialogListener?) {
        this.listener = listener
    }

    private fun onLeftClick(view: View) {
        listener?.onLeftOptionClick()
    }

    private fun onRightClick(view: View) {
        listener?.onRightOptionClick()
    }

    fun initView() {
        // requireArguments() throws IllegalStateException when the fragment was built without
        // newInstance, because the arguments are then unset.
        leftOption = requireArguments().getString("LEFT_OPTION")
        rightOption = requireArguments().getString("RIGHT_OPTION")
        dialogMessage = requireArguments().getString("DIALOG_MESSAGE")
        detailMessage = requireArguments().getString("DETAIL_MESSAGE")

        getBinding()?.tvMessage?.text = dialogMessage
        // TextUtils.isEmpty treats null and "" the same, so a missing detail hides the line
        // instead of showing blank space.
        if (TextUtils.isEmpty(detailMessage)) {
            getBinding()?.tvDetail?.hide()
        } else {
            getBinding()?.tvDetail?.show()
            getBinding()?.tvDetail?.text = detailMessage
        }
        getBinding()?.tvLeftOption?.setOnClickListener(::onLeftClick)
        getBinding()?.tvRightOption?.setOnClickListener(::onRightClick)
        getBinding()?.tvLeftOption?.text = leftOption
        getBinding()?.tvRightOption?.text = rightOption
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        binding = DialogTwoOptionAltBinding.inflate(inflater, container, false)
        initView()
        // The safe call on dialog covers the case where the fragment is used as a plain view and
        // has no dialog window.
        dialog?.window?.setBackgroundDrawableResource(R.drawable.shape_rectangle_filled_white_outline_r16)
        return getBinding()?.root
    }

    companion object Factory {
        fun newInstance(
            leftOption: String?,
            rightOption: String?,
            dialogMessage: String?,
            detailMessage: String?
        ): TwoOptionAltDialog {
            val args = Bundle()
            args.putString("LEFT_OPTION", leftOption)
            args.putString("RIGHT_OPTION", rightOption)
            args.putString("DIALOG_MESSAGE", dialogMessage)
            args.putString("DETAIL_MESSAGE", detailMessage)

            // The texts live in arguments, which the fragment manager restores on recreation,
            // unlike the listener field.
            return TwoOptionAltDialog().apply { arguments = args }
        }
    }

}
