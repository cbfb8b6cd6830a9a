/*
 * Shows a dialog that the user cannot cancel, with a headline and a detail message. newInstance
 * stores both strings in the arguments bundle under fixed keys. onCreateView inflates the layout
 * and copies the strings into the two text views, and setMessages can later replace them on the
 * live view.
 */
package app.livestream

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import app.databinding.DialogMessageBinding
import co.thor.irjez.R

class MessageDialogFragment : DialogFragment() {

    private var _binding: DialogMessageBinding? = null
    private val binding get() = _binding!!
    private val tag = MessageDialogFragment::class.java.simpleName

    companion object {
        fun newInstance(dialogMessage: String, detailMessage: String): MessageDialogFragment {
            val bundle = Bundle()
            bundle.putString("DIALOG_MESSAGE", dialogMessage)
            bundle.putString("DETAIL_MESSAGE", detailMessage)

            val messageDialogFragment = MessageDialogFragment()
            messageDialogFragment.arguments = bundle
            return messageDialogFragment
        }
    }


    private fun bindMessages(dialogMessage: String, detailMessage: String) {
        binding.tvDialogMessage.text = dialogMessage
        binding.tvDetailMessage.text = detailMessage
    }

    /**
     * Overwrites both texts in place. Call it only between onCreateView and onDestroy: outside
     * that window _binding is null and the binding getter's !! throws.
     */
    fun setMessages(dialogMessage: String, detailMessage: String) {
        bindMessages(dialogMessage, detailMessage)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = DialogMessageBinding.inflate(inflater, container, false)
        // requireArguments throws if the fragment was built without newInstance's bundle. A key
        // that is absent gives null, which toString turns into the text "null".
        bindMessages(requireArguments().getString("DIALOG_MESSAGE").toString(), requireArguments().getString("DETAIL_MESSAGE").toString())
        dialog?.window?.setBackgroundDrawableResource(R.drawable.shape_rectangle_filled_white_outline_r30)
        return binding.root
    }

    override fun onDestroy() {
        super.onDestroy()
        _binding = null
    }

    override fun onStart() {
        super.onStart()
        // Turned off on the dialog in onStart, so back presses and taps outside do not close it;
        // it closes only when dismissed in code.
        dialog?.setCancelable(false)
    }
}
