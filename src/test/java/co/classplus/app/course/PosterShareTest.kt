/*
 * Exercises ObtelorBottomSheet.create with a plain BaseActivity as host and a PermissionsAware
 * object that grants every permission. This lets sharing proceed without any permission request.
 * poster builds the sheet's AppSharingData from JSON through Gson, varying only the template type.
 * The test checks the drawn number, the chooser that cta3 starts, the image written to the cache
 * directory, and the toast for an unknown template.
 */
package co.classplus.app.course

import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.TextView
import app.common.PermissionsAware
import app.obtelor.ObtelorBottomSheet
import permissions.PermissionRequest
import co.classplus.app.data.model.login_signup_otp.OrganizationDetails
import co.classplus.app.ui.base.BaseActivity
import co.classplus.app.ui.common.appSharability.data.AppSharingData
import co.thor.irjez.R
import com.google.gson.Gson
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.io.File

/** The poster sheet draws its template and shares the poster as an image; an unknown template is refused. */
@RunWith(RobolectricTestRunner::class)
class PosterShareTest {

    /**
     * hasPermission always answers true and showToast does nothing. The refusal toast checked at
     * the end therefore comes through the real Toast path that ShadowToast records.
     */
    private val screen = object : PermissionsAware {
        override fun getOrganizationDetails(): OrganizationDetails? = null
        override fun hasPermission(permission: String) = true
        override fun requestPermissions(requestCode: Int, vararg permissions: PermissionRequest) {}
        override fun showToast(message: String?) {}
    }

    /**
     * Only templateType changes between calls; the title, number, share text and cta3 colours stay
     * the same.
     */
    private fun poster(template: String) = Gson().fromJson("""{"templateData": {"templateType": "$template",
        "title": "Top scorer", "achievedNumber": "98"}, "shareText": "Join our batch",
        "cta3": {"text": "Share", "textColor": "#000000", "bgColor": "#FFFFFF"}}""", AppSharingData::class.java)

    @Test
    fun thePosterIsSharedAsAnImageAndAnUnknownTemplateIsRefused() {
        val activity = Robolectric.buildActivity(BaseActivity::class.java).setup().get()
        val sheet = ObtelorBottomSheet.create(activity, poster("template_type_1"), screen)
        sheet.show()
        assertEquals("98", sheet.findViewById<TextView>(R.id.tvAchievedNumber)!!.text.toString())

        sheet.findViewById<View>(R.id.cta3)!!.performClick()
        // The first intent started is expected to be a chooser that wraps the actual share intent.
        val chooser = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        @Suppress("DEPRECATION")
        val share = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals("Join our batch", share.getStringExtra(Intent.EXTRA_TEXT))
        @Suppress("DEPRECATION")
        assertTrue(share.getParcelableExtra<Uri>(Intent.EXTRA_STREAM).toString().endsWith("image.png"))
        // A non-empty image.png in cacheDir shows that the poster was written to that file before
        // sharing.
        assertTrue(File(activity.cacheDir, "image.png").length() > 0)

        // The sheet for the unknown template is never shown; only its toast is checked.
        ObtelorBottomSheet.create(activity, poster("template_type_9"), screen)
        assertEquals(activity.getString(R.string.not_a_valid_template), ShadowToast.getTextOfLatestToast())
    }
}
