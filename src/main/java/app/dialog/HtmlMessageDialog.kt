/*
 * Shows a confirm/cancel dialog with a top image, a title, a description rendered from HTML and an
 * optional info line. The constructor only stores the content. onCreate inflates the layout, looks
 * up the views, and fills and shows or hides each one from the stored values. A tap on either
 * button dismisses the dialog and then passes the constructor's requestCode to the listener, so
 * one listener can serve several dialogs.
 */
package app.dialog

import android.app.Dialog
import android.content.Context
import android.os.Build
import android.os.Bundle
import android.text.Html
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.Window
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.extensions.hasText
import app.extensions.toVisibility
import co.thor.irjez.R
import co.thor.irjez.R.id as ViewIds

/**
 * The content arguments are read only in onCreate, so changing them has no effect once the dialog
 * has been created.
 */
class HtmlMessageDialog(
    context: Context,
    private val requestCode: Int,
    private val imageResId: Int,
    private val titleText: String,
    private val descriptionText: String,
    private val btn_text: String,
    private val listner: HtmlDialogListener,
    private val showCancel: Boolean = true,
    private val can_btn_text: String = "",
    private val cancelable: Boolean = true,
    private val infoText: String? = "",
    private val showInfoIcon: Boolean = true
) : Dialog(context) {

    /**
     * These view references stay null until onCreate binds them, which is why every use goes
     * through a safe call.
     */
    private var topImage: ImageView? = null
    private var titleView: TextView? = null
    private var descriptionView: TextView? = null
    private var infoView: TextView? = null
    private var doneButton: TextView? = null
    private var cancelButton: TextView? = null


    /**
     * Dismisses before calling back, so the listener runs with this dialog already closed and may
     * open another one.
     */
    private fun onDoneClicked() {
        dismiss()
        listner.onConfirm(requestCode)
    }

    private fun onCancelClicked() {
        dismiss()
        listner.onCancel(requestCode)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This must come before setContentView, because Android rejects window features requested
        // after content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.dialog_message_image)

        topImage = findViewById(ViewIds.iv_dialog_top)
        titleView = findViewById(ViewIds.tv_dialog_title)
        descriptionView = findViewById(ViewIds.tv_dialog_description)
        infoView = findViewById(ViewIds.tv_dialog_info)
        doneButton = findViewById(ViewIds.tv_done)
        cancelButton = findViewById(ViewIds.tv_no)

        infoView?.text = infoText
        infoView?.visibility = infoText.hasText().toVisibility()

        // The 12sp size and leading blue icon are applied even when the info line is hidden for
        // having no text.
        if(showInfoIcon){
            val infoIconRes = ContextCompat.getDrawable(context,R.drawable.ic_info_blue)
            infoView?.textSize = 12f
            infoView?.setCompoundDrawablesWithIntrinsicBounds(infoIconRes,null,null,null)
        }

        // With cancel shown, the two buttons sit side by side, with done aligned to the end and
        // cancel to the start. Without it, done is centred on its own.
        if(showCancel){
            cancelButton?.visibility = View.VISIBLE
            doneButton?.gravity = Gravity.END
            cancelButton?.gravity = Gravity.START
            // An empty label, including the default, falls back to the cancel_caps string.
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
        // When the dialog is cancelable, back or outside taps close it without either listener
        // call, because no cancel listener is set.
        setCancelable(cancelable)

        topImage?.setImageResource(imageResId)
        titleView?.text = titleText
        // The title is trimmed before the check, so a whitespace-only title is hidden. The
        // description on the next line is not trimmed, so whitespace keeps it visible.
        titleView?.visibility = titleText.trim().hasText().toVisibility()
        descriptionView?.visibility= descriptionText.hasText().toVisibility()

        // API 24 and up use the explicit legacy mode. Older releases use the single-argument form,
        // which the newer overload replaces.
        descriptionView?.text = if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) Html.fromHtml(descriptionText, Html.FROM_HTML_MODE_LEGACY) else Html.fromHtml(descriptionText)

        doneButton?.text = btn_text

        doneButton?.setOnClickListener { onDoneClicked() }
        cancelButton?.setOnClickListener { onCancelClicked() }

    }


    companion object

    interface HtmlDialogListener {
        fun onConfirm(requestCode: Int)
        fun onCancel(requestCode: Int)
    }
}
