/*
 * Builds a share sheet from AppSharingData: the constructor inflates the layout and bindContent
 * fills it with either a single main image or one of three templates, then wires up to three
 * action buttons. Each button logs an analytics event, renders the card view cvContent into a
 * bitmap through captureView, and then saves it to a download folder or sends it with an
 * ACTION_SEND intent. Sharing depends on call order: saveImageToCache writes a fixed cache file
 * before getCachedImageUri builds a FileProvider URI for that same path. The callback supplies
 * permission checks, toasts and organization details, and bindContent writes those details into
 * the shared templateData before any template is bound.
 */
package app.obtelor

import android.Manifest
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.net.Uri
import android.view.View
import android.widget.ImageView
import android.widget.Toast
import androidx.core.content.FileProvider
import analytics.Analytics
import app.common.PermissionsAware
import app.databinding.ShareBottomSheetBinding
import app.extensions.show
import app.util.AppUtils
import app.util.AttachmentHelper
import app.util.DeeplinkNavigator
import app.util.ViewUtils
import app.util.Logger2
import co.classplus.app.data.model.common.deeplink.DeeplinkModel
import co.classplus.app.ui.common.appSharability.data.AppSharingData
import co.classplus.app.ui.common.appSharability.data.TemplateData
import co.thor.irjez.R
import com.bumptech.glide.Glide
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import java.io.File
import java.io.FileOutputStream
import java.io.IOException

/**
 * Built only through factory.create, since the constructor is private; all layout binding happens
 * during construction, before the dialog is shown.
 */
class ObtelorBottomSheet : BottomSheetDialog {

    /**
     * View binding inflated in the constructor; every handler reads and renders views through it.
     */
    private var binding: ShareBottomSheetBinding
    private val sharingData: AppSharingData
    /**
     * Host that reports permission state, shows toasts, requests permissions and supplies
     * organization details for bindContent.
     */
    private val callback: PermissionsAware

    companion object factory {
        fun create(context: Context, appSharingData: AppSharingData, callback: PermissionsAware): ObtelorBottomSheet {
            return ObtelorBottomSheet(context, appSharingData, callback)
        }
    }

    /**
     * Order matters here: the binding must be inflated and set as content before bindContent,
     * which reads and changes its views and layout params.
     */
    private constructor(context: Context, appSharingData: AppSharingData, callback: PermissionsAware) : super(context) {
        sharingData = appSharingData
        this.callback = callback
        binding = ShareBottomSheetBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.ivClose.setOnClickListener {
            onCloseClicked(it)
        }
        bindContent()
    }

    private fun onCloseClicked(view: View) {
        dismiss()
    }

    /**
     * downloadImage renders the card before dismiss is called. The deeplink is opened after the
     * sheet closes; DeeplinkModel is built with no arguments here.
     */
    private fun onDownloadClicked(view: View) {
        trackEvent("obtelor_download_image_click")
        val deeplinkModel = DeeplinkModel()
        downloadImage()
        dismiss()
        deeplinkModel?.let {
            DeeplinkNavigator.openDeeplink(context, it)
        }
    }

    /**
     * The analytics path is chosen by featureName: "SHARE_VIDEO_ACTION" sends only the supplied
     * video params, and any other value sends the standard event map. The sheet closes only when a
     * URI was obtained, so it stays open if none is returned.
     */
    private fun onShareClicked(view: View) {
        if (sharingData?.analyticsData?.featureName == "SHARE_VIDEO_ACTION") {
            trackVideoEvent("obtelor_share_via_other_app_video_click")
        } else {
            trackEvent("obtelor_share_via_other_apps_click")
        }
        saveImageToCache()
        val imageUri = getCachedImageUri()
        imageUri?.let {
            shareWithChooser(it, sharingData.shareText)
            dismiss()
        }
    }

    /**
     * Follows the same steps as onShareClicked but sends the intent to a fixed package. The
     * deeplink is opened whether or not the URI was obtained.
     */
    private fun onWhatsAppClicked(view: View) {
        if (sharingData?.analyticsData?.featureName == "SHARE_VIDEO_ACTION") {
            trackVideoEvent("obtelor_share_on_whatsapp_video_click")
        } else {
            trackEvent("obtelor_share_on_whatsapp_click")
        }
        saveImageToCache()
        val deeplinkModel = DeeplinkModel()
        val imageUri =  getCachedImageUri()
        imageUri?.let {
            shareToWhatsApp(it, sharingData.shareText)
            dismiss()
        }

        deeplinkModel?.let {
            DeeplinkNavigator.openDeeplink(context, it)
        }
    }

    /**
     * width and height are in dp and are only applied when both are positive. Otherwise the view
     * keeps its last measured size, and any measured side of 0 falls back to 420 px. For example,
     * a view measured at 0 by 300 gives a 420 by 300 bitmap.
     */
    private fun captureView(view: View, width: Int = 0, height: Int = 0): Bitmap {
        if (width > 0 && height > 0) {
            view.measure(
                View.MeasureSpec.makeMeasureSpec(ViewUtils.dpToPx(width), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(ViewUtils.dpToPx(height), View.MeasureSpec.EXACTLY)
            )
        }
        // Lays the view out at the origin so drawing into the bitmap's canvas starts at its
        // top-left corner.
        view.layout(0, 0, view.measuredWidth, view.measuredHeight)
        val bitmap = Bitmap.createBitmap(
            if (view.measuredWidth > 0) view.measuredWidth else 420,
            if (view.measuredHeight > 0) view.measuredHeight else 420,
            Bitmap.Config.ARGB_8888
        )
        val canvas = Canvas(bitmap)
        // The background is painted onto the canvas first and the view's own drawing goes on top
        // of it.
        if (view.background != null) {
            view.background.draw(canvas)
        }
        view.draw(canvas)
        return bitmap
    }

    /**
     * Without write permission, nothing is saved; the callback is asked to request it with request
     * code 345, and the user has to tap again after granting. With permission, the file name is
     * the current time in milliseconds plus ".png". The "downloading" toast appears even if
     * getDownloadDirectory returns null, in which case nothing is written and no completion toast
     * follows.
     */
    private fun downloadImage() {
        if (callback?.hasPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == true) {
            callback?.showToast(context.getString(R.string.downloading))
            try {
                val directory = AttachmentHelper.getDownloadDirectory(context)
                if (directory != null) {
                    val mImgPath = directory.absolutePath + File.separator + System.currentTimeMillis() + ".png"
                    val fOut = FileOutputStream(mImgPath)
                    // For PNG the quality argument of 100 is ignored, because the format is
                    // lossless.
                    captureView(binding.cvContent).compress(Bitmap.CompressFormat.PNG, 100, fOut)
                    fOut.close()

                    callback?.showToast(context.getString(R.string.download_completed))

                    val file = File(mImgPath)
                    // Asks the media scanner to index the new file so gallery apps can list it.
                    val intent = Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE)
                    intent.data = Uri.fromFile(file)
                    context.sendBroadcast(intent)
                }
            } catch (e: IOException) {
                // Only IOException is caught here; other exceptions thrown while writing the file
                // propagate to the click handler.
                e.printStackTrace()
                callback?.showToast(context.getString(R.string.download_failed))
            }
        } else {
            callback?.requestPermissions(345, *callback.getPermissionRequests(Manifest.permission.WRITE_EXTERNAL_STORAGE))
        }
    }

    /**
     * Points at the same cache path that saveImageToCache writes. FileProvider.getUriForFile
     * throws IllegalArgumentException if the provider configured for this authority does not cover
     * that path.
     */
    private fun getCachedImageUri(): Uri? {
        val imagePath = File(context.cacheDir, ".")
        val newFile = File(imagePath, "image.png")
        return FileProvider.getUriForFile(context, context.resources.getString(R.string.classplus_provider_authority), newFile)
    }

    /**
     * Returns -1 when no tutor id has been stored under this key.
     */
    private fun getTutorId(context: Context): Int {
        val prefs = context.getSharedPreferences("classplus_pref", Context.MODE_PRIVATE)
        return prefs.getInt("PREF_KEY_CURRENT_TUTOR_ID", -1)
    }

    /**
     * A null URL leaves the ImageView unchanged; Glide loads the image asynchronously into the
     * view.
     */
    private fun loadImage(view: ImageView, url: String?) {
        if (url !=null) {
            Glide.with(context).load(url).into(view)
        }
    }

    /**
     * The org icon and name are copied into templateData before a template is bound, so the
     * templates can read them. A non-null mainImageUrl takes precedence and no template is shown.
     * Otherwise templateType picks one of three binders, and any other value, including a null
     * templateData, shows a toast and leaves the content area empty.
     */
    private fun bindContent() {
        val organizationDetails = callback?.getOrganizationDetails()
        sharingData.templateData?.appIconUrl = organizationDetails?.appIconUrl
        sharingData.templateData?.orgName = organizationDetails?.orgName
        sharingData.textColor?.let {
            // Color.parseColor throws IllegalArgumentException for strings it cannot parse, such
            // as names it does not know or a missing '#'.
            binding.tvLabel.setTextColor(Color.parseColor(it))
            binding.tvHint.setTextColor(Color.parseColor(it))
        }
        if (sharingData.mainImageUrl != null) {
            binding.ivMainContentImage.show()
            val layoutParams = binding.ivMainContentImage.layoutParams
            // mainImageSize sets both dimensions to the same value, so the image is square. When
            // it is null, each side keeps its value from the layout.
            layoutParams.height = sharingData.mainImageSize?.toInt() ?: layoutParams.height
            layoutParams.width = sharingData.mainImageSize?.toInt() ?: layoutParams.width
            loadImage(binding.ivMainContentImage, sharingData.mainImageUrl)
        } else {
            when (sharingData.templateData?.templateType) {
                "template_type_1" -> bindTemplateType1(sharingData?.templateData!!)
                "template_type_2" -> bindTemplateType2(sharingData?.templateData!!)
                "template_type_3" -> bindTemplateType3(sharingData?.templateData!!)
                else -> {
                    Toast.makeText(context, context.getString(R.string.not_a_valid_template), Toast.LENGTH_SHORT).show()
                }
            }
        }

        sharingData.title?.let {
            binding.tvTitle.show()
            binding.tvTitle.setText(it)
        }

        sharingData.description?.let {
            binding.tvDescription.show()
            binding.tvDescription.setText(it)
        }

        // cta1 is the WhatsApp button, cta2 is the download button and cta3 is the generic share
        // button. A button stays in its layout state unless its data is present.
        sharingData.cta1?.let {
            binding.cta1.show()
            binding.tvWhatsApp.setText(it.text)
            binding.tvWhatsApp.setTextColor(Color.parseColor(it.textColor))
            loadImage(binding.ivWhatsAppIcon, it.iconUrl)
            applyCtaColors(binding.cta1, it.bgColor, it.strokeColor)
            binding.cta1.setOnClickListener { view ->
                onWhatsAppClicked(view)
            }
        }


        sharingData.cta2?.let {
            binding.cta2.show()
            binding.tvDownload.setText(it.text)
            binding.tvDownload.setTextColor(Color.parseColor(it.textColor))
            loadImage(binding.ivDownloadIcon, it.iconUrl)
            applyCtaColors(binding.cta2, it.bgColor, it.strokeColor)
            binding.cta2.setOnClickListener {view ->
                onDownloadClicked(view)
            }
        }

        sharingData.cta3?.let {
            binding.cta3.show()
            loadImage(binding.ivShare, it.iconUrl)
            applyCtaColors(binding.cta3, it.bgColor, it.strokeColor)
            if (it.text != null) {
                binding.tvShare.show()
                binding.tvShare.setText(it.text)
                // When the share button has a label and there is no download button, its width is
                // set to 0 in place. Because this runs before the sheet is shown, the change takes
                // effect at the first layout pass.
                if (sharingData.cta2 == null) {
                    val layoutParams = binding.cta3.layoutParams
                    layoutParams.width = 0
                }
            }
            it.textColor?.let {
                binding.tvShare.setTextColor(Color.parseColor(it))
            }
            binding.cta3.setOnClickListener { view ->
                onShareClicked(view)
            }
        }
    }

    override fun onStart() {
        super.onStart()
        // Open the sheet fully expanded instead of collapsed
        if (behavior.state == BottomSheetBehavior.STATE_COLLAPSED) {
            behavior.state = BottomSheetBehavior.STATE_EXPANDED
        }
    }

    /**
     * Sends the feature name, achievedNumber parsed as an Int, a fixed screen name and the stored
     * tutor id. For example, " 95 " becomes 95, while "95%" throws NumberFormatException; that
     * exception is caught and logged, so the whole event is dropped.
     */
    private fun trackEvent(eventName: String) {
        try {
            val analyticsMap = hashMapOf<String, Any>()
            sharingData?.analyticsData?.featureName?.let { analyticsMap["feature_name"] = it }
            sharingData?.templateData?.achievedNumber?.let { analyticsMap["achieved_number"] = it.trim().toInt() }
            analyticsMap["screen_name"] = "home"
            analyticsMap["tutor_id"] = getTutorId(context)
            Analytics.trackEvent(eventName, analyticsMap, context)
        } catch (e: Exception) {
            Logger2.logError(e)
        }
    }

    /**
     * Forwards the supplied params unchanged. Unlike trackEvent, it adds no screen name or tutor
     * id.
     */
    private fun trackVideoEvent(event: String) {
        try {
            val analyticsMap = hashMapOf<String, Any>()
            sharingData?.analyticsData?.params?.let {
                analyticsMap.putAll(it)
            }
            Analytics.trackEvent(event, analyticsMap, context)
        } catch (e: Exception) {
            Logger2.logError(e)
        }
    }

    /**
     * Overwrites the single image.png on every call. An IOException is only printed, so the share
     * that follows may send an older file or a missing one.
     */
    private fun saveImageToCache() {
        try {
            val imagePath = File(context.cacheDir, ".")
            imagePath.mkdirs()
            val fOut = FileOutputStream("$imagePath/image.png")
            captureView(binding.cvContent).compress(Bitmap.CompressFormat.PNG, 100, fOut)
            fOut.close()
        } catch (e: IOException) {
            e.printStackTrace()
        }
    }

    /**
     * mutate() gives this view its own drawable state, so recoloring it does not change other
     * views that share the same background. The background must be a GradientDrawable for the cast
     * to succeed. The stroke width is 1 px.
     */
    private fun applyCtaColors(view: View, bgColor: String?, strokeColor: String?) {
        val drawable = view.background.mutate() as GradientDrawable
        bgColor?.let {
            drawable.setColor(Color.parseColor(it))
        }
        strokeColor?.let {
            drawable.setStroke(1, Color.parseColor(it))
        }
    }

    /**
     * FLAG_GRANT_READ_URI_PERMISSION lets the receiving app read the FileProvider URI. If the
     * target app is not installed, the fallback shares only the text and drops the image.
     */
    private fun shareToWhatsApp(imageUri: Uri, text: String?) {
        val intent = Intent()
        intent.action = Intent.ACTION_SEND
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        intent.setDataAndType(imageUri, context.contentResolver.getType(imageUri))
        intent.putExtra(Intent.EXTRA_STREAM, imageUri)
        intent.putExtra(Intent.EXTRA_TEXT, text)
        intent.setPackage("com.whatsapp")
        try {
            context.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            AppUtils.getInstance().shareMessage(text, context)
        }
    }

    /**
     * Wrapping the intent in a chooser lets the user pick any app that accepts ACTION_SEND.
     */
    private fun shareWithChooser(imageUri: Uri, text: String?) {
        val intent = Intent()
        intent.action = Intent.ACTION_SEND
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        intent.setDataAndType(imageUri, context.contentResolver.getType(imageUri))
        intent.putExtra(Intent.EXTRA_STREAM, imageUri)
        intent.putExtra(Intent.EXTRA_TEXT, text)
        context.startActivity(Intent.createChooser(intent, context.getString(R.string.choose_app)))
    }

    private fun bindTemplateType3(templateData: TemplateData) {
        binding.clTemplateType3.show()
        templateData.bgImage?.let {
            loadImage(binding.bgImageType3, templateData?.bgImage)
        }

        templateData.textColor?.let {
            binding.tvTitleType3.setTextColor(Color.parseColor(it))
            binding.tvLine2Type3.setTextColor(Color.parseColor(it))
            binding.tvLine4Type3.setTextColor(Color.parseColor(it))
        }

        templateData.achievedNumber?.let {
            binding.tvAchievedNumberType3.setText(it)
        }

        templateData.title?.let {
            binding.tvTitleType3.setText(it)
        }

        templateData.line1?.let {
            binding.tvLine1Type3.setText(it)
        }

        templateData.line2?.let {
            binding.tvLine2Type3.setText(it)
        }

        templateData.line3?.let {
            binding.tvLine3Type3.setText(it)
        }

        templateData.line4?.let {
            binding.tvLine4Type3.setText(it)
        }

        templateData.footer?.let {
            binding.tvFooterType3.setText(it)
        }

        templateData.label?.let {
            binding.tvLabelType3.setText(it)
        }

        templateData.hint?.let {
            binding.tvHintType3.setText(it)
        }

        templateData.logoUrl?.let {
            loadImage(binding.ivLogoType3, templateData?.logoUrl)
        }
    }

    /**
     * Template 2 adds a front image layered over the background, and its textColor applies to both
     * the achieved number and the title.
     */
    private fun bindTemplateType2(templateData: TemplateData) {
        binding.clTemplateType2.show()
        templateData.bgImage?.let {
            loadImage(binding.bgImageType2, templateData?.bgImage)
        }

        templateData.frontImage?.let {
            loadImage(binding.frontImageType2, templateData?.frontImage)
        }

        templateData.textColor?.let {
            binding.tvAchievedNumberType2.setTextColor(Color.parseColor(it))
            binding.tvTitleType2.setTextColor(Color.parseColor(it))
        }

        templateData.achievedNumber?.let {
            binding.tvAchievedNumberType2.setText(it)
        }

        templateData.title?.let {
            binding.tvTitleType2.setText(it)
        }

        templateData.label?.let {
            binding.tvLabelType2.setText(it)
        }

        templateData?.hint?.let {
            binding.tvHintType2.setText(it)
        }

        templateData?.logoUrl?.let {
            loadImage(binding.ivLogoType2, templateData?.logoUrl)
        }
    }

    /**
     * In template 1, textColor applies only to the achieved number. Its label and hint views are
     * the same ones that bindContent already recolors from sharingData.textColor.
     */
    private fun bindTemplateType1(templateData: TemplateData) {
        binding.clTemplateType1.show()
        templateData.bgImage?.let {
            loadImage(binding.bgImage, templateData?.bgImage)
        }

        templateData.frontImage?.let {
            loadImage(binding.frontImage, templateData?.frontImage)
        }

        templateData.textColor?.let {
            binding.tvAchievedNumber.setTextColor(Color.parseColor(it))
        }

        templateData.achievedNumber?.let {
            binding.tvAchievedNumber.setText(it)
        }

        templateData.title?.let {
            binding.tvTemplateTitle.setText(it)
        }

        templateData.label?.let {
            binding.tvLabel.setText(it)
        }

        templateData?.hint?.let {
            binding.tvHint.setText(it)
        }

        templateData?.logoUrl?.let {
            loadImage(binding.ivLogo, templateData?.logoUrl)
        }
    }
}
