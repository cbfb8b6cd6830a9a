/*
 * Runs the home screen shared by concrete subclasses, which supply the tabs, the drawer setup, the
 * view binding and what happens once the permission declaration is accepted. setupViews is the
 * entry point: it tags crash reports and the chat SDK with the current user, wires the toolbar,
 * drawer, search, bell and action button, then fetches home data, tracks the install referrer and
 * starts observing the view model. The observers turn results into UI: the user result opens the
 * permission dialog or the retry page, update results lead to in-app update, dialogs or a banner,
 * and deeplink and trial-class results navigate. onResume repeats per-visit work such as the
 * notification permission, pending in-app updates, version checks, user sync and date formats.
 * appUpdateManager is shared by the update paths and is created only when first needed.
 */
package app.ui.permission

import analytics.AnalyticsTracker
import android.app.AlertDialog
import android.content.Intent
import android.content.IntentSender
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.Html
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.Toast
import androidx.appcompat.widget.SearchView
import co.classplus.app.ClassplusApplication
import co.classplus.app.data.model.meltedor.TrialClassDeeplinkErrorResponseModel
import co.classplus.app.data.model.meltedor.TrialLiveClassData
import co.classplus.app.data.model.base.ForceUpdateModel
import co.classplus.app.data.model.chatV2.events.GlobalSocketEvent
import co.classplus.app.data.model.common.deeplink.DeeplinkModel
import co.classplus.app.data.model.login_signup_otp.AllUserData
import co.classplus.app.data.model.tabs.BottomTabs
import co.classplus.app.data.model.utm.UtmModel
import co.classplus.app.data.network.retrofit.RetrofitException
import co.classplus.app.ui.common.notifications.recieve.NotificationPanelActivity
import co.classplus.app.ui.common.offline.download.OfflineDownloadActivity
import co.classplus.app.ui.common.splash.KSplashActivity
import co.classplus.app.ui.common.splash.updateUtm.UtmUpdateService
import co.classplus.app.ui.tutor.home.batcheslist.allbatches.AllBatchesActivity
import co.thor.irjez.R
import com.android.installreferrer.api.InstallReferrerClient
import com.android.installreferrer.api.InstallReferrerStateListener
import com.freshchat.consumer.sdk.Freshchat
import com.freshchat.consumer.sdk.FreshchatConfig
import com.freshchat.consumer.sdk.FreshchatNotificationConfig
import com.freshchat.consumer.sdk.exception.MethodNotAllowedException
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.crashlytics.FirebaseCrashlytics
import permissions.PermissionRequester
import config.AppConfig
import app.databinding.ActivityHomeBinding
import app.databinding.PermissionDialogBinding
import device.VersionHelper
import app.drawer.DrawerBaseActivity
import app.extensions.hasText
import app.extensions.hasValue
import app.extensions.isAtLeast
import app.extensions.isTrue
import app.extensions.isTrueString
import app.extensions.isTrueValue
import app.extensions.isYes
import app.extensions.toVisibility
import home.SearchListener
import json.JsonMapper
import permissions.PermissionRequest
import resources.ResourceUtils
import tabs.TabsPagerAdapter
import com.google.android.play.core.install.InstallStateUpdatedListener
import app.util.AppConstants
import app.util.AppUtils
import util.DateTimeFormats
import app.util.DeeplinkNavigator
import util.FreshchatCredentials
import app.util.Logger
import app.update.AppUpdateManager as VersionUtils
import java.net.URLDecoder

/**
 * A subclass must provide getTabs, setupDrawer2, onPermissionAccepted, onDrawerOpened and
 * getBinding. Every view access here goes through getBinding(), so it has to return the same
 * inflated binding on each call, or listeners and visibility changes would land on different
 * views.
 */
abstract class HomeActivity : DrawerBaseActivity() {
        companion object

        /**
         * Receives query changes from setupSearch together with the current tab title. While it is
         * null, onQueryTextChange returns false and typed queries are not consumed.
         */
        private var searchListener: SearchListener? = null
        /**
         * Created by onResume or showUpdateDownloadedDialog when still null, and replaced on every
         * call to requestInAppUpdate. onResume runs its update check only while this is null, so
         * once any path has created a manager, later resumes skip that check.
         */
        private var appUpdateManager: AppUpdateManager? = null
        /**
         * Set by trackInstallReferrer and read again inside its connection callback, where the
         * finally block ends the connection.
         */
        private var installReferrerClient: InstallReferrerClient? = null
        /**
         * Lazy, so the adapter is built on first access from the activity's fragment manager. The
         * search listener and the bell click both read the page title at the view pager's current
         * item from it.
         */
        private val pagerAdapter by lazy { TabsPagerAdapter(supportFragmentManager) }

        /**
         * A null or empty result makes onBackPressed use the default back behaviour and makes
         * selectHomeTab return false.
         */
        abstract fun getTabs(): ArrayList<BottomTabs>?
        abstract fun setupDrawer2()
        /**
         * Called by showPermissionDialog without any dialog when there is no declaration or it was
         * accepted before, and otherwise only after the box is checked and Done is pressed.
         */
        abstract fun onPermissionAccepted()
        /**
         * Invoked by the floating action button set up in setupViews.
         */
        abstract fun onDrawerOpened()
        /**
         * Used for every view lookup in this class, including the drawer, toolbar, search view,
         * banners and retry layout.
         */
        abstract fun getBinding(): ActivityHomeBinding

        /**
         * Registered by requestInAppUpdate only for non-forced updates and unregistered in
         * showUpdateDownloadedDialog, so each registration can raise the restart dialog at most
         * once. Status 11 is the same code that onResume checks.
         */
        var installStateListener = InstallStateUpdatedListener { installState ->
                // Notify user for restarting the application to update it.
                if (installState.installStatus() == 11) {
                        showUpdateDownloadedDialog()
                }
        }

        @JvmName("putSearchListener")
        fun setSearchListener(searchListener: SearchListener?) {
                this.searchListener = searchListener
        }

        /**
         * Shows the bell and picks its icon first, then decides whether the declaration is needed:
         * a null permissionAcceptance or a stored acceptance leads straight to
         * onPermissionAccepted. Otherwise a new dialog is built from the title, button text and
         * HTML message. For example, an unread count of 3 gives the new-bell icon and 0 gives the
         * plain one.
         */
        fun showPermissionDialog(allUserData: AllUserData) {
                // This only makes the bell visible and never hides it. A restricted user without
                // notification access keeps whatever visibility the layout gave the bell.
                if (!viewModel.isRestrictedUser() || viewModel.isNotificationAllowed()) {
                        getBinding().ivNotification.visibility = View.VISIBLE
                }
                getBinding().ivNotification.setImageDrawable(AppUtils.getDrawable(if (viewModel.getUnreadNotificationCount() > 0) R.drawable.ic_notification_bell_new else R.drawable.ic_notification_bell, this@HomeActivity))
                if (allUserData.permissionAcceptance == null) {
                        onPermissionAccepted()
                } else {
                        // The flag read here is the one that setPermissionAccepted(true) stores on
                        // accept, so a user who has accepted once is never shown the dialog again.
                        if (viewModel.isPermissionAccepted())
                                onPermissionAccepted()
                        else {
                                // Each call inflates a fresh layout and builds a new dialog.
                                // Nothing here prevents two dialogs if this runs twice before the
                                // first is accepted.
                                val binding = PermissionDialogBinding.inflate(LayoutInflater.from(this@HomeActivity))
                                val tvTitle = binding.tvTitle
                                val scrollView = binding.scrollViewMsg
                                val tvMessage = binding.tvMessage
                                val cbAccept = binding.cbAccept
                                val btnAccept = binding.tvDone


                                // The accept wording goes on the checkbox. The Done view only
                                // submits and checks whether the box is ticked.
                                cbAccept.text = allUserData.permissionAcceptance.buttonText
                                tvTitle.text = allUserData.permissionAcceptance.title

                                // The two-argument fromHtml exists from API 24 (N). Older releases
                                // use the single-argument form.
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                        // html is supported
                                        tvMessage.text = Html.fromHtml(allUserData.permissionAcceptance.message, Html.FROM_HTML_MODE_LEGACY)
                                } else {
                                        tvMessage.text = Html.fromHtml(allUserData.permissionAcceptance.message)
                                }

                                //  if user cant scroll, show accept button
                                if (scrollView.height < scrollView.getChildAt(0).height + scrollView.paddingTop + scrollView.paddingBottom)
                                        // When the content plus top and bottom padding is taller
                                        // than the scroll view, the checkbox starts hidden so the
                                        // text has to be scrolled first. For example, a 400 px
                                        // view with 600 px of content and 16 px padding on each
                                        // side gives 400 < 632, so the box is hidden.
                                        cbAccept.visibility = View.GONE
                                else {
                                        // The content fits without scrolling, so the checkbox is
                                        // available at once.
                                        cbAccept.visibility = View.VISIBLE
                                }

                                // Reaching the bottom reveals the checkbox. Nothing hides it again
                                // afterwards.
                                scrollView.setOnBottomReachedListener { cbAccept.visibility = View.VISIBLE }

                                // A forced declaration makes the dialog non-cancelable, so back
                                // presses and outside touches cannot close it. Only a successful
                                // accept dismisses it.
                                val alertDialog = androidx.appcompat.app.AlertDialog.Builder(this@HomeActivity)
                                        .setCancelable(!allUserData.permissionAcceptance.isForced)
                                        .setView(binding.root)
                                        .create()

                                try {
                                        // A transparent window lets the inflated layout's own
                                        // background and shape show. A failure here is only
                                        // logged, and the dialog is still shown.
                                        alertDialog.window?.setBackgroundDrawableResource(android.R.color.transparent)
                                } catch (e: java.lang.Exception) {
                                        AppUtils.logError(e)
                                }

                                alertDialog.show()

                                // Accepting requires the checkbox to be ticked. Otherwise a toast
                                // asks for it and the dialog stays open. The order of steps is:
                                // store the acceptance, close the dialog, then hand control to the
                                // subclass.
                                btnAccept.setOnClickListener {
                                        if (cbAccept.isChecked) {
                                                viewModel.setPermissionAccepted(true)
                                                alertDialog.dismiss()
                                                onPermissionAccepted()
                                        } else {
                                                Toast.makeText(applicationContext, getString(R.string.please_accept_the_declaration), Toast.LENGTH_SHORT).show()
                                        }
                                }
                        }
                }
        }

        /**
         * Tags crash reports with the user's id, name, mobile, email and org code, and sets the
         * analytics user property user_type. Any exception from these calls is caught, logged and
         * printed, so setupViews still goes on to the chat setup.
         */
        fun setCrashlyticsUser() {
                try {
                        val user = viewModel.getCurrentUser()
                        // The id is set both as the report user id, as a string, and as a custom
                        // key.
                        FirebaseCrashlytics.getInstance().setUserId(user.id.toString())
                        FirebaseCrashlytics.getInstance().setCustomKey("User Id", user.id)
                        FirebaseCrashlytics.getInstance().setCustomKey("User Name", user.name)
                        FirebaseCrashlytics.getInstance().setCustomKey("User Mobile", user.mobile)
                        FirebaseCrashlytics.getInstance().setCustomKey("User Email", user.email)
                        FirebaseCrashlytics.getInstance().setCustomKey("Org Code", AppConfig.getOrgCode())
                        FirebaseAnalytics.getInstance(this).setUserProperty("user_type", user.type.toString())
                } catch (e: Exception) {
                        Logger.log(HomeActivity::class.java.simpleName, "Crashlytics not initialized !!");
                        e.printStackTrace()
                }

        }

        /**
         * Shown from the updateRequiredLiveData observer. Tapping the action text or anywhere on
         * the banner runs checkApkUpdate. The close icon records the current app version as
         * dismissed and hides the banner.
         */
        fun showAppUpdateBanner() {
                getBinding().layoutUpdateBanner.llUpdateBanner.visibility = View.VISIBLE
                // Slightly translucent, so the content underneath shows faintly through the
                // banner.
                getBinding().layoutUpdateBanner.llUpdateBanner.alpha = 0.97f
                getBinding().layoutUpdateBanner.llUpdateBanner.setBackgroundColor(ResourceUtils.getColor(this, R.color.lightblue))
                getBinding().layoutUpdateBanner.tvBannerTitle.text = getString(R.string.app_update_available_without_exclamation)

                getBinding().layoutUpdateBanner.ivBannerIcon.visibility = View.GONE
                getBinding().layoutUpdateBanner.tvBannerAction.text = getString(R.string.update_now)
                getBinding().layoutUpdateBanner.tvBannerMessage.text = getString(R.string.update_app_info)
                getBinding().layoutUpdateBanner.tvBannerMessage.setTextColor(getColor(R.color.colorSecondaryTextAlpha))


                getBinding().layoutUpdateBanner.tvBannerAction.setOnClickListener {
                        checkApkUpdate()
                }

                getBinding().layoutUpdateBanner.llUpdateBanner.setOnClickListener {
                        checkApkUpdate()
                }

                getBinding().layoutUpdateBanner.ivBannerClose.setOnClickListener {
                        // Stores the installed version as the dismissed one before hiding the
                        // banner.
                        viewModel.getDataManager().setDismissedUpdateVersion(viewModel.getDataManager().appVersion)
                        getBinding().layoutUpdateBanner.llUpdateBanner.visibility = View.GONE
                }

        }

        /**
         * Picks the title, message, image and analytics event in priority order. Lost connectivity
         * wins over any type, then UPDATE_MODE, then INTERRUPTION, then a generic error. For
         * example, being offline with type UPDATE_MODE shows the connection-problem text and
         * tracks internet_issue.
         */
        override fun showRetryLayout(params: Bundle?, screenName: String?, type: String?) {
                // Shows the retry container by id. The retry button later hides layoutRetry.root.
                findViewById<View>(R.id.ll_retry_layout_new).visibility = View.VISIBLE

                var title = getString(R.string.something_went_wrong_exclamation)
                var desc = getString(R.string.sorry_this_page_cannot_be_loaded_properly)
                // A val with no initial value, so each branch below must assign it exactly once.
                val drawable: Int

                if (!isNetworkConnected()) {
                        title = getString(R.string.connection_problem)
                        desc = getString(R.string.looks_like_your_internet_connection_is_down)
                        drawable = R.drawable.ic_connection_error

                        AnalyticsTracker.track("internet_issue", HashMap(), this)
                } else if (type == AppConstants.ServerStatus.UPDATE_MODE.value) {
                        title = getString(R.string.update_mode_on)
                        desc = getString(R.string.we_are_currently_working_to_make_your_app_bigger_and_better)
                        drawable = R.drawable.ic_update_mode
                        AnalyticsTracker.track("maintenance_mode_on", HashMap(), this)
                } else if (type == AppConstants.ServerStatus.INTERRUPTION.value) {
                        title = getString(R.string.pardon_the_interruption)
                        desc = getString(R.string.your_app_is_under_repair_rest_assured_our_team_is_working)
                        drawable = R.drawable.ic_pardon_interruption
                        AnalyticsTracker.track("app_down", HashMap(), this)
                } else {
                        AnalyticsTracker.track("something_went_wrong", HashMap(), this)
                        drawable = R.drawable.ic_something_went_wrong
                }

                getBinding().layoutRetry.tvRetryTitle.text = title
                getBinding().layoutRetry.tvRetryMessage.text = desc
                getBinding().layoutRetry.ivRetry.setImageResource(drawable)

                // The offline downloads shortcut follows the stored offline download status.
                getBinding().layoutRetry.btnOfflineDownloads.visibility = viewModel.getOfflineDownloadStatus().toVisibility()

                // The action button stays hidden while the retry page is up, and the retry click
                // brings it back.
                getBinding().fabAction.hide()

                // Retry restores the button, hides the page, fetches home data again and then
                // retries with the same params and screenName this call received. Those are null
                // when the call came from the user observer.
                getBinding().layoutRetry.btnRetry.setOnClickListener {
                        getBinding().fabAction.show()
                        getBinding().layoutRetry.root.visibility = View.GONE
                        viewModel.fetchHomeData()
                        viewModel.retryPage(params, screenName)
                }

                // Offline downloads stay reachable from the error page, with their own analytics
                // event.
                getBinding().layoutRetry.btnOfflineDownloads.setOnClickListener {
                        AnalyticsTracker.track("offline_downloads_click", HashMap(), this)
                        startActivity(Intent(this@HomeActivity, OfflineDownloadActivity::class.java))
                }
        }

        /**
         * Sets up the chat SDK with the stored credentials and a fixed domain, and allows camera
         * and gallery attachments. It then copies the name, email and phone onto the chat user,
         * sends role-specific ids as user properties, and sets notification options and the push
         * token. Only the two user setters are guarded, and they catch just
         * MethodNotAllowedException.
         */
        fun initFreshchat() {
                val config = FreshchatConfig(FreshchatCredentials.getAppId(), FreshchatCredentials.getAppKey())
                config.domain = "msdk.in.freshchat.com"
                config.setCameraCaptureEnabled(true)
                config.setGallerySelectionEnabled(true)
                Freshchat.getInstance(applicationContext).init(config)

                val freshchatUser = Freshchat.getInstance(applicationContext).user
                val currentUser = viewModel.getCurrentUser()

                freshchatUser.firstName = currentUser.name
                freshchatUser.email = currentUser.email


                // Falls back to an empty string when the organization details or their countryISO
                // are missing, which leaves a country code of just "+".
                val orgCountryISO = viewModel.getOrganizationDetails()?.countryISO ?: ""
                // The mobile must have at least two characters. Its first two characters are
                // dropped and the rest is used as the number, so a 12-character mobile gives a
                // 10-character number, and a 1-character one sets no phone at all.
                if (null != currentUser.mobile && currentUser.mobile.length.isAtLeast(2))
                        freshchatUser.setPhone("+$orgCountryISO", currentUser.mobile.substring(2))

                try {
                        Freshchat.getInstance(applicationContext).user = freshchatUser
                } catch (e: MethodNotAllowedException) {
                        AppUtils.logError(e)
                }

                val properties: MutableMap<String, String> = HashMap()
                properties["userId"] = currentUser.id.toString()
                properties["orgId"] = AppConfig.getOrgId()
                properties["orgCode"] = AppConfig.getOrgCode()
                // The map only holds non-null strings, so a missing image URL becomes an empty
                // string.
                properties["userImageUrl"] = if (currentUser.imageUrl != null) currentUser.imageUrl else ""
                properties["userType"] = currentUser.type.toString()
                // Only the branch matching the user's role adds its id. A type matching none of
                // the four roles gets only the common properties.
                if (currentUser.type == AppConstants.UserRole.TUTOR.value) {
                        properties["tutorId"] = viewModel.getTutorProfile().tutorId.toString()
                        // Gives "true" or "false" from comparing with "premium", and the string
                        // "null" when premiumType is null.
                        properties["isTutorPremium"] = viewModel.getTutorProfile().premiumType?.contentEquals("premium").toString()
                } else if (currentUser.type == AppConstants.UserRole.STUDENT.value) {
                        properties["studentId"] = viewModel.getStudentProfile().studentId.toString()
                } else if (currentUser.type == AppConstants.UserRole.PARENT.value) {
                        properties["parentId"] = viewModel.getParentProfile().parentId.toString()
                } else if (currentUser.type == AppConstants.UserRole.GUEST.value) {
                        properties["guestId"] = viewModel.getGuestProfile().guestId.toString()
                }

                try {
                        Freshchat.getInstance(applicationContext).setUserProperties(properties)
                } catch (e: MethodNotAllowedException) {
                        AppUtils.logError(e)
                }

                // Chat notifications play a sound and use the same drawable for the small and
                // large icons.
                val notificationConfig = FreshchatNotificationConfig()
                        .setNotificationSoundEnabled(true)
                        .setSmallIcon(R.drawable.ic_notification)
                        .setLargeIcon(R.drawable.ic_notification)
                        .setPriority(1)
                Freshchat.getInstance(applicationContext).setNotificationConfig(notificationConfig)

                // Register push token
                val token = viewModel.getPushToken()
                // A push token is registered only when one is stored. Without it, chat pushes are
                // not tied to this device here.
                token?.let { Freshchat.getInstance(this).setPushRegistrationToken(token) }
        }

        /**
         * Clears the title text when the application-wide hideToolbarTitle flag is yes, then
         * installs the binding's toolbar as the action bar.
         */
        private fun setupToolbar() {
                if (ClassplusApplication.hideToolbarTitle.isYes()) {
                        getBinding().tvToolbarTitle.text = ""
                }
                setSupportActionBar(getBinding().toolbar)
        }

        private fun setupSearch() {
                try {
                        // Looks up the inner text field of the search widget by its id to make the
                        // text white. If the lookup fails, the error is only logged and the
                        // default colour stays.
                        getBinding().searchView.findViewById<EditText>(R.id.search_src_text)
                                .setTextColor(ResourceUtils.getColor(this, R.color.white))
                } catch (e: Exception) {
                        AppUtils.logError(e)
                }

                // A tutor's batches (and their tests and homework) open from here.
                getBinding().viewAllBatches.visibility = if (viewModel.isTutor()) View.VISIBLE else View.GONE
                getBinding().viewAllBatches.setOnClickListener {
                        startActivity(Intent(this, AllBatchesActivity::class.java))
                }

                getBinding().searchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
                        // Forwards each change with the title of the visible tab, so the listener
                        // can filter the right page. It returns true only when a listener is
                        // present to consume the query.
                        override fun onQueryTextChange(query: String): Boolean {
                                if (getSearchListener() != null) {
                                        val pageTitle = getPagerAdapter().getPageTitle(getBinding().viewPager.currentItem).toString()
                                        getSearchListener()?.onSearch(pageTitle, query)
                                        return true
                                }
                                return false
                        }

                        override fun onQueryTextSubmit(s: String): Boolean {
                                // Returning false leaves submit handling to the search widget's
                                // default behaviour.
                                return false
                        }
                })

                // Shows the toolbar title again on close. Returning false lets the widget carry on
                // with its own clearing and collapsing.
                getBinding().searchView.setOnCloseListener {
                        getBinding().tvToolbarTitle.visibility = View.VISIBLE
                        false
                }

                // Hide the toolbar title while the search view is expanded
                getBinding().searchView.setOnSearchClickListener {
                        // The title is hidden only if the widget reports it is expanded when the
                        // click arrives.
                        if (!getBinding().searchView.isIconified) {
                                getBinding().tvToolbarTitle.visibility = View.GONE
                        }
                }
        }

        /**
         * The order of steps matters: user tagging and chat set-up, then the toolbar, then the
         * drawer binding handed to the base class before setupDrawerBase and the subclass's
         * setupDrawer2, then search. Home data is fetched before the observers are registered.
         * LiveData still delivers its latest value to an observer added later once the activity is
         * active, so the result is not lost.
         */
        fun setupViews() {
                setCrashlyticsUser()
                initFreshchat()
                setupToolbar()

                val drawerBinding = getBinding().llCommonDrawer
                setBinding(drawerBinding)
                setupDrawerBase(getBinding().drawerLayout, getBinding().toolbar)
                setupDrawer2()

                setupSearch()

                // The click resets the bell to the plain icon and marks notifications read.
                // Analytics is tracked only when the current page has a title, using the
                // lowercased title and, for tutors, the tutor id. The notification panel opens in
                // either case.
                getBinding().ivNotification.setOnClickListener {
                        getBinding().ivNotification.setImageDrawable(AppUtils.getDrawable(R.drawable.ic_notification_bell, this))
                        viewModel.markNotificationsRead()
                        val params = HashMap<String, Any>()
                        pagerAdapter.getPageTitle(getBinding().viewPager.currentItem)?.toString()?.lowercase()?.let {
                                params["screen_name"] = it
                                if (viewModel.isTutor())
                                        params["tutor_id"] = viewModel.getDataManager().tutorId
                                AnalyticsTracker.track("notification_icon_click", params, this)
                        }

                        startActivity(Intent(this@HomeActivity.getActivityContext(), NotificationPanelActivity::class.java))
                }

                getBinding().fabAction.setOnClickListener {
                        onDrawerOpened()
                }

                // A null tint list keeps the bottom navigation icons in their own colours instead
                // of a single tint.
                getBinding().bottomNavigation.itemIconTintList = null

                viewModel.fetchHomeData()
                trackInstallReferrer()
                // This is the only caller of observeViewModel2 here. A second call would add
                // duplicate observers.
                observeViewModel2()
        }

        /**
         * Builds the server-provided update prompt, which is non-cancelable when isForceUpdate is
         * set. Its one button opens the store listing, and pressing it also closes the dialog, as
         * AlertDialog buttons do by default.
         */
        fun showForceUpdateDialog(update: ForceUpdateModel.ForceUpdate) {
                val dialog = androidx.appcompat.app.AlertDialog.Builder(this)
                        .setTitle(update.title)
                        .setMessage(update.message)
                        .setCancelable(!update.isForceUpdate)
                        .setPositiveButton(getString(R.string.update)) { _, _ -> openPlayStore() }
                        .create()
                dialog.show()
        }

        fun showUpdateDownloadedDialog() {
                // Makes sure a manager exists, because the restart button calls completeUpdate on
                // it.
                if (appUpdateManager == null) {
                        appUpdateManager = AppUpdateManagerFactory.create(this)
                }
                // Stop listening for install state and ask the user to restart the app.
                try {
                        // Unregistering first stops further install-state events from stacking
                        // more restart dialogs.
                        appUpdateManager?.unregisterListener(installStateListener)
                        val dialog = androidx.appcompat.app.AlertDialog.Builder(this)
                                .setTitle(getString(R.string.update_downloaded))
                                .setMessage(getString(R.string.please_restart_app_to_update))
                                .setCancelable(true)
                                .setPositiveButton(getString(R.string.restart)) { _, _ -> appUpdateManager?.completeUpdate() }
                                .setNegativeButton(getString(R.string.cancel)) { dialog, _ -> dialog.dismiss() }.create()
                        dialog.show()
                } catch (e: Exception) {
                        AppUtils.logError(e)
                }
        }

        /**
         * Asks UtmUpdateService to run its ACTION_POST_UTM action. From Android O the service must
         * be started as a foreground service, and Android then requires it to call startForeground
         * soon after. Any failure to start is logged and otherwise ignored.
         */
        fun postUtmUpdateService() {
                try {
                        val intent = Intent(applicationContext, UtmUpdateService::class.java)
                        intent.action = "ACTION_POST_UTM"
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) startForegroundService(intent) else startService(intent)
                } catch (e: Exception) {
                        AppUtils.logError(e)
                }
        }

        fun checkApkUpdate() {
                // Reads the latest APK version, its URL and the force flag from the stored update
                // details. The force flag defaults to NO when the details are missing.
                checkApkVersion(viewModel.getAppUpdateDetails()?.latestApkVersion, viewModel.getAppUpdateDetails()?.apkURL, viewModel.getAppUpdateDetails()?.isForceUpdateAPKEnabled
                        ?: AppConstants.YesNo.NO.value)
        }

        /**
         * Runs only in builds whose is_apk resource is true. compareVersions gets the latest
         * version first and the installed one second, and the update mode is applied only when it
         * answers yes and the URL has text.
         */
        fun checkApkVersion(latestApkVersion: String?, apkURL: String?, forceApkUpdate: Int) {
                if (!getString(R.string.is_apk).isTrueValue())
                        return

                if (VersionUtils.compareVersions(latestApkVersion, AppConfig.getAppVersionName()).isYes() && apkURL.hasText())
                        applyUpdateMode(forceApkUpdate)
        }

        fun requestInAppUpdate(isForceUpdate: Boolean) {
                try {
                        // Each call creates a new manager and replaces the previous one.
                        appUpdateManager = AppUpdateManagerFactory.create(this)
                        if (!isForceUpdate)
                                // Only non-forced updates listen for the download state, which
                                // leads to the restart dialog.
                                appUpdateManager?.registerListener(installStateListener)
                        appUpdateManager?.getAppUpdateInfo()?.addOnSuccessListener { appUpdateInfo ->
                                val updateType = if (isForceUpdate) 1 else 0
                                // The flow starts only when availability equals 2. It passes
                                // updateType 1 for forced updates and 0 otherwise, and request
                                // code 70, which onActivityResult checks.
                                if (appUpdateInfo.updateAvailability() == 2) {
                                        try {
                                                appUpdateManager?.startUpdateFlowForResult(appUpdateInfo, updateType, this, 70)
                                        } catch (e: IntentSender.SendIntentException) {
                                                AppUtils.logError(e)
                                        }
                                }
                        }
                } catch (e: Exception) {
                        AppUtils.logError(e)
                }
        }

        fun clearSearch() {
                // Empties the query without submitting it, drops focus and collapses the widget to
                // its icon.
                getBinding().searchView.setQuery("", false)
                getBinding().searchView.clearFocus()
                getBinding().searchView.isIconified = true
        }

        /**
         * Reads the trial-class data passed under OPEN_TRIAL_CLASS_REQUEST and starts the class
         * only when both sessionId and courseId have text. onResume calls this at most once,
         * guarded by the view model's handled flag.
         */
        fun handleTrialClassIntent() {
                if (intent.hasExtra("OPEN_TRIAL_CLASS_REQUEST")) {
                        intent.getParcelableExtra<TrialLiveClassData>("OPEN_TRIAL_CLASS_REQUEST")?.let {
                                if (it.sessionId.hasText() && it.courseId.hasText()) {
                                        viewModel.startTrialClass(it)
                                }
                        }

                }
        }

        private fun observeViewModel2() {
                // Only a successful result with data is acted on. Loading and error states are
                // ignored here.
                viewModel.forceUpdateLiveData.observe(this) {
                        when {
                                it.isSuccess -> {
                                        val update = it.data
                                        update?.let { handleUpdateResponse(it) }
                                }
                        }
                }

                // A loaded user leads to the permission dialog. A failed load shows the retry page
                // with no params, so a retry only refetches home data and calls retryPage with
                // nulls.
                viewModel.userLiveData.observe(this) {
                        when {
                                it.isSuccess -> {
                                        val data = it.data
                                        data?.let { showPermissionDialog(it) }
                                }
                                // The user could not be loaded (offline...): the retry page.
                                it.status == ResourceStatus.ERROR -> showRetryLayout(null, null, null)
                        }
                }

                // The loading indicator covers the deeplink request, and a successful model is
                // navigated to directly.
                viewModel.deeplinkLiveData.observe(this) {
                        when (it.status) {
                                ResourceStatus.LOADING -> {
                                        showLoading()
                                }

                                ResourceStatus.SUCCESS -> {
                                        hideLoading()
                                        it.data?.let {
                                                DeeplinkNavigator.navigate(this, it, null)
                                        }
                                }

                                ResourceStatus.ERROR -> {
                                        hideLoading()
                                        // A failed deeplink restarts the splash screen in a new
                                        // task with the old task cleared, which empties the back
                                        // stack.
                                        val splashIntent = Intent(this, KSplashActivity::class.java)
                                        splashIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                                        startActivity(splashIntent)
                                }

                                else -> {}
                        }
                }

                // The loading indicator covers the token request. An error only hides it, with no
                // message shown.
                viewModel.getZoomViewModel().zoomAuthLiveData.observe(this) {
                        when (it.status) {
                                ResourceStatus.LOADING -> {
                                        showLoading()
                                }

                                ResourceStatus.ERROR -> {
                                        hideLoading()
                                }

                                ResourceStatus.SUCCESS -> {
                                        hideLoading()
                                        val data = it.data
                                        val token = data?.accessToken
                                        // The access token is stored even when it is null. The
                                        // refresh token is written only when present, so an
                                        // existing refresh token is never overwritten with null.
                                        viewModel.getDataManager().setZoomAccessToken(token)
                                        data?.refreshToken?.let {
                                                viewModel.getDataManager().setZoomRefreshToken(it)
                                        }
                                }

                                else -> {}
                        }
                }

                // Shows the progress view while the trial class is being started. Success and
                // error both hide it again.
                viewModel.trialClassLiveData.observe(this) {
                        when (it.status) {
                                ResourceStatus.LOADING -> {
                                        showProgress()
                                }

                                ResourceStatus.SUCCESS -> {
                                        hideProgress()
                                        // A course id and a deeplink in the same response both
                                        // trigger navigation, course details first. The progress
                                        // shown on LOADING is hidden on SUCCESS.
                                        it.data?.courseId?.let { courseId ->
                                                val model = DeeplinkModel()
                                                model.screen = "COURSE_DETAILS"
                                                model.paramOne = courseId
                                                DeeplinkNavigator.navigate(this, model, null)
                                        }
                                        it.data?.deeplink?.let { deeplinkModel ->
                                                DeeplinkNavigator.navigate(this, deeplinkModel, null)
                                        }
                                }

                                ResourceStatus.ERROR -> {
                                        hideProgress()
                                        // Only a RetrofitException carries a server body to parse.
                                        // Other errors just hide the progress view.
                                        if (it.error != null && it.error is RetrofitException) {
                                                // The error body is parsed as
                                                // TrialClassDeeplinkErrorResponseModel. A body
                                                // without data, or without the logout flag set to
                                                // yes, leads to no dialog.
                                                val errorResponse = JsonMapper().fromJson((it.error as RetrofitException).getErrorBody().toString(), TrialClassDeeplinkErrorResponseModel::class.java)

                                                errorResponse?.let {
                                                        errorResponse.data?.let { errorData ->
                                                                if (errorData.logout.isYes())
                                                                        // A non-cancelable dialog shows the server message.
                                                                        // Confirming only asks the view model to log out
                                                                        // through setLogoutRequested(true), and cancelling
                                                                        // just closes the dialog.
                                                                        AlertDialog.Builder(this)
                                                                                .setMessage(errorResponse.message)
                                                                                .setCancelable(false)
                                                                                .setNegativeButton(R.string.cancel) { dialog, _ ->
                                                                                        dialog?.dismiss()
                                                                                }
                                                                                .setPositiveButton(R.string.logout) { _, _ ->
                                                                                        viewModel.setLogoutRequested(true)
                                                                                }
                                                                                .create().show()
                                                        }
                                                }

                                        }
                                }

                                else -> {}
                        }
                }

                // Reacts only to a true value. The banner appears when no latest version is
                // stored, or when compareVersions answers yes with the installed version as the
                // first argument.
                viewModel.updateRequiredLiveData.observe(this) { isUpdateRequired ->
                        if (isUpdateRequired.isTrue()) {
                                val latestVersion = viewModel.getDataManager().latestVersion
                                if (latestVersion.isNullOrEmpty() || VersionUtils.compareVersions(viewModel.getDataManager().appVersion, viewModel.getDataManager().latestVersion).isYes()) {
                                        showAppUpdateBanner()
                                }
                        }
                }
        }

        /**
         * Runs only when referrer tracking is enabled and has not been done yet. Once the
         * connection succeeds with code 0, it decodes the referrer string and splits it into
         * key/value pairs. It then adds timestamps, org and user fields, tracks an event, posts
         * the UTM data and starts the update service.
         */
        fun trackInstallReferrer() {
                if (!viewModel.isInstallReferrerEnabled() || viewModel.isReferrerTracked())
                        return

                installReferrerClient = InstallReferrerClient.newBuilder(this).build()
                installReferrerClient?.startConnection(object : InstallReferrerStateListener {
                        override fun onInstallReferrerSetupFinished(responseCode: Int) {
                                if (responseCode == 0) {
                                        // Connection established.
                                        try {
                                                val response = installReferrerClient?.getInstallReferrer()
                                                // The whole referrer is URL-decoded before it is
                                                // split on & and =.
                                                val referrerUrl = URLDecoder.decode(response?.getInstallReferrer(), "UTF-8")

                                                val referrerClickTime: Long? = response?.getReferrerClickTimestampSeconds()

                                                val appInstallTime: Long? = response?.getInstallBeginTimestampSeconds()
                                                if (!TextUtils.isEmpty(referrerUrl)) {
                                                        val map = HashMap<String, String>()
                                                        // Parts without = are dropped, and for a=b=c only a
                                                        // to b is kept. For example,
                                                        // "utm_source=x&utm_medium=y&z" gives {utm_source=x,
                                                        // utm_medium=y}.
                                                        for (i in referrerUrl.split("&".toRegex()).toTypedArray()) {
                                                                val array = i.split("=".toRegex()).toTypedArray()
                                                                if (array.size >= 2) {
                                                                        map[array[0]] = array[1]
                                                                }
                                                        }

                                                        val utmSource: String? = map["utm_source"]
                                                        val utmMedium: String? = map["utm_medium"]
                                                        val utmTerm: String? = map["utm_term"]
                                                        val utmContent: String? = map["utm_content"]
                                                        val utmCampaign: String? = map.get("utm_campaign")
                                                        val anid: String? = map.get("anid")

                                                        // The timestamps are stored as text and become
                                                        // "null" when there is no response.
                                                        map.put("referrerClickTime", "$referrerClickTime")
                                                        map.put("appInstallTime", "$appInstallTime")
                                                        map["orgCode"] = AppConfig.getOrgCode()
                                                        map["orgId"] = AppConfig.getOrgId()
                                                        map["userType"] = viewModel.getCurrentUser().type.toString()
                                                        map["userId"] = viewModel.getCurrentUser().id.toString()

                                                        println("keyMap $map")
                                                        // The event name is the utm_source value, or "null"
                                                        // when the referrer has none.
                                                        AnalyticsTracker.track(utmSource.toString(), map, this@HomeActivity)

                                                        // Missing UTM keys reach the model as the string
                                                        // "null", because toString() is called on the
                                                        // nullable values.
                                                        val utmModel = UtmModel(utmSource.toString(),
                                                                utmMedium.toString(),
                                                                utmCampaign.toString(),
                                                                utmTerm.toString(),
                                                                utmContent.toString(),
                                                                anid.toString())
                                                        viewModel.postUtmData(utmModel, referrerUrl)
                                                        postUtmUpdateService()
                                                }

                                        } catch (ex: Exception) {
                                                ex.printStackTrace()

                                        } finally {
                                                // The connection is ended whether parsing succeeded,
                                                // found nothing or threw.
                                                installReferrerClient?.endConnection()
                                        }
                                }
                        }

                        // A disconnect is ignored, and no reconnection is attempted.
                        override fun onInstallReferrerServiceDisconnected() {}
                })
        }

        fun isVersionDifferent(appVersion: String?, latestVersion: String?): Boolean {
                // Uses Kotlin's nullable String equals, so two nulls count as equal (false) and
                // exactly one null counts as different (true).
                return !appVersion.equals(latestVersion)
        }

        fun connectChatSocket() {
                val dataManager = viewModel.getDataManager()
                // Connects the socket with the stored user id and auth token only when chatStatus
                // has a value.
                if (dataManager.chatStatus.hasValue()) {
                        val app = (application as? ClassplusApplication)
                        app?.run {
                                getChatSocket()?.connect(dataManager.userId, dataManager.authToken)
                        }
                }

                // The chatListOpen event is sent whether or not a connection was started above.
                val event = GlobalSocketEvent("chat", "chatListOpen")

                (getAppInstance() as ClassplusApplication).getChatSocket().sendEvent(event)
        }

        /**
         * Acts only when toUpdate is YES. It uses the in-app update flow when enabled, otherwise
         * shows the dialog if the version name differs from the installed one. For example, YES
         * with in-app disabled and an equal version name shows nothing.
         */
        fun handleUpdateResponse(update: ForceUpdateModel.ForceUpdate) {
                if (update.toUpdate == AppConstants.YesNo.YES.value) {
                        if (update.isEnableInAppUpdate) {
                                // Update using Inapp update
                                try {
                                        requestInAppUpdate(update.isForceUpdate)
                                } catch (e: Exception) {
                                        AppUtils.logError(e)
                                }
                        } else if (isVersionDifferent(AppConfig.getAppVersionName(), update.versionName)) {
                                showForceUpdateDialog(update)
                        }
                }
                // Cleared in every case, so onResume stops asking for the org version check for
                // the rest of the process.
                ClassplusApplication.shouldCheckVersion = false
        }

        fun requestNotificationPermission() {
                // Asks only on releases that support the runtime notification permission, when it
                // has not been asked yet in this process and is not granted.
                if (VersionHelper.isPostNotificationSupported() && !ClassplusApplication.isNotificationPermissionAsked && !hasPermission(PermissionRequest.POST_NOTIFICATIONS.toString())) {
                        // Set before requesting, so a denial is not asked again on each resume.
                        ClassplusApplication.isNotificationPermissionAsked = true
                        PermissionRequester.requestPermissions(this, arrayOf("android.permission.POST_NOTIFICATIONS"), 1027)
                }
        }

        override fun onBackPressed() {
                try {
                        // An open drawer is closed first and consumes the back press.
                        if (getBinding().drawerLayout.isDrawerOpen(Gravity.START)) {
                                getBinding().drawerLayout.closeDrawers()
                        } else {
                                val tabs = getTabs()
                                if (tabs != null && tabs.size > 0) {
                                        // With tabs, the first back press returns to item id 0 and
                                        // the next one leaves. This relies on item ids matching
                                        // tab indexes, the same way selectHomeTab selects by
                                        // index.
                                        if (getBinding().bottomNavigation.selectedItemId != 0) {
                                                getBinding().bottomNavigation.selectedItemId = 0
                                        } else {
                                                super.onBackPressed()
                                        }
                                } else {
                                        super.onBackPressed()
                                }
                        }
                } catch (e: Exception) {
                        // Any failure falls back to the default back behaviour.
                        e.printStackTrace()
                        super.onBackPressed()
                }
        }

        override fun onResume() {
                super.onResume()
                // Runs on every resume, but requestNotificationPermission itself limits the prompt
                // to once per process.
                requestNotificationPermission()

                // Creating the manager here means this resume-time check runs only while no other
                // path has created one.
                if (appUpdateManager == null) {
                        appUpdateManager = AppUpdateManagerFactory.create(this)

                        // Check in app update completed flow
                        appUpdateManager?.getAppUpdateInfo()?.addOnSuccessListener { appUpdateInfo ->
                                if (appUpdateInfo.updateAvailability() == 3) {
                                        (application as ClassplusApplication).updateCheckPending = false
                                        (application as ClassplusApplication).updatePromptPending = false
                                        // Clears the application's pending update flags, then
                                        // resumes the update flow with type 1 and the request code
                                        // 70 used by onActivityResult.
                                        try {
                                                appUpdateManager?.startUpdateFlowForResult(appUpdateInfo, 1, this, 70)
                                        } catch (e: IntentSender.SendIntentException) {
                                                AppUtils.logError(e)
                                        }
                                } else if (appUpdateInfo.installStatus() == 11) {
                                        // The download had already finished, so the restart dialog
                                        // is offered straight away.
                                        showUpdateDownloadedDialog()
                                }
                        }
                }

                // The org version check runs only until handleUpdateResponse clears
                // shouldCheckVersion, and only in builds whose is_apk resource is true.
                if (ClassplusApplication.shouldCheckVersion && getString(R.string.is_apk).isTrueString())
                        viewModel.checkVersionForOrg(AppConfig.getOrgCode(), AppConfig.getAppVersionName())

                viewModel.updateOrgCode(AppConfig.getOrgCode())

                viewModel.syncUserData()

                // The session is refreshed for chat-enabled users and for tutors.
                if (viewModel.getDataManager().chatStatus.isYes() || viewModel.isTutor())
                        viewModel.refreshSession()

                // Replaces the global date and time formats with the stored ones, keeping the
                // current value when nothing is stored.
                DateTimeFormats.DATE_FORMAT = viewModel.getDataManager().dateFormat ?: DateTimeFormats.DATE_FORMAT
                DateTimeFormats.TIME_FORMAT = viewModel.getDataManager().timeFormat ?: DateTimeFormats.TIME_FORMAT

                // The flag stops the same launch intent from starting the trial class again on
                // later resumes.
                if (!viewModel.isTrialClassHandled()) {
                        handleTrialClassIntent()
                        viewModel.setTrialClassHandled(true)
                }
        }

        @JvmName("pagerAdapterOf")
        fun getPagerAdapter() = pagerAdapter


        fun findTabIndex(adapterScreen: String?, mTabs: List<BottomTabs>): Int {
                // The counter goes up before each comparison, so it returns the index of the first
                // tab whose screen matches, ignoring case. With no match it returns the last
                // index, and -1 for an empty list. For example, with [HOME, CHAT], "chat" gives 1
                // and "x" also gives 1.
                var fragIndex = -1
                for (tabsBean in mTabs) {
                        fragIndex += 1
                        if (tabsBean.screen != null && tabsBean.screen.equals(adapterScreen, true))
                                break
                }
                return fragIndex

        }

        /** A drawer item whose screen is one of the tabs selects that tab. */
        override fun selectHomeTab(screen: String?): Boolean {
                val tabs = getTabs() ?: return false
                val index = findTabIndex(screen, tabs)
                // Because findTabIndex returns the last index when nothing matches, the screen is
                // compared again here. For example, "x" with [HOME, CHAT] gives index 1, but
                // "CHAT" ≠ "x", so the method returns false.
                if (index < 0 || !tabs[index].screen.equals(screen, true)) return false
                // Selects by item id, which assumes bottom navigation ids equal tab indexes.
                getBinding().bottomNavigation.selectedItemId = index
                return true
        }

        @JvmName("searchListenerOf")
        fun getSearchListener() = searchListener

        fun openPlayStore() {
                val appPackageName = packageName
                // The store URI is the app_link_header string followed by the package name. If no
                // activity can handle it, nothing happens.
                val viewIntent = Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.app_link_header) + appPackageName))
                viewIntent.resolveActivity(packageManager)?.let {
                        startActivity(viewIntent)
                }
        }

        fun applyUpdateMode(forceUpdate: Int) {
                // The update dialog is built from the force flag and stored in the view model. The
                // install sheet is then shown under this tag when the view model has one, and
                // nothing is shown when getApkInstallSheet() returns null.
                val dialog = VersionUtils.createUpdateDialog(forceUpdate, this, this)
                viewModel.setUpdateDialog(dialog)
                viewModel.getApkInstallSheet()?.showSafely(DrawerBaseActivity::class.java.name, this)
        }

        override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
                super.onActivityResult(requestCode, resultCode, data)
                // Request code 70 is the in-app update flow. Any result other than OK requests the
                // update again as forced, even when the first request was not.
                if (requestCode == 70 && resultCode != RESULT_OK) {
                        requestInAppUpdate(true)
                } else if (requestCode == 10001 && resultCode == RESULT_OK) {
                        // Request code 10001 returns an authorization code under PARAM_CODE. A
                        // missing code shows an error toast instead of storing anything.
                        val zoomCode = data?.getStringExtra("PARAM_CODE")
                        if (zoomCode != null) {
                                viewModel.setZoomAuthCode(zoomCode)
                        } else {
                                showToast(getString(R.string.zoom_auth_error))
                        }
                }
        }
}
