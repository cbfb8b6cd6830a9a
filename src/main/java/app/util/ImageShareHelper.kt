/*
 * Shares, saves and downloads images through Android intents, MediaStore and DownloadManager.
 * Downloads take two steps. First, downloadImage decodes a base64-wrapped URL, enqueues the file
 * into Pictures, and stores the caller's action and share text under the returned download id.
 * Later, scanAndShare takes that id and the saved file's path; unless the action was
 * ACTION_IMAGE_SAVE, it has the media scanner index the file and opens a share chooser. The other
 * methods work directly on a Bitmap, writing it to MediaStore or a file before sharing or saving
 * it.
 */
package app.util

import android.app.DownloadManager
import android.content.ActivityNotFoundException
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.media.MediaScannerConnection
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import android.util.Base64
import android.util.TypedValue
import android.widget.Toast
import co.classplus.app.data.model.leaderboard.WhatsAppSharingContent
import co.thor.irjez.R
import java.io.File
import java.io.FileOutputStream
import java.io.OutputStream
import java.text.DateFormat
import java.util.Date
import java.util.HashMap
import kotlin.math.roundToInt

object ImageShareHelper {
    /**
     * Written by downloadImage and read by scanAndShare, keyed by the id that DownloadManager
     * returns.
     */
    internal var actionByDownloadId = HashMap<Long, String>()
    internal var shareTextByDownloadId = HashMap<Long, String?>()

    @JvmStatic
    fun shareImage(
        text: String?,
        context: Context,
        scannedPath: String?,
        uri: Uri?,
    ) {
        val intentShareFile = Intent(Intent.ACTION_SEND).apply {
            type = "image/png"
            putExtra(Intent.EXTRA_STREAM, uri)
            putExtra(Intent.EXTRA_TEXT, text)
        }
        context.startActivity(
            Intent.createChooser(
                intentShareFile,
                context.getString(R.string.share)
            )
        )
    }

    /**
     * Decodes in two stages. The argument is base64 of a text such as
     * "data:image/png;base64,AAAA", which is split on commas, and piece 1 is decoded again into
     * image bytes. With no comma the result is null, and BitmapFactory also yields null for bytes
     * that are not an image.
     */
    fun decodeBase64Image(bas64EncodedData: String): Bitmap? {
        val base64Array = Base64.decode(bas64EncodedData, Base64.DEFAULT)
        val array = base64Array.toString(Charsets.UTF_8).split(",")
        return if (array.size < 2) null else {
            val bytes = Base64.decode(array[1], Base64.DEFAULT)
            val bm = BitmapFactory.decodeByteArray(bytes, 0, bytes.size)
            bm
        }
    }


    /**
     * Uses the system display metrics, not a Context's; at density 1.5, 3dp becomes 4.5, which
     * roundToInt makes 5.
     */
    fun dpToPx(dp: Float): Int {
        val r: Resources = Resources.getSystem()
        val px =
            TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                dp,
                r.displayMetrics
            )
        return px.roundToInt()
    }

    private fun decodeUrl(encodedUrl: String): String {
        val base64 = Base64.decode(encodedUrl, Base64.DEFAULT)
        return base64.toString(Charsets.UTF_8)
    }

    fun downloadImage(encodedUrl: String, context: Context, action: String, fileName: String?, shareText: String?) {
        // Decoded before the try block, so an invalid base64 argument throws
        // IllegalArgumentException to the caller instead of being caught below.
        val trueUrl = decodeUrl(encodedUrl)
        try {
            // A null or empty name falls back to the current time in millis, giving a file like
            // Pictures/<millis>.jpg.
            val modifiedFileName = if (fileName.isNullOrEmpty()) System.currentTimeMillis().toString() else fileName

            val manager = context.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager?
            val downloadUri = Uri.parse(trueUrl)
            val request = DownloadManager.Request(downloadUri).apply {
                setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI or DownloadManager.Request.NETWORK_MOBILE)
                    .setTitle(modifiedFileName)
                    .setMimeType("image/jpeg")
                    .setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
                    .setDestinationInExternalPublicDir(Environment.DIRECTORY_PICTURES, File.separator + modifiedFileName + ".jpg")
            }
            // With no DownloadManager the request is not enqueued and nothing is recorded;
            // exceptions from building or enqueuing are caught and ignored.
            val downloadId = manager?.enqueue(request)
            downloadId?.let {
                actionByDownloadId[downloadId] = action
                shareTextByDownloadId[downloadId] = shareText
            }
        } catch (throwable: Exception) {
        }
    }

    fun saveImageToGallery(bitmap: Bitmap, context: Context, s: String?) {
        val fileName = if (s.isNullOrEmpty()) "${System.currentTimeMillis()}.jpg" else "$s.jpg"
        var fOut: OutputStream? = null
        // From Android Q the image goes through MediaStore into the Pictures relative path; older
        // versions open a FileOutputStream in the public Pictures directory.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            context.contentResolver?.also { resolver ->
                val contentValues = ContentValues().apply {
                    put(MediaStore.MediaColumns.DISPLAY_NAME, fileName)
                    put(MediaStore.MediaColumns.MIME_TYPE, "image/jpg")
                    put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_PICTURES)
                }
                val imageUri: Uri? =
                    resolver.insert(MediaStore.Images.Media.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY), contentValues)
                fOut = imageUri?.let {
                    resolver.openOutputStream(imageUri)
                }
            }
        } else {

            val imagesDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
            val image = File(imagesDir, fileName)
            fOut = FileOutputStream(image)
        }
        // The write and the toast happen only when a stream was opened (not when MediaStore insert
        // returned null); use closes the stream after compressing at JPEG quality 100.
        fOut?.use {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, it)
            Toast.makeText(context, context.getString(R.string.saved_to_pictures), Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * With a null bitmap, or one MediaStore could not store, the chooser shares only the text, and
     * any exception is ignored.
     */
    fun shareBitmap(bitmap: Bitmap?, context: Context, s: String?) {
        try {
            val intent = Intent(Intent.ACTION_SEND).apply {
                type = "image/png"
                // share image if not null
                bitmap?.let {
                    val date = DateFormat.getDateTimeInstance().format(Date())
                    // insertImage stores the bitmap, titled with the current date-time, and
                    // returns its content URI string or null; with null, no stream is attached.
                    val path =
                        MediaStore.Images.Media.insertImage(context.contentResolver, bitmap, date, null)
                    path?.let { putExtra(Intent.EXTRA_STREAM, Uri.parse(it)) }
                }
                putExtra(Intent.EXTRA_TEXT, s)
            }
            context.startActivity(Intent.createChooser(intent, context.getString(R.string.share)))

        } catch (e: Exception) {
        }
    }

    fun shareToWhatsApp(
        context: Context,
        sharingContent: WhatsAppSharingContent
    ) {

        // Returns silently when there is no bitmap or MediaStore gives no path, so nothing is
        // shared.
        sharingContent.bitmap?: return

        val date = DateFormat.getDateTimeInstance().format(Date())
        val path =
            MediaStore.Images.Media.insertImage(context.contentResolver, sharingContent.bitmap, date, null) ?: return
        val imageUri = Uri.parse(path)
        val intent = Intent()
        intent.action = Intent.ACTION_SEND
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        intent.setDataAndType(imageUri, context.contentResolver.getType(imageUri))
        intent.putExtra(Intent.EXTRA_STREAM, imageUri)
        sharingContent.shareText?.let {
            intent.putExtra(Intent.EXTRA_TEXT, it)
        }
        // Targets one package. If it is not installed, startActivity throws
        // ActivityNotFoundException and the catch shares only the text through AppUtils, or
        // nothing when shareText is null.
        intent.setPackage("com.whatsapp");
        try {
            context.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            sharingContent.shareText?.let { AppUtils.getInstance().shareMessage(it, context) }
        }
    }



    fun scanAndShare(absolutePath: String, context: Context, l: Long) {
        // l is a download id. An id with no recorded action, or one recorded as ACTION_IMAGE_SAVE,
        // does nothing. Otherwise the scan gives the file a content URI, and the callback shares
        // it with the text stored at enqueue time.
        val shareTextFromDownloadID = shareTextByDownloadId[l]
        if (actionByDownloadId.containsKey(l) && actionByDownloadId[l] != "ACTION_IMAGE_SAVE"
        ) {
            MediaScannerConnection.scanFile(
                context, arrayOf(absolutePath), null
            ) { path: String?, uri: Uri? ->
                shareImage(
                    shareTextFromDownloadID,
                    context,
                    path,
                    uri
                )
            }
        }
    }
}
