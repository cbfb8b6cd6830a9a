package co.classplus.app.ui.common.videostore.batchdetail

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.FrameLayout
import analytics.Analytics
import app.course.content.AssignmentTabFragment
import app.course.content.FeeCalculator
import app.util.AppConstants
import app.util.DeeplinkNavigator
import co.classplus.app.data.model.common.deeplink.DeeplinkModel
import co.classplus.app.data.model.videostore.content.ContentBaseModel
import co.classplus.app.ui.base.BaseActivity
import co.thor.irjez.R

/**
 * A course's content: a folder's items (PARAM_COURSE_ID, PARAM_FOLDER_ID, -1 for the course's top,
 * PARAM_IS_FREE_CONTENT 1 for its free items only) or one item's detail (PARAM_IS_DETAIL_VIEW with
 * PARAM_CONTENT_MODEL). A locked item leads to the course's page, where it is bought.
 */
class ContentActivity : BaseActivity(), FeeCalculator {

    private var courseId = -1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The fragment is placed by this id, so the container needs it before the transaction
        // below.
        val container = FrameLayout(this).apply { id = R.id.content_container }
        setContentView(container)
        // The title is PARAM_TITLE if present, else the course name from the course page, else the
        // plain title.
        title = intent.getStringExtra(PARAM_TITLE) ?: intent.getCharSequenceExtra(PARAM_COURSE_NAME)?.toString()
                ?: getString(R.string.plain_title_content)
        courseId = intent.getIntExtra(PARAM_COURSE_ID, -1)
        // Only on first creation. After recreation the fragment manager restores the fragment, and
        // adding it again would stack a second one.
        if (savedInstanceState == null) {
            @Suppress("DEPRECATION")
            val fragment = if (intent.getBooleanExtra(PARAM_IS_DETAIL_VIEW, false)) {
                // A missing model, or one of another type, reaches the fragment as null.
                AssignmentTabFragment.createForDetail(courseId, intent.getSerializableExtra(PARAM_CONTENT_MODEL) as? ContentBaseModel)
            } else {
                // A folder of -1 is the course's top. A free-content flag of -1 means it was not
                // sent.
                AssignmentTabFragment.create(intent.getIntExtra(PARAM_FOLDER_ID, -1), courseId,
                    intent.getIntExtra(PARAM_IS_FREE_CONTENT, -1))
            }
            supportFragmentManager.beginTransaction().replace(R.id.content_container, fragment).commitNow()
        }
    }

    /** The course's price in hundredths, as the course's page sent it. */
    @Suppress("DEPRECATION")
    override fun getPrice(): Long = (intent.extras?.get(PARAM_AMOUNT) as? Number)?.toLong() ?: 0L

    /** Tutors own the organisation's courses; for others the course's purchase state, as its page sent it (null if unknown). */
    @Suppress("DEPRECATION")
    override fun isPurchased(): Boolean? =
        if (dataManager.userType == AppConstants.UserRole.TUTOR.value) true
        else intent.getSerializableExtra(PARAM_IS_PURCHASED) as? Boolean

    /**
     * An unknown state (null) counts as not purchased.
     */
    override fun isCourseFullyPurchased(): Boolean = isPurchased() == true

    /**
     * Always false here, so access comes only from the purchase state.
     */
    override fun hasCourseAccess(): Boolean = false

    override fun onCourseAccessed() {}

    /**
     * A subfolder keeps this screen's purchase state and free-content filter, so a locked or
     * free-only view stays so one level down.
     */
    override fun openFolder(folderId: Int, price: Long, courseId: Int, name: String) {
        startActivity(Intent(this, ContentActivity::class.java)
            .putExtra(PARAM_COURSE_ID, courseId)
            .putExtra(PARAM_FOLDER_ID, folderId)
            .putExtra(PARAM_TITLE, name)
            .putExtra(PARAM_AMOUNT, price)
            .putExtra(PARAM_IS_PURCHASED, isPurchased())
            .putExtra(PARAM_IS_FREE_CONTENT, intent.getIntExtra(PARAM_IS_FREE_CONTENT, -1)))
    }

    /** A video opens as its own detail page, with the player behind its play button. */
    override fun openVideo(courseId: Int, content: ContentBaseModel, price: Long, name: String) {
        // The detail page carries no free-content flag. It gets the course id, the model, the
        // price and the purchase state.
        startActivity(Intent(this, ContentActivity::class.java)
            .putExtra(PARAM_IS_DETAIL_VIEW, true)
            .putExtra(PARAM_COURSE_ID, courseId)
            .putExtra(PARAM_CONTENT_MODEL, content)
            .putExtra(PARAM_TITLE, name)
            .putExtra(PARAM_AMOUNT, price)
            .putExtra(PARAM_IS_PURCHASED, isPurchased()))
    }

    override fun onContentUpdated() {
        // Only sets the result. The caller sees RESULT_OK once this screen finishes.
        setResult(Activity.RESULT_OK)
    }

    override fun trackEvent(event: String, isFacebookEvent: Boolean) {
        // Every event is logged with this screen's course id.
        Analytics.logEvent(event, hashMapOf<String, Any>("course_id" to courseId), this)
    }

    /** The purchase flow: the course's page, where the course is bought. */
    override fun trackScreen(screen: String, isPurchaseFlow: Boolean) {
        // Logged before leaving for the course page. The course id goes as the deeplink's first
        // param, which the course page parses back to an Int.
        Analytics.logEvent("buy_course_click", hashMapOf<String, Any>("course_id" to courseId, "screen_name" to screen), this)
        DeeplinkNavigator.navigate(this, DeeplinkModel().apply {
            this.screen = "COURSE_DETAILS"
            paramOne = courseId.toString()
        })
    }

    override fun trackSamplingDisabled() {
        Analytics.logEvent("sampling_disabled", hashMapOf<String, Any>("course_id" to courseId), this)
    }

    companion object {
        const val PARAM_COURSE_ID = "PARAM_COURSE_ID"
        const val PARAM_FOLDER_ID = "PARAM_FOLDER_ID"
        const val PARAM_IS_FREE_CONTENT = "PARAM_IS_FREE_CONTENT"
        const val PARAM_IS_DETAIL_VIEW = "PARAM_IS_DETAIL_VIEW"
        const val PARAM_CONTENT_MODEL = "PARAM_CONTENT_MODEL"
        const val PARAM_AMOUNT = "PARAM_AMOUNT"
        const val PARAM_TITLE = "PARAM_TITLE"
        const val PARAM_COURSE_NAME = "PARAM_COURSE_NAME"
        const val PARAM_IS_PURCHASED = "PARAM_IS_PURCHASED"
    }
}
