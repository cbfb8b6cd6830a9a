/*
 * Displays a message, an optional detail line and two option labels in a DialogFragment, and
 * routes each option tap to a MessageDialogListener. The dialog never closes itself on a tap. The
 * factory stores all four strings in arguments. onCreateView creates the binding before initView
 * copies those strings into the views, so the order of those two calls matters. The listener must
 * be supplied separately through setListener.
 */
package app.dialog

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import app.databinding.DialogTwoOptionBinding
import app.extensions.hide
import app.extensions.show
import app.listeners.MessageDialogListener
import co.thor.irjez.R

class TwoOptionDialog: DialogFragment() {

    /**
     * binding is null before onCreateView runs, so initView reaches the views only through safe
     * calls.
     */
    private var binding: DialogTwoOptionBinding ?= null
    private var listener: MessageDialogListener ?= null

    /**
     * These are reassigned from the bundle inside initView, so values written here beforehand are
     * replaced.
     */
    var leftOption: String? = null
    var rightOption: String? = null
    var dialogMessage: String? = null
    var detailMessage: String? = null

    private fun getBinding() = binding

    private fun onLeftClick(view: View) {
        listener?.onLeftOptionClick()
    }

    private fun onRightClick(view: View) {
        listener?.onRightOptionClick()
    }

    fun initView() {
        // requireArguments() throws IllegalStateException if the instance was created without
        // newInstance.
        leftOption = requireArguments().getString("LEFT_OPTION")
        rightOption = requireArguments().getString("RIGHT_OPTION")
        dialogMessage = requireArguments().getString("DIALOG_MESSAGE")
        detailMessage = requireArguments().getString("DETAIL_MESSAGE")

        getBinding()?.tvMessage?.text = dialogMessage
        // A null or empty detail string both hide tvDetail. Any other value shows it and sets its
        // text.
        if (TextUtils.isEmpty(detailMessage)) {
            getBinding()?.tvDetail?.hide()
        } else {
            getBinding()?.tvDetail?.show()
            getBinding()?.tvDetail?.text = detailMessage
        }
        // The handlers only forward to the listener, so a tap before setListener does nothing.
        getBinding()?.tvLeftOption?.setOnClickListener(::onLeftClick)
        getBinding()?.tvRightOption?.setOnClickListener(::onRightClick)
        getBinding()?.tvLeftOption?.text = leftOption
        getBinding()?.tvRightOption?.text = rightOption
    }

    fun setListener(listener: MessageDialogListener?) {
        this.listener = listener
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        binding = DialogTwoOptionBinding.inflate(inflater, container, false)
        initView()
        // dialog is null when the fragment is added as an ordinary view, and the safe call then
        // skips the background.
        dialog?.window?.setBackgroundDrawableResource(R.drawable.shape_rectangle_filled_white_outline_r16)
        return getBinding()?.root
    }

    /** The listener under the name the live class's people list uses. */
    interface Listener : MessageDialogListener

    companion object Factory {
        fun newInstance(
            leftOption: String?,
            rightOption: String?,
            dialogMessage: String?,
            detailMessage: String?
        ): TwoOptionDialog {
            val args = Bundle()
            args.putString("LEFT_OPTION", leftOption)
            args.putString("RIGHT_OPTION", rightOption)
            args.putString("DIALOG_MESSAGE", dialogMessage)
            args.putString("DETAIL_MESSAGE", detailMessage)

            // The arguments are kept by the fragment framework across recreation, but the listener
            // field is not.
            return TwoOptionDialog().apply { arguments = args }
        }
    }

}
