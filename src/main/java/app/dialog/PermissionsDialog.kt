/*
 * Presents a titled permission list in a RecyclerView with accept and dismiss controls, and
 * reports the choice to an optional PermissionsListener before closing. Constructor values are
 * only stored, and onCreate applies them to the inflated views. @JvmOverloads lets Java callers
 * omit trailing arguments.
 */
package app.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.Window
import android.widget.Button
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import co.classplus.app.data.model.base.Permissions
import co.thor.irjez.R

class PermissionsDialog @JvmOverloads constructor(context: Context,
                        private var titleText: String = "",
                        private var permissions: ArrayList<Permissions>? = ArrayList(),
                        private var listener: PermissionsListener? = null,
                        private val cancelable: Boolean = true
) : Dialog(context) {

    private var title: TextView? = null
    private var dismiss: TextView? = null
    private var accept: Button? = null
    private var permissionsList: RecyclerView? = null

    /**
     * The listener is called before dismiss(). Without a listener, either button only closes the
     * dialog.
     */
    private fun onDismissClick(view: View) {
        listener?.onDismiss()
        dismiss()
    }

    private fun onAcceptClick(view: View) {
        listener?.onAccept()
        dismiss()
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.dialog_fragment_permmsions)
        title = findViewById(R.id.tv_title)
        dismiss = findViewById(R.id.tv_dismiss)
        accept = findViewById(R.id.btn_accept)
        permissionsList = findViewById(R.id.rv_permission)
        window?.setBackgroundDrawableResource(android.R.color.transparent)
        // cancelable defaults to true, so a back press can close the dialog without calling
        // onAccept or onDismiss unless the caller passes false.
        setCancelable(cancelable)

        title?.text = titleText
        permissionsList?.apply {
            layoutManager = LinearLayoutManager(context)
            // permissions is nullable and is passed to the adapter unchanged, including null.
            adapter = PermissionsAdapter(permissions)
        }

        dismiss?.setOnClickListener(::onDismissClick)
        accept?.setOnClickListener(::onAcceptClick)
    }

    /**
     * Only the two buttons invoke these callbacks, and a cancel by back press calls neither.
     */
    interface PermissionsListener {
        fun onAccept()
        fun onDismiss()
    }

}
