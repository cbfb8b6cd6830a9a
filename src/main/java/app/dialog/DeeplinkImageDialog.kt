/*
 * Shows a non-cancelable popup whose picture is loaded from the given model's paramOne and whose
 * tap target is parsed from its comma-separated paramTwo. onCreate builds a second DeeplinkModel
 * from those parts and hands it to the image's click listener. That listener starts the built
 * intent and then dismisses, while the close icon only dismisses.
 */
package app.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.Window
import android.widget.ImageView
import app.util.DeeplinkNavigator
import app.util.ViewUtils
import co.classplus.app.data.model.common.deeplink.DeeplinkModel
import co.thor.irjez.R

class DeeplinkImageDialog(context: Context, var deeplink: DeeplinkModel?) : Dialog(context) {

    private var imageView: ImageView? = null
    private var closeView: ImageView? = null

    private fun onImageClick(intentDeeplinkModel: DeeplinkModel, view: View) {
        // The skip is decided by the outer deeplink's screen, not by the parsed model, so a
        // help-chat popup closes without navigating anywhere.
        if (deeplink?.screen != "SCREEN_HELP_CHAT")
            context.startActivity(DeeplinkNavigator.buildDeeplinkIntent(context, intentDeeplinkModel))
        dismiss()
    }

    private fun onCloseClick(view: View) { dismiss() }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.dialog_fragment_image)
        imageView = findViewById(R.id.iv_dialog)
        closeView = findViewById(R.id.iv_close)
        window?.setBackgroundDrawableResource(android.R.color.transparent)
        ViewUtils.loadImage(imageView, deeplink?.paramOne, R.drawable.image_placeholder)
        // With cancel turned off, the back key cannot close the popup, so only the two click
        // handlers close it.
        setCancelable(false)

        val deeplinkModel = DeeplinkModel()
        val params = deeplink?.paramTwo?.split(",")
        // Example: paramTwo "A,B" gives screen A and paramOne B. A null paramTwo, or four or more
        // parts, matches no branch and leaves the model at its defaults.
        when(params?.size) {
            1 -> { deeplinkModel.screen = params[0] }
            2 -> {
                deeplinkModel.screen = params[0]
                deeplinkModel.paramOne = params[1]
            }
            3 -> {
                deeplinkModel.screen = params[0]
                deeplinkModel.paramOne = params[1]
                deeplinkModel.paramTwo = params[2]
            }
        }
        imageView?.setOnClickListener { onImageClick(deeplinkModel, it) }
        closeView?.setOnClickListener(::onCloseClick)
    }
}
