package co.classplus.app

import android.app.Application
import android.content.Context
import co.classplus.app.data.network.ApiFactory
import co.classplus.app.di.Injector
import co.classplus.app.ui.common.offline.manager.OfflineDownloadManager
import co.thor.irjez.R
import androidx.media3.common.util.UnstableApi
import androidx.media3.common.util.Util
import androidx.media3.datasource.DataSource
import androidx.media3.datasource.DefaultHttpDataSource
import androidx.media3.exoplayer.DefaultRenderersFactory
import androidx.media3.exoplayer.RenderersFactory
import data.DataManager
import co.classplus.app.data.network.socket.ChatSocket
import com.google.firebase.FirebaseApp
import com.google.firebase.FirebaseOptions
import com.google.firebase.crashlytics.FirebaseCrashlytics
import schedulers.SchedulerProvider
import java.util.UUID

/**
 * The Application: creates the app's shared objects (the DataManager over the API client, the
 * schedulers and the object factory) and holds the app-wide flags the screens read.
 * The API's base URL is a setting: the system property [PROP_API_URL] when set (tests and the
 * start command point it at the server stand-in), else the string resource api_base_url.
 */
@androidx.annotation.OptIn(markerClass = [UnstableApi::class])
open class ClassplusApplication : Application() {

    private lateinit var dataManager: DataManager
    private lateinit var schedulerProvider: SchedulerProvider
    private lateinit var injector: Injector
    private val eventBus = RxBus()
    private val socketEventBus = RxBus()

    /** A pending in-app update check and prompt, as the home screen last left them. */
    var updateCheckPending = false
    var updatePromptPending = false

    /**
     * -1 until set, meaning the server decides.
     */
    private var securedDownloads = -1
    private var downloadSource = 0

    /** Whether the content being downloaded must stay encrypted (-1: as the server says). */
    fun setSecuredDownloads(value: Int) { securedDownloads = value }

    fun getSecuredDownloads(): Int = securedDownloads

    /** Which screen the download was started from. */
    fun setDownloadSource(value: Int) { downloadSource = value }

    fun getDownloadSource(): Int = downloadSource

    override fun onCreate() {
        super.onCreate()
        // Set first so that getInstance works for everything built below.
        application = this
        orgDetailsHandled = false // a new run handles the organisation's details anew
        schedulerProvider = SchedulerProvider()
        // The base URL is read once here. Changing the property after start does not reach this
        // DataManager.
        dataManager = DataManager(this, ApiFactory.create(apiBaseUrl()))
        // Built after the DataManager and schedulers, since it takes both.
        injector = Injector(this, dataManager, schedulerProvider)
        // Done last; a failure here is logged and does not stop the start.
        initFirebase()
    }

    /**
     * The system property, when set, wins over the resource.
     */
    fun apiBaseUrl(): String = System.getProperty(PROP_API_URL) ?: getString(R.string.api_base_url)

    fun getDataManager(): DataManager = dataManager

    fun getSchedulerProvider(): SchedulerProvider = schedulerProvider

    fun getInjector(): Injector = injector

    /** App-wide events between screens (batch code changes, sign-up toggles...). */
    fun getEventBus(): RxBus = eventBus

    /** Events that arrive over the server's socket (download progress...). */
    fun getSocketEventBus(): RxBus = socketEventBus

    /** The HTTP source the app's players and downloads read media through. */
    fun getHttpDataSourceFactory(): DataSource.Factory =
        DefaultHttpDataSource.Factory().setUserAgent(Util.getUserAgent(this, getString(R.string.app_name)))
            .setAllowCrossProtocolRedirects(true)

    /** The players' renderers, preferring extension decoders when asked. */
    fun buildRenderersFactory(preferExtensionRenderer: Boolean): RenderersFactory =
        DefaultRenderersFactory(this).setExtensionRendererMode(
            if (preferExtensionRenderer) DefaultRenderersFactory.EXTENSION_RENDERER_MODE_PREFER
            else DefaultRenderersFactory.EXTENSION_RENDERER_MODE_ON)

    // ---- the app's start: Firebase, the chat socket, offline downloads ----

    private val socket by lazy { ChatSocket(RxBus()) }

    /**
     * Lazy, so it is made on first use; dataManager is lateinit and would throw if read before
     * onCreate.
     */
    private val offlineDownloads by lazy { OfflineDownloadManager(this, dataManager) }

    fun getChatSocket(): ChatSocket = socket

    fun offlineDownloadManager(): OfflineDownloadManager = offlineDownloads

    /** The same offline downloads, under the name the course screens use. */
    fun getOfflineManager(): OfflineDownloadManager = offlineDownloads

    /** Firebase with the build's options; Crashlytics collects nothing (also off in the manifest). */
    private fun initFirebase() {
        try {
            // Only when no Firebase app exists yet, since initialising the default app a second
            // time throws.
            if (FirebaseApp.getApps(this).isEmpty()) {
                FirebaseApp.initializeApp(this, FirebaseOptions.Builder()
                    .setApplicationId(getString(R.string.start_firebase_app_id))
                    .setApiKey(getString(R.string.start_firebase_api_key))
                    .setProjectId(getString(R.string.start_firebase_project_id))
                    .build())
            }
            // Turned off on every start.
            FirebaseCrashlytics.getInstance().setCrashlyticsCollectionEnabled(false)
        } catch (e: Exception) {
            android.util.Log.w("ClassplusApplication", "Firebase not initialised", e)
        }
    }

    companion object {
        const val PROP_API_URL = "app.api.url"
        private const val KEY_FINGERPRINT = "fingerprint_id"

        private var application: ClassplusApplication? = null

        /**
         * A JVM name of its own, so this getter does not clash with the explicit getInstance()
         * below.
         */
        @get:JvmName("instanceValue")
        val instance: ClassplusApplication
            get() = application ?: throw IllegalStateException("The application has not been created")

        @JvmStatic
        fun getInstance(): ClassplusApplication = instance

        /**
         * Renamed for the same reason: a plain getter would clash with getContext() below.
         */
        @get:JvmName("contextValue")
        val context: Context
            get() = instance.applicationContext

        val appContext: Context
            get() = context

        @JvmStatic
        fun getContext(): Context = context

        @JvmStatic
        fun getClassplusApplicationContext(): Context = context

        /** This install's own id, made once and kept. */
        @JvmStatic
        fun getFingerprintId(): String {
            val prefs = context.getSharedPreferences("device", Context.MODE_PRIVATE)
            // Made and saved on the first call; every later call returns the same id until the
            // app's data is cleared. apply writes in the background.
            return prefs.getString(KEY_FINGERPRINT, null) ?: UUID.randomUUID().toString().also {
                prefs.edit().putString(KEY_FINGERPRINT, it).apply()
            }
        }

        // App-wide flags: the organisation's settings and the checks already made in this run.
        @JvmStatic var shouldCheckVersion = true
        /**
         * Static flags reset only when the process starts anew; onCreate also resets
         * orgDetailsHandled.
         */
        @JvmStatic var isNotificationPermissionAsked = false
        @JvmStatic var skipInitialFetch = false
        @JvmStatic var orgDetailsHandled = false
        @JvmStatic var restrictedMode = 0
        @JvmStatic var hideUserName = 0
        @JvmStatic var hideToolbarTitle = 0
    }
}
