package popup

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import co.thor.irjez.R

/**
 * A small menu shown under [anchor] from [layoutRes]: a tap on its block item (R.id.tvBlockUser)
 * goes to [listener] with that id and closes the menu.
 */
class BlockUserPopup(layoutRes: Int, private val anchor: View, private val listener: Listener) {

    interface Listener {
        fun onClick(menuId: Int)
        fun onDismiss()
    }

    private val content: View = LayoutInflater.from(anchor.context).inflate(layoutRes, null)
    /**
     * Focusable, so the popup takes key input such as back while shown.
     */
    private val window = PopupWindow(content, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true)

    init {
        window.setOnDismissListener { listener.onDismiss() }
        // Layouts without R.id.tvBlockUser get no click handling.
        content.findViewById<View>(R.id.tvBlockUser)?.setOnClickListener {
            // PopupWindow.dismiss runs the dismiss listener, so listener.onDismiss is called
            // before onClick.
            window.dismiss()
            listener.onClick(R.id.tvBlockUser)
        }
    }

    fun <T : View> findViewById(id: Int): T? = content.findViewById(id)

    fun show() {
        // Calling show() while the menu is already showing does nothing.
        if (!window.isShowing) window.showAsDropDown(anchor)
    }

    /** Shows the menu again with its current labels. */
    fun refresh() {
        // A shown menu reports onDismiss to the listener on each refresh; a hidden one is simply
        // shown.
        window.dismiss()
        show()
    }

    fun dismiss() = window.dismiss()

    fun isShowing(): Boolean = window.isShowing
}
