/*
 * Hosts a live class. It reads the session and course ids from the intent, wires the toolbar
 * buttons to swap one panel fragment into flHmsPanel, and observes the view model for errors, poll
 * mode and purchases. The view model is started for the session and, when a course is given, loads
 * that course. The stream player is created when stats are first asked for and released in
 * onDestroy.
 */
package app.hms

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import app.hms.settings.HMSChatFragment
import app.hms.settings.HmsPollsFragment
import app.hms.settings.HmsRoomFragment
import app.hms.settings.HmsSettingsFragment
import app.hms.settings.LiveSessionCourseFragment
import app.live.quality.LiveExoPlayer
import app.livestream.StatsForNerdsFragment
import co.classplus.app.data.model.hms.HMSStudentStats
import co.classplus.app.ui.common.videostore.batchdetail.OnlineBatchDetailActivity
import co.thor.irjez.R
import meltedor.session.viewmodel.HMSLiveClassViewModel

/**
 * The live class run through the 100ms room: it starts or joins session PARAM_SESSION_ID through the
 * shared [HMSLiveClassViewModel] and shows one panel at a time (chat, people, polls, the tutor's
 * settings, the course the class promotes for course PARAM_ENTITY_ID) and the stream's stats. A poll
 * from the tutor brings up the poll panel; the course sheet's Buy opens the course's page.
 */
class HMSLiveClassActivity : AppCompatActivity() {

    lateinit var viewModel: HMSLiveClassViewModel
        private set

    private var pollsFragment: HmsPollsFragment? = null

    /** The class's stream player (its figures feed the stats panel). */
    private var player: LiveExoPlayer? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Done before the layout is inflated, so the chat's emoji views find a provider.
        LiveChatEmojiProvider.install()
        setContentView(R.layout.activity_hms_live_class)
        viewModel = ViewModelProvider(this)[HMSLiveClassViewModel::class.java]
        // The id arrives as text; a missing or non-numeric value gives -1, and the session is then
        // not started.
        val sessionId = intent.getStringExtra(PARAM_SESSION_ID)?.toIntOrNull() ?: -1
        // -1 when the intent carried no course, which hides the course button and skips loading
        // the course.
        val courseId = intent.getIntExtra(PARAM_ENTITY_ID, -1)
        findViewById<TextView>(R.id.tvHmsLiveTitle).text = getString(R.string.plain_title_live_class)

        findViewById<View>(R.id.btnHmsChat).setOnClickListener { show(HMSChatFragment.newInstance()) }
        findViewById<View>(R.id.btnHmsPeople).setOnClickListener { show(HmsRoomFragment.newInstance()) }
        findViewById<View>(R.id.btnHmsPolls).setOnClickListener { showPolls() }
        findViewById<View>(R.id.btnHmsSettings).apply {
            visibility = if (viewModel.isTutorUser) View.VISIBLE else View.GONE
            setOnClickListener { show(settings()) }
        }
        findViewById<View>(R.id.btnHmsCourse).apply {
            visibility = if (courseId > 0) View.VISIBLE else View.GONE
            setOnClickListener { show(LiveSessionCourseFragment.create()) }
        }
        findViewById<View>(R.id.btnHmsStats).setOnClickListener {
            // Posted before the sheet opens, so it has figures to show.
            viewModel.postStats(playerStats())
            StatsForNerdsFragment.newInstance().show(supportFragmentManager, STATS_TAG)
        }

        viewModel.errorLiveData.observe(this) { message ->
            if (!message.isNullOrEmpty()) Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
        }
        viewModel.pollAnswerModeLiveData.observe(this) { answering ->
            if (answering && pollsFragment?.isAdded != true) showPolls()
            pollsFragment?.setAnswerMode(answering)
        }
        viewModel.purchasePopupLiveData.observe(this) { course ->
            if (course == null) return@observe
            // Buying happens on the course's page (its checkout).
            startActivity(
                Intent(this, OnlineBatchDetailActivity::class.java)
                    .putExtra("PARAM_COURSE_ID", course.id)
                    .putExtra("PARAM_COURSE_NAME", course.details?.name)
            )
        }

        // On recreation the fragment manager restores the panel that was in front.
        if (savedInstanceState == null) show(HMSChatFragment.newInstance())
        if (sessionId > 0) viewModel.start(sessionId)
        if (courseId > 0) viewModel.loadCourseDetails(courseId)
    }

    /** What the stream player reports now: the video's size, frame rate and bitrate, and the frames it dropped. */
    private fun playerStats(): HMSStudentStats {
        // The first call builds and initialises the player and keeps it; later calls reuse it.
        val exo = (player ?: LiveExoPlayer(this).also { it.initializePlayer(); player = it }).player
        val format = exo.videoFormat
        return HMSStudentStats().apply {
            video_width = format?.width?.toString()
            video_height = format?.height?.toString()
            // An unknown or non-positive frame rate stays null.
            frame_rate = format?.frameRate?.takeIf { it > 0 }?.toString()
            // Converts bits per second to kilobits: 2,500,000 gives "2500", and an unknown or zero
            // bitrate gives "0".
            bitrate = ((format?.bitrate?.takeIf { it > 0 } ?: 0) / 1000).toString()
            dropped_frames = (exo.videoDecoderCounters?.droppedBufferCount ?: 0).toString()
        }
    }

    override fun onDestroy() {
        player?.player?.release()
        player = null
        super.onDestroy()
    }

    private fun settings(): Fragment {
        val meta = viewModel.sessionMetaData
        return HmsSettingsFragment.newInstance(meta.chat, true, true, false, true, meta.hr, 0, false)
    }

    private fun showPolls() {
        // A single polls panel is kept, so setAnswerMode reaches the same instance whichever
        // panels were shown in between.
        val fragment = pollsFragment ?: HmsPollsFragment.create().also { pollsFragment = it }
        show(fragment)
    }

    private fun show(fragment: Fragment) {
        // commitNow attaches the fragment before returning, so an isAdded check or setAnswerMode
        // right after sees it.
        supportFragmentManager.beginTransaction().replace(R.id.flHmsPanel, fragment).commitNow()
    }

    /** The panel in front. */
    fun currentPanel(): Fragment? = supportFragmentManager.findFragmentById(R.id.flHmsPanel)

    companion object {
        const val PARAM_SESSION_ID = "PARAM_SESSION_ID"
        const val PARAM_ENTITY_ID = "PARAM_ENTITY_ID"
        private const val STATS_TAG = "StatsForNerds"

        @JvmStatic
        fun createIntent(context: Context, sessionId: String, courseId: Int?): Intent =
            Intent(context, HMSLiveClassActivity::class.java)
                .putExtra(PARAM_SESSION_ID, sessionId)
                .apply { if (courseId != null) putExtra(PARAM_ENTITY_ID, courseId) }
    }
}
