/*
 * Bottom sheet for an APK install step that shows a title, a description, optional HTML help and
 * an animation. Button and back-key events are routed to an ApkInstallListener. Parameters arrive
 * through setParams, which newInstance calls, and that call also sets ready. onCreateView then
 * binds the stored values. The canDismiss value of dismissMode decides whether the done button
 * shows, whether outside taps cancel the sheet and whether back closes it, and the sheet stays
 * expanded and not draggable.
 */
package app.install

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import app.databinding.ApkInstallBottomSheetBinding
import app.extensions.canDismiss
import app.extensions.isFalse
import app.extensions.toVisibility
import app.text.HtmlFormatter
import co.thor.irjez.R
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import install.ApkInstallListener

class ApkInstallSheet : BottomSheetDialogFragment() {

    private var title: String ?= null
    private var description: String ?= null
    private var detail: String ?= null
    private var animationRes = R.raw.apk_install_only
    private var dismissMode = 0
    private var allowSettings = false
    private var listener: ApkInstallListener ?= null
    /**
     * Only setParams sets ready. The fields are plain members, so a recreated instance starts with
     * defaults and ready false.
     */
    private var ready = false

    /**
     * updateButtons called before onCreateView throws UninitializedPropertyAccessException because
     * binding is still unassigned.
     */
    private lateinit var binding: ApkInstallBottomSheetBinding

    fun dismissSheet() {
        dismiss()
    }

    fun setParams(title: String?, description: String?, detail: String?, animationRes: Int, listener: ApkInstallListener?, dismissMode: Int, allowSettings: Boolean) {
        this.title = title
        this.description = description
        this.detail = detail
        this.animationRes = animationRes
        this.listener = listener
        this.dismissMode = dismissMode
        this.allowSettings = allowSettings
        ready = true
    }

    fun updateButtons(enable: Boolean) {
        // Worked: enable true gives 0.5 + 0.5 * 1 = 1.0, and false gives 0.5, so disabled buttons
        // are drawn half transparent. btnDone is left unchanged.
        val alpha = 0.5f + 0.5f * (if (enable) 1f else 0f)
        binding.btnCancel.isEnabled = enable
        binding.btnClose.isEnabled = enable
        binding.btnClose.alpha = alpha
        binding.btnCancel.alpha = alpha
    }

    private fun bindContent() {
        // The sheet was created without its parameters
        if (ready.isFalse()) {
            dismissSheet()
        }
        // No return follows the dismiss call, so the views are still filled from whatever the
        // fields currently hold.
        with(binding) {
            tvTitle.text = title
            tvDetail.text = description
            // A null detail hides the help view. A non-null detail is rendered through
            // HtmlFormatter.fromHtml with flag 0.
            detail?.let {
                tvHelp.text = HtmlFormatter.fromHtml(it, 0)
            } ?: run {
                tvHelp.visibility = View.GONE
            }
            ivAnimation.setAnimation(animationRes)
            // btnClose and btnCancel both report onActionClick, and only btnDone and the back key
            // report onCloseClick.
            btnClose.setOnClickListener(::onFirstButtonClick)
            btnCancel.setOnClickListener(::onSecondButtonClick)
            btnDone.setOnClickListener(::onConfirmClick)
            btnDone.visibility = dismissMode.canDismiss.toVisibility()
            // With allowSettings the cancel button gets the settings label. Otherwise it keeps its
            // text and gains a start-side download icon.
            if (allowSettings) {
                btnCancel.text = getString(R.string.allow_in_settings)
            } else {
                btnCancel.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_arrow_down_circle_download, 0,0,0)
            }
        }
    }

    private fun onDialogKey(di: DialogInterface, keyCode: Int, event: KeyEvent): Boolean {
        // Acting only on ACTION_UP handles each back press once. Every other key and every
        // non-dismissable back press is still consumed by the true below and does nothing.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_UP && dismissMode.canDismiss) {
            listener?.onCloseClick()
            dismissSheet()
        }

        return true
    }

    private fun onFirstButtonClick(view: View) {
        listener?.onActionClick()
    }

    private fun onSecondButtonClick(view: View) {
        listener?.onActionClick()
    }

    private fun onConfirmClick(view: View) {
        listener?.onCloseClick()
        dismissSheet()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return BottomSheetDialog(requireContext(), theme).apply {
            // Turning cancel off removes the framework's own back handling, and onDialogKey takes
            // that over.
            setCancelable(false)
            setOnKeyListener(::onDialogKey)
            // dismissMode is read here, when the dialog is created, so setParams has to run before
            // the sheet is shown.
            setCanceledOnTouchOutside(dismissMode.canDismiss)
            behavior.isDraggable = false
            behavior.state = BottomSheetBehavior.STATE_EXPANDED
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = ApkInstallBottomSheetBinding.inflate(inflater, container, false)
        bindContent()
        return binding.root
    }

    fun showSafely(tag: String, context: FragmentActivity) {
        with(context.supportFragmentManager) {
            // Any fragment already registered under the tag is removed first, with state loss
            // allowed, so this sheet replaces the older one.
            findFragmentByTag(tag)?.let { fragment -> beginTransaction().remove(fragment).commitAllowingStateLoss() }
            show(this, tag)
        }
    }

    companion object Factory {
        /**
         * Creating the sheet here guarantees setParams has run, so bindContent sees ready as true.
         */
        fun newInstance(title: String, descriptionInfo: String, detail: String?, animationRes: Int, listener: ApkInstallListener?, dismissMode: Int, allowSettings: Boolean): ApkInstallSheet {
            return ApkInstallSheet().apply {
                setParams(title, descriptionInfo, detail, animationRes, listener, dismissMode, allowSettings)
            }
        }
    }
}
