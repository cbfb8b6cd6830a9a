/*
 * Shows a plain-text message dialog with a top image, a title, a description and an optional info
 * line. It offers done, cancel and an optional close icon. The primary constructor stores the
 * content, the secondary constructor adds the close-icon flag and the info text, and onCreate
 * binds the views and sets their text and visibility. Done reports onConfirm, while cancel and the
 * close icon both report onCancel; each first dismisses and then passes the given requestCode.
 */
package app.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.Window
import android.widget.ImageView
import android.widget.TextView
import app.extensions.hasText
import app.extensions.toVisibility
import co.thor.irjez.R
import co.thor.irjez.R.id as ViewIds

class ImageMessageDialog (
    context: Context,
    private val requestCode: Int,
    private val imageResId:Int,
    private val titleText: String,
    private val descriptionText : String,
    private val btn_text : String,
    private val listner: ImageDialogListener,
    private val showCancel : Boolean = true,
    private val can_btn_text : String = "",
    private val cancelable : Boolean = true
) : Dialog(context) {

    private var topImage: ImageView? = null
    private var titleView: TextView? = null
    private var descriptionView: TextView? = null
    private var infoView: TextView? = null
    private var doneButton: TextView? = null
    private var cancelButton: TextView? = null
    private var closeButton: ImageView? = null

    /**
     * Only the secondary constructor sets these. Through the primary one, the close icon stays
     * hidden and the info text stays empty, so its view is hidden too.
     */
    private var showClose : Boolean = false
    private var infoText : String = ""

    /**
     * Runs the primary constructor first and then overwrites the two defaults, so onCreate sees
     * the values passed here.
     */
    constructor(
        context: Context,
        requestCode: Int,
        imageResId: Int,
        titleText: String,
        descriptionText: String,
        btn_text: String,
        listner: ImageDialogListener,
        showCancel: Boolean = true,
        can_btn_text: String = "",
        cancelable: Boolean = true,
        showClose: Boolean = false,
        infoText: String = ""
    ) : this(context, requestCode, imageResId, titleText, descriptionText, btn_text, listner, showCancel, can_btn_text, cancelable) {
        this.showClose = showClose
        this.infoText = infoText
    }


    private fun onDoneClicked() {
        dismiss()
        listner.onConfirm(requestCode)
    }

    /**
     * This has the same outcome as the cancel button, so the listener cannot tell the two apart.
     */
    private fun onCloseClicked(){
        dismiss()
        listner.onCancel(requestCode)
    }
    private fun onCancelClicked() {
        dismiss()
        listner.onCancel(requestCode)
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.dialog_message_image)

        topImage = findViewById(ViewIds.iv_dialog_top)
        titleView = findViewById(ViewIds.tv_dialog_title)
        descriptionView = findViewById(ViewIds.tv_dialog_description)
        infoView = findViewById(ViewIds.tv_dialog_info)
        doneButton = findViewById(ViewIds.tv_done)
        cancelButton = findViewById(ViewIds.tv_no)
        closeButton = findViewById(ViewIds.ic_close_dialog)

        // Visibility comes from the flag alone, and the icon's click listener is attached either
        // way.
        closeButton?.visibility = showClose.toVisibility()
        // With cancel shown, done is aligned to the end and cancel to the start. When cancel is
        // off, done is centred on its own.
        if(showCancel){
            cancelButton?.visibility = View.VISIBLE
            doneButton?.gravity = Gravity.END
            cancelButton?.gravity = Gravity.START
            // An empty cancel label, the default, falls back to the cancel_caps string.
            if(!TextUtils.isEmpty(can_btn_text)){
                cancelButton?.text = can_btn_text
            }else{
                cancelButton?.text = context.getString(R.string.cancel_caps)
            }

        }else{
            cancelButton?.visibility = View.GONE
            doneButton?.gravity = Gravity.CENTER_HORIZONTAL

        }

        window?.setBackgroundDrawableResource(android.R.color.transparent)
        // Closing through back or an outside tap calls neither listener method.
        setCancelable(cancelable)

        topImage?.setImageResource(imageResId)
        titleView?.text = titleText
        titleView?.visibility = titleText.trim().hasText().toVisibility()
        // The description is shown as plain text, not HTML. Title, description and info are each
        // trimmed before the emptiness check, so whitespace-only text hides its view.
        descriptionView?.text = descriptionText
        descriptionView?.visibility = descriptionText.trim().hasText().toVisibility()
        infoView?.text = infoText
        infoView?.visibility = infoText.trim().hasText().toVisibility()
        doneButton?.text = btn_text

        doneButton?.setOnClickListener { onDoneClicked() }
        closeButton?.setOnClickListener { onCloseClicked() }
        cancelButton?.setOnClickListener { onCancelClicked() }

    }


    companion object

    /**
     * Both methods receive the requestCode given to the constructor.
     */
    interface ImageDialogListener {
        fun onConfirm(requestCode: Int)
        fun onCancel(requestCode: Int)
    }
}
