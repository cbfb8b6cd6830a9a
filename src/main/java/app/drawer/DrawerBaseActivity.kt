/*
 * Hosts a navigation drawer and an APK self-update flow for subclasses, which supply a
 * BaseViewModel, call setBinding, then call setupDrawerBase with their drawer layout and toolbar.
 * setupDrawerBase wires, in order, the toggle, the role-specific header, the option list, click
 * listeners, LiveData observers and four event-bus collectors. The user's role is read from the
 * view model into currentUserType and one of four detail fields, which bindRoleViews reads, so
 * loading must come first; refreshUi repeats that sequence on each resume. Org details decide
 * whether to show an update sheet, ask for storage or unknown-source install permission, and
 * finally call AppUpdateManager.startUpdate.
 */
package app.drawer

import android.Manifest
import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.ActionBarDrawerToggle
import androidx.appcompat.app.AppCompatDelegate
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import analytics.Analytics
import co.classplus.app.ClassplusApplication
import co.classplus.app.data.model.base.StudentBaseModel
import co.classplus.app.data.model.common.deeplink.DeeplinkModel
import co.classplus.app.data.model.drawer.DrawerOptionsModel
import co.classplus.app.data.model.login_signup_otp.GuestLoginDetails
import co.classplus.app.data.model.login_signup_otp.OrganizationDetails
import co.classplus.app.data.model.login_signup_otp.ParentLoginDetails
import co.classplus.app.data.model.login_signup_otp.StudentLoginDetails
import co.classplus.app.data.model.login_signup_otp.TutorLoginDetails
import co.classplus.app.ui.base.BaseActivity2
import co.classplus.app.ui.common.loginV2.LoginLandingActivity
import co.classplus.app.ui.common.offline.manager.OfflineDownloadManager
import co.classplus.app.ui.common.offline.player.ExoPlayerActivity
import co.classplus.app.ui.parent.linkstudent.SearchStudentActivity
import co.classplus.app.ui.tutor.feemanagement.PaymentsActivity
import co.classplus.app.ui.tutor.smsrecharge.SmsRechargeActivity
import co.classplus.app.utils.RevolveTextView
import co.thor.irjez.R
import config.AppConfig
import app.databinding.NavigationDrawerBinding
import events.AppEventBus
import app.util.ViewUtils
import app.ui.permission.ApiError
import home.BaseHomeActivity
import app.ui.permission.ResourceStatus
import install.ApkInstallListener
import app.install.ApkInstallSheet
import kotlinx.coroutines.launch
import app.update.AppUpdateManager
import app.util.AppConstants
import app.util.DateUtils2
import app.util.DateUtils3
import app.util.DeeplinkNavigator
import util.ImageUtils
import app.util.Logger2
import app.util.PermissionResult
import viewmodel.BaseViewModel

/**
 * Besides the ApkInstallListener, it overrides onAccepted, onPermissionResult,
 * onInstallPermissionResume and onBackPressed2 from its supertypes, and every one of them forwards
 * its work to viewModel.
 */
abstract class DrawerBaseActivity : BaseActivity2(), ApkInstallListener {

    /**
     * These views are held as nullable fields and set through the setters below, so each drawer
     * call uses ?. and does nothing while drawerLayout is null.
     */
    private var drawerLayout: DrawerLayout? = null
    private var toolbar: Toolbar? = null
    private var rootView: View? = null

    /**
     * A new adapter replaces this one on every setupDrawerOptions call, which runs from
     * setupDrawerBase and again from each refreshUi.
     */
    private lateinit var drawerAdapter: DrawerAdapter
    /**
     * Keeps the last role that matched; loadUserDetailsByRole never clears it or the four detail
     * fields, so an unmatched role leaves the earlier values in place (null at first).
     */
    private var currentUserType: AppConstants.UserRole? = null
    private var tutorDetails: TutorLoginDetails? = null
    private var studentDetails: StudentLoginDetails? = null
    private var parentDetails: ParentLoginDetails? = null
    private var guestDetails: GuestLoginDetails? = null
    /**
     * Holds the unknown-source permission sheet while showUpdateDialogIfNeeded has it showing; it
     * is cleared by unknownSourcesLauncher and onBackPressed2, and onInstallPermissionResume
     * checks it.
     */
    private var bottomSheet: ApkInstallSheet? = null
    private lateinit var binding: NavigationDrawerBinding
    /**
     * Assigned only at the end of setupDrawerBase, from the application object, and then passed to
     * syncOfflineData when user data loads for a student.
     */
    private var offlineManager: OfflineDownloadManager? = null

    //  Settings launcher
    private val installSettingsLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            // Returned from settings: continue with the update
            AppUpdateManager.startUpdate(
                viewModel.organizationDetails()?.latestApkVersion,
                viewModel.organizationDetails()?.apkURL,
                viewModel.updateSheet(),
                this,
                this
            )
        }
    }

    /** Loads user model object based on the role mapped from viewModel */
    fun loadUserDetailsByRole() {
        // The raw role from the view model is compared with each UserRole's value in turn; only
        // the matching branch fetches its details, and the other three detail fields keep whatever
        // they held before.
        val role = viewModel.userType()
        when {
            role == AppConstants.UserRole.TUTOR.value -> {
                currentUserType = AppConstants.UserRole.TUTOR
                tutorDetails = viewModel.getCurrentTutorDetails()
            }

            role == AppConstants.UserRole.STUDENT.value -> {
                currentUserType = AppConstants.UserRole.STUDENT
                studentDetails = viewModel.getCurrentStudentDetails()
            }

            role == AppConstants.UserRole.PARENT.value -> {
                currentUserType = AppConstants.UserRole.PARENT
                parentDetails = viewModel.getCurrentParentDetails()
            }

            role == AppConstants.UserRole.GUEST.value -> {
                currentUserType = AppConstants.UserRole.GUEST
                guestDetails = viewModel.getCurrentGuestDetails()
            }
        }
    }

    /**
     * Every helper here reads user, organization and update state through this property, including
     * the launcher callbacks, so a subclass must have it ready before any of them run.
     */
    abstract val viewModel: BaseViewModel


    fun initCollectors() {
        // Each launch collects one AppEventBus flow into a collector bound to this activity;
        // lifecycleScope cancels all four when the activity is destroyed, and calling this twice
        // would start duplicate collectors.
        lifecycleScope.launch {
            AppEventBus.stateFlow().collect(DrawerStateCollector(this@DrawerBaseActivity))
        }

        lifecycleScope.launch {
            AppEventBus.eventFlow().collect(DrawerEventCollector(this@DrawerBaseActivity))
        }

        lifecycleScope.launch {
            AppEventBus.signalFlow().collect(DrawerSignalCollector(this@DrawerBaseActivity))
        }

        lifecycleScope.launch {
            AppEventBus.errorFlow().collect(DrawerErrorCollector(this@DrawerBaseActivity))
        }
    }

    fun setupDrawer() {
        // The toggle is built from the drawerLayout and toolbar current at this moment, so
        // setDrawerLayout and setToolbar must be called first.
        val toggle = object : ActionBarDrawerToggle(
            this, drawerLayout, toolbar, R.string.drawer_open, R.string.drawer_close
        ) {
            override fun onDrawerOpened(drawerView: View) {
                super.onDrawerOpened(drawerView)
                // Rebuilding the menu and resyncing on every open and close keeps the options menu
                // and the toggle icon in step with the drawer state.
                invalidateOptionsMenu()
                syncState()
            }

            override fun onDrawerClosed(view: View) {
                super.onDrawerClosed(view)
                invalidateOptionsMenu()
                syncState()
            }
        }

        drawerLayout?.addDrawerListener(toggle)
        toggle.syncState()

        // With nested scrolling turned off, the option list does not take part in nested
        // scrolling, so its scroll gestures are not passed on to a scrolling parent.
        ViewCompat.setNestedScrollingEnabled(binding.drawerOptionsList, false)
    }

    fun setupClickListeners() {
        binding.shareAppView.setOnClickListener {
            openAppStore()
        }

        binding.guestShareAppView.setOnClickListener {
            openAppStore()
        }

        binding.switchChildView.setOnClickListener { showStudentSelector() }

        binding.premiumPromoView.setOnClickListener {
            closeDrawer()
        }

        // A tap re-runs updateForceUpdateState with fromOrgDetails left false, which feeds the
        // isFalse(fromOrgDetails) term of the sheet condition, unless the silent auto-update path
        // returns first.
        binding.updateAppView.setOnClickListener {
            viewModel.savedOrganizationDetails()?.let {
                updateForceUpdateState(it.isForceUpdateAPKEnabled)
            }
        }
    }

    private fun observeViewModel() {
        // All observers use this activity as the lifecycle owner, so they stop when it is
        // destroyed; they are registered once, from setupDrawerBase.
        viewModel.allUserDataLiveData().observe(this) { resource ->
            when (resource.status) {
                ResourceStatus.LOADING -> showLoading()
                ResourceStatus.SUCCESS -> {
                    hideLoading()
                    if (viewModel.isStudent()) {
                        // Offline data is synced only for students, and only after all user data
                        // has loaded.
                        println("Offline Sync: Drawer Base Activity")
                        viewModel.syncOfflineData(offlineManager)
                    }
                }
                ResourceStatus.ERROR -> hideLoading()
                else -> Unit
            }
        }

        viewModel.drawerRefreshLiveData().observe(this) { refresh ->
            if (refresh == true) {
                refreshUi()
            }
        }

        viewModel.orgDetailsLiveData().observe(this) { resource ->
            when (resource.status) {
                ResourceStatus.SUCCESS -> {
                    // The application-wide flag gates onOrgDetailsReceived, so this observer calls
                    // it only while that flag is unset.
                    if (!ClassplusApplication.orgDetailsHandled) {
                        viewModel.onOrgDetailsReceived()
                    }
                    resource.data?.orgDetailsData?.organizationDetails?.let { organizationDetails ->
                        val isWebSocketEnabled = organizationDetails.isWebSocketEnabled
                        val initSocketOnLoad =
                            resource.data?.orgDetailsData?.organizationDetails?.initSocketOnLoad
                        // A tutor always reaches initWebSocket; other roles reach it only when
                        // initSocketOnLoad passes isOne. In both cases the org's
                        // isWebSocketEnabled value is passed through.
                        if (ViewUtils.isOne(initSocketOnLoad) || viewModel.isTutor()) {
                            viewModel.initWebSocket(isWebSocketEnabled)
                        }
                    }
                    // The details are saved before the update check, so later calls to
                    // savedOrganizationDetails (update button, onInstallPermissionResume) see the
                    // same object.
                    resource.data?.orgDetailsData?.organizationDetails?.let { organizationDetails ->
                        viewModel.saveOrganizationDetails(organizationDetails)
                        showUpdateDialogIfNeeded(organizationDetails)
                    }
                    if (viewModel.isStudent()) {
                        val surveyEnabled =
                            resource.data?.orgDetailsData?.organizationDetails?.surveyEnabled
                        // The survey is fetched only for students when surveyEnabled passes isOne
                        // and the launching intent lacks OPEN_TRIAL_CLASS_REQUEST. A survey found
                        // this way navigates to its deeplink in the observer below.
                        if (ViewUtils.isOne(surveyEnabled) && !intent.hasExtra("OPEN_TRIAL_CLASS_REQUEST")) {
                            viewModel.fetchActiveSurvey()
                        }
                    }
                    if (viewModel.isTutor()) {
                        val showTcDialog =
                            resource.data?.orgDetailsData?.organizationDetails?.showTCAcceptedDialog
                        if (ViewUtils.isOne(showTcDialog)) {
                            viewModel.checkTcAccepted()
                        }
                    }
                }
                else -> Unit
            }
        }

        viewModel.activeSurveyLiveData().observe(this) { resource ->
            when (resource.status) {
                ResourceStatus.LOADING -> {
                    // Checking isLoading first avoids showing a second loader on top of one that
                    // is already up.
                    if (!isLoading()) {
                        showLoading()
                    }
                }
                ResourceStatus.SUCCESS -> {
                    hideLoading()
                    resource.data?.deeplink?.let {
                        DeeplinkNavigator.navigate(this, it, viewModel.userType())
                    }
                }
                ResourceStatus.ERROR -> {
                    hideLoading()
                    (resource.error as? ApiError)?.retrofitException?.errorMessage?.let {
                        showToast(it)
                    }
                }
                else -> Unit
            }
        }

        viewModel.deeplinkLiveData().observe(this) { model ->
            if (model != null) {
                // Unlike the drawer and survey paths, this navigation passes no user type.
                DeeplinkNavigator.navigate(this, model)
            }
        }
        viewModel.termsPendingLiveData().observe(this) { pending ->
            if (pending == true) {
                // The dialog gets a factory from the application's injector and this activity, and
                // acceptance reaches the view model through onAccepted below.
                app.terms.TermsConditionsDialog(app.ui.permission.ViewModelFactory(ClassplusApplication.instance.getInjector()), this).show(supportFragmentManager, "terms")
            }
        }
    }

    override fun onAccepted() {
        viewModel.acceptTerms()
    }

    /** Updates the update state and shows the update sheet when needed */
    fun updateForceUpdateState(forceUpdate: Int, fromOrgDetails: Boolean = false) {
        // optionalUpdateLiveData is true only when forceUpdate is zero and the call came from org
        // details; for example, forceUpdate 1 from org details sets it false.
        viewModel.setUpdateAvailable(fromOrgDetails)
        viewModel.optionalUpdateLiveData().setValue(ViewUtils.isZero(forceUpdate) && fromOrgDetails)
        // Silent path: a non-forced update with auto-update enabled, unknown-app installs allowed
        // and storage permission held starts the download from the data manager's stored version
        // and URL, then returns without showing any sheet.
        if (ViewUtils.isZero(forceUpdate) && viewModel.dataManager().isAutoUpdateEnabled()) {
            if (AppUpdateManager.canInstallUnknownApps() && hasPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                AppUpdateManager.startUpdate(
                    viewModel.dataManager().latestApkVersion(),
                    viewModel.dataManager().apkUrl(),
                    viewModel.updateSheet(), this, this
                )
                return
            }
        }
        // The sheet shows for an optional update the view model still wants shown, for a forced
        // update (isOne), or when fromOrgDetails passes isFalse. Example: forceUpdate 0 from org
        // details with shouldShowOptionalUpdate false shows nothing.
        val shouldShowAlpha = (ViewUtils.isZero(forceUpdate) && viewModel.shouldShowOptionalUpdate()) ||
            ViewUtils.isOne(forceUpdate) || ViewUtils.isFalse(fromOrgDetails)
        if (shouldShowAlpha) {
            // The new sheet is stored in the view model, where the install launcher,
            // onInstallPermissionResume and onBackPressed2 look for it.
            viewModel.setUpdateSheet(AppUpdateManager.createUpdateDialog(forceUpdate, this, this, false))
            viewModel.updateSheet()?.showSafely(DrawerBaseActivity::class.java.name, this)
        }
    }

    fun checkStoragePermissionAndPromptInstall(details: OrganizationDetails) {
        // Storage permission is checked only up to Android 10 (Q); newer versions go straight to
        // the install prompt. A denied or pending request continues in onPermissionResult.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.Q) {
            if (hasPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                promptApkInstall(details)
            } else {
                askPermission(
                    PermissionResult.WriteStorage(
                        1028,
                        viewModel.requiredPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    )
                )
            }
        } else {
            promptApkInstall(details)
        }
    }

    /**
     * If unknown-source installs are not yet allowed, the dialog opens that setting through
     * installSettingsLauncher, whose RESULT_OK callback starts the update using
     * viewModel.organizationDetails() instead of details. Otherwise the update starts at once with
     * details.
     */
    fun promptApkInstall(details: OrganizationDetails) {
        val dialog = AlertDialog.Builder(this)
            .setCancelable(true)
            .setMessage(getString(R.string.enable_install_unknown_sources))
            .setPositiveButton(getString(R.string.settings_caps)) { _, _ ->
                val intent = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES)
                } else {
                    Intent(Settings.ACTION_SECURITY_SETTINGS, Uri.parse("package:$packageName"))
                }
                // The package URI is set after construction, so the intent from either branch
                // targets this app's own entry in settings.
                intent.data = Uri.parse("package:$packageName")
                installSettingsLauncher.launch(intent)
            }.create()

        // Cancelling by back press or an outside tap simply dismisses the dialog and starts
        // nothing.
        dialog.setOnCancelListener { dialog.dismiss() }

        if (!AppUpdateManager.canInstallUnknownApps()) {
            dialog.show()
        } else {
            AppUpdateManager.startUpdate(
                details.latestApkVersion,
                details.apkURL,
                viewModel.updateSheet(),
                this,
                this
            )
        }
    }

    override fun onPermissionResult(permissionUseCase: PermissionResult) {
        // Only a WriteStorage result is handled here: when granted it re-enters promptApkInstall
        // with the view model's details, and when denied it shows a toast. The super call runs
        // afterwards for every use case.
        when (permissionUseCase) {
            is PermissionResult.WriteStorage -> {
                if (permissionUseCase.isGranted()) {
                    viewModel.organizationDetails()?.let { promptApkInstall(it) }
                } else {
                    showToast(getString(R.string.storage_permission_required))
                }
            }
            else -> {}

        }
        super.onPermissionResult(permissionUseCase)
    }

    // Returning from the unknown sources settings closes the install sheet
    private val unknownSourcesLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK && this.bottomSheet != null) {
                // Clearing the field after dismissing means onInstallPermissionResume and
                // onBackPressed2 no longer treat the permission sheet as open. Both launchers are
                // registered as property initializers, which places registration before the
                // activity starts, as the Activity Result API requires.
                this.bottomSheet?.dismiss()
                this.bottomSheet = null
            }
        }

    override fun onInstallPermissionResume() {
        // While the permission sheet is tracked and the permission is still missing, the settings
        // screen is opened again. Otherwise, if an update sheet exists, the flow continues with
        // the storage check on the saved details.
        if (bottomSheet != null && !AppUpdateManager.canInstallUnknownApps()) {
            val intent = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES)
            } else {
                Intent(Settings.ACTION_SECURITY_SETTINGS, Uri.parse("package:${packageName}"))
            }
            intent.data = Uri.parse("package:$packageName")
            unknownSourcesLauncher.launch(intent)
        } else if (viewModel.updateSheet() != null) {
            viewModel.savedOrganizationDetails()?.let { checkStoragePermissionAndPromptInstall(it) }
        }
    }

    override fun onBackPressed2() {
        // Back first drops the permission sheet and tells the view model. Only when no permission
        // sheet is tracked does it clear the update sheet, snoozing the prompt with the current
        // time when shouldSnoozeUpdate allows.
        if (bottomSheet != null) {
            viewModel.onUpdateSheetDismissed()
            bottomSheet = null
        } else if (viewModel.updateSheet() != null) {
            if (viewModel.shouldSnoozeUpdate()) {
                viewModel.dataManager().setShowUpdatePrompt(false)
                viewModel.dataManager().setUpdatePromptTime(System.currentTimeMillis())
            }
            viewModel.setUpdateSheet(null)
        }
    }

    fun findSelectedChild(list: ArrayList<StudentBaseModel>): StudentBaseModel? {
        // A selected id of -1 means no child is chosen. Otherwise the first child with a matching
        // id is returned, or null; for example, id 42 in children with ids [7, 42] returns the
        // second one.
        if (viewModel.selectedStudentId() == -1) return null
        return list.find { it.studentId == viewModel.selectedStudentId() }
    }

    fun setupDrawerOptions() {
        binding.drawerOptionsList.setHasFixedSize(true)
        binding.drawerOptionsList.setLayoutManager(LinearLayoutManager(this))

        drawerAdapter = DrawerAdapter(this, viewModel.organizationDetails())
        drawerAdapter.setListener(object : DrawerAdapter.OnDrawerItemClickListener {
            override fun onItemClick(model: DrawerOptionsModel) {
                // Items without a deeplink skip navigation and only close the drawer.
                if (model?.deeplinkModel != null) {
                    trackEvent(
                        "sidepanel_particular_tab_click",
                        model.displayName
                    )
                    val screen = model.deeplinkModel.screen
                    // The fees screen goes to openPayments. Any other screen is offered first to
                    // the subclass's selectHomeTab, and the deeplink is used only when that
                    // returns false; the drawer closes after every click.
                    if (screen == SCREEN_FEES) {
                        openPayments()
                    } else if (!selectHomeTab(screen)) {
                        DeeplinkNavigator.navigate(
                            this@DrawerBaseActivity,
                            model.deeplinkModel,
                            viewModel.userType()
                        )
                    }
                }
                drawerLayout?.closeDrawers()
            }
        })

        binding.drawerOptionsList.setAdapter(drawerAdapter)

        // Populate UI elements
        ImageUtils.loadImage(
            binding.appIconImage, viewModel.organizationDetails()?.appIconUrl,
            ContextCompat.getDrawable(
                this,
                R.mipmap.ic_launcher
            )
        )
    }

    /** Selects the home's tab that shows [screen]; false when no tab does (the home overrides it). */
    open fun selectHomeTab(screen: String?): Boolean = false

    fun showStudentSelector() {
        // Nothing happens if the parent has no children list. Before the list is passed to the
        // sheet, signedUp is set to 1 on each child object held in the parent details.
        val students = viewModel.getCurrentParentDetails().children ?: return
        students.forEach { it.signedUp = 1 }
        val selectorBottomSheet = ChildSelectorSheet()
        val listBundle = Bundle()
        listBundle.putParcelableArrayList("param_list", students)
        selectorBottomSheet.arguments = listBundle

        selectorBottomSheet.setListeners(
            onChildSelected = { selected ->
                if (viewModel.selectedStudentId() != selected.studentId) {
                    viewModel.setSelectedStudentId(selected.studentId)
                    startActivity(
                        LoginLandingActivity.createIntent(this)
                    )
                } else {
                    selectorBottomSheet.dismiss()
                }
            },
            onCancel = {
                selectorBottomSheet.dismiss()
                openStudentSearch()
            }
        )
        selectorBottomSheet.show(supportFragmentManager, ChildSelectorSheet.fragmentTag())
    }

    fun openStudentSearch() {
        val intent = Intent(this, SearchStudentActivity::class.java)
        intent.putExtra("param_can_go_back", true)
        startActivity(intent)
    }

    fun openAppStore() {
        // When the org has no appUrl (null or empty), the Google Play listing for this app's
        // package opens instead.
        val appUrl = viewModel.savedOrganizationDetails()?.appUrl
        if (appUrl.isNullOrEmpty()) {
            Logger2.openUrl(
                this,
                "https://play.google.com/store/apps/details?id=" + applicationContext.packageName
            )
            return
        }
        Logger2.openUrl(this, appUrl)
    }

    fun closeDrawer() {
        drawerLayout?.closeDrawers()
    }

    fun openPayments() {
        // Parents need a linked student and otherwise see a toast; tutors open payments directly;
        // any other role does nothing.
        if (viewModel.isParent()) {
            if (viewModel.hasLinkedStudent()) {
                startActivity(Intent(this, PaymentsActivity::class.java))
            } else {
                showToast(getString(R.string.please_link_student_first))
            }
        } else if (viewModel.isTutor()) {
            startActivity(Intent(this, PaymentsActivity::class.java))
        }
    }

    fun openSmsRecharge() {
        if (viewModel.isTutor()) {
            startActivity(Intent(this, SmsRechargeActivity::class.java))
        }
    }

    override fun onResume() {
        super.onResume()
        // Rebinding on every resume picks up role, profile, option and watermark changes made
        // elsewhere. Because binding is lateinit, setBinding must run before the first resume.
        refreshUi()
    }

    fun refreshUi() {
        // Details are loaded first because bindRoleViews reads them. Listeners, observers and
        // collectors are not registered again here.
        loadUserDetailsByRole()
        bindRoleViews()
        setupDrawerOptions()
        updateSupportIdentity()
    }

    fun updateUserInfo() {
        // Guests and unknown roles have no user here, so the method returns before touching the
        // image.
        val baseUser = when (currentUserType) {
            AppConstants.UserRole.TUTOR -> tutorDetails?.user
            AppConstants.UserRole.STUDENT -> studentDetails?.user
            AppConstants.UserRole.PARENT -> parentDetails?.user
            else -> null
        } ?: return

        // An empty URL is passed when the view model's profile URL has no text, so the user's name
        // still reaches the image loader.
        if (ViewUtils.hasText(viewModel.profileImageUrl())) {
            ImageUtils.loadProfileImage(binding.profileImage, viewModel.profileImageUrl(), baseUser.name)
        } else {
            ImageUtils.loadProfileImage(binding.profileImage, "", baseUser.name)
        }
    }

    fun bindRoleViews() {
        // Share visibility follows the org's isShareOnFacebookVisible flag; when org details are
        // null, the Boolean passed to toVisibility is null.
        binding.shareAppView.setVisibility(
            ViewUtils.toVisibility(
                viewModel.organizationDetails()?.let { ViewUtils.isOne(it.isShareOnFacebookVisible) }
            )
        )

        // Guests always get the guest share view in place of the regular one.
        if (currentUserType == AppConstants.UserRole.GUEST) {
            binding.guestShareAppView.setVisibility(View.VISIBLE)
            binding.shareAppView.setVisibility(View.GONE)
        }

        when (currentUserType) {
            AppConstants.UserRole.TUTOR -> {
                val user = tutorDetails?.user
                user?.let {
                    binding.userNameText.text = it.name
                    ImageUtils.loadProfileImage(binding.profileImage, it.imageUrl, it.name)
                }
                binding.switchChildView.setVisibility(View.GONE)

                if (user?.bio.isNullOrEmpty()) {
                    binding.bioText.setVisibility(View.GONE)
                } else {
                    binding.bioText.setVisibility(View.VISIBLE)
                    binding.bioText.text = user?.bio
                }
                // The sub-admin badge and label are only ever set here, never reset, so a later
                // bind for a non-sub-admin leaves them as they were.
                if (ViewUtils.isOne(user?.isSubAdmin)) {
                    binding.roleText.background =
                        ContextCompat.getDrawable(this, R.drawable.bg_rounded_purple)
                    binding.roleText.text = getString(R.string.sub_admin)
                }
                // A premiumType of "faculty", in any letter case, hides both premium views.
                // Otherwise a premiumStatus of 1 shows the expiry, parsed with toLong and
                // formatted, and any other status shows the promo.
                if (tutorDetails?.premiumType.equals("faculty", true)) {
                    binding.premiumPromoView.setVisibility(View.GONE)
                    binding.premiumView.setVisibility(View.GONE)
                } else {
                    if (tutorDetails?.premiumStatus == 1) {
                        binding.premiumView.setVisibility(View.VISIBLE)
                        binding.premiumExpiryText.text = tutorDetails?.premiumExpiry?.let {
                            DateUtils2.formatDate(it.toLong(), DateUtils3.DATE_FORMAT)
                        }
                        binding.premiumPromoView.setVisibility(View.GONE)
                    } else {
                        binding.premiumView.setVisibility(View.GONE)
                        binding.premiumPromoView.setVisibility(View.VISIBLE)
                    }
                }
            }

            AppConstants.UserRole.STUDENT -> {
                val user = studentDetails?.user
                // The student's name is blanked only when a user exists and the application-wide
                // hideUserName flag passes isOne.
                if (user != null && ViewUtils.isOne(ClassplusApplication.hideUserName)) {
                    binding.userNameText.text = ""
                } else {
                    binding.userNameText.text = user?.name
                }
                user?.let { ImageUtils.loadProfileImage(binding.profileImage, it.imageUrl, it.name) }
                binding.switchChildView.setVisibility(View.GONE)
                if (user != null) {
                    if (user.bio.isNullOrEmpty()) {
                        binding.bioText.setVisibility(View.GONE)
                    } else {
                        binding.bioText.setVisibility(View.VISIBLE)
                        binding.bioText.text = user.bio
                    }
                }
                binding.premiumView.setVisibility(View.GONE)
                binding.premiumPromoView.setVisibility(View.GONE)
            }

            AppConstants.UserRole.PARENT -> {
                val user = parentDetails?.user
                user?.let { binding.userNameText.text = it.name }
                user?.let { ImageUtils.loadProfileImage(binding.profileImage, it.imageUrl, it.name) }
                binding.switchChildView.setVisibility(View.VISIBLE)
                binding.premiumView.setVisibility(View.GONE)
                binding.premiumPromoView.setVisibility(View.GONE)

                // The selected child's photo and a "currently viewing" line are shown; bioText's
                // visibility is left as it was.
                val children = viewModel.getCurrentParentDetails().children
                val selected = children?.let { findSelectedChild(it) }
                selected?.let {
                    ImageUtils.loadProfileImage(binding.childImage, it.imageUrl, it.name)
                    binding.bioText.text = getString(R.string.currently_viewing_student, it.name)
                }
            }

            AppConstants.UserRole.GUEST -> {
                val user = guestDetails?.user
                user?.let {
                    binding.userNameText.text = it.name
                    ImageUtils.loadProfileImage(binding.profileImage, it.imageUrl, it.name)
                }
                binding.switchChildView.setVisibility(View.GONE)
                binding.guestSignupView.setVisibility(View.VISIBLE)
                // The listener is set again on every bind. An analytics failure is logged and does
                // not stop the drawer closing or navigation to the registration deeplink with
                // paramOne level_0.
                binding.guestSignupButton.setOnClickListener {
                    try {
                        Analytics.trackEvent(
                            "guest_signup_click",
                            hashMapOf(),
                            this
                        )
                    } catch (ex: Exception) {
                        Logger2.logException(ex)
                    }
                    drawerLayout?.closeDrawers()
                    val deeplinkModel = DeeplinkModel()
                    deeplinkModel.screen = "UTIL_LOGIN_REGISTRATION"
                    deeplinkModel.paramOne = "level_0"
                    DeeplinkNavigator.navigate(this, deeplinkModel, AppConstants.UserRole.GUEST.value)
                }

                if (user?.bio.isNullOrEmpty()) {
                    binding.bioText.setVisibility(View.GONE)
                } else {
                    binding.bioText.setVisibility(View.VISIBLE)
                    binding.bioText.text = user?.bio
                }
                binding.premiumView.setVisibility(View.GONE)
                binding.premiumPromoView.setVisibility(View.GONE)
            }

            else -> Unit
        }
    }

    fun updateSupportIdentity() {
        val watermark = viewModel.watermarkStatus()
        // When watermarkStatus is 1, the text is the name, a colon, then the mobile number, or the
        // email when the mobile is empty. A name over 10 characters is cut to its first 9; a
        // 12-character name keeps 9, a 10-character name stays whole.
        if (watermark == 1) {
            val tutor = viewModel.currentUser
            val userName =
                if (tutor.name.length > 10) tutor.name.substring(0, 9) else tutor.name
            val desc = "$userName" + (if (viewModel.currentUser.mobile.length > 0) ":" + viewModel.currentUser.mobile else ":" + viewModel.currentUser.email)
            RevolveTextView.setWatermarkText(desc)
            RevolveTextView.setWatermarkEnabled(true)
            // These static setters turn the watermark on or off for text views and the player at
            // the same time.
            ExoPlayerActivity.setWatermarkEnabled(true)
        } else {
            RevolveTextView.setWatermarkEnabled(false)
            ExoPlayerActivity.setWatermarkEnabled(false)
        }
    }

    fun trackEvent(eventName: String, param: String?) {
        // tutor_id is added only for tutors and tab_name only when param is non-null; any
        // exception is logged and never reaches the caller.
        try {
            val extraProperties = HashMap<String, Any>()
            if (viewModel.isTutor()) {
                extraProperties["tutor_id"] = viewModel.currentUser.id
            }
            param?.let {
                extraProperties["tab_name"] = it
            }
            Analytics.trackEvent(
                eventName,
                extraProperties,
                this
            )
        } catch (ex: Exception) {
            Logger2.logException(ex)
        }
    }

    fun showUpdateDialogIfNeeded(details: OrganizationDetails) {
        // Returns at once unless the is_apk string resource passes ViewUtils.isTrue.
        if (!ViewUtils.isTrue(getString(R.string.is_apk))) return
        // When compareVersions on the org's latest version and the installed version name passes
        // isOne and an APK URL exists, the banner shows and the update state runs with
        // fromOrgDetails true. Otherwise the unknown-source sheet may be shown and tracked in
        // bottomSheet.
        if (ViewUtils.isOne(
                AppUpdateManager.compareVersions(
                    details.latestApkVersion,
                    AppConfig.getAppVersionName()
                )
            ) && ViewUtils.hasText(details.apkURL)
        ) {
            binding.updateAvailableView.setVisibility(View.VISIBLE)
            updateForceUpdateState(details.isForceUpdateAPKEnabled, true)
        } else if (!AppUpdateManager.canInstallUnknownApps() && viewModel.shouldAskInstallPermission()) {
            // Ask for permission to install from unknown sources
            bottomSheet = ApkInstallSheet.newInstance(
                getString(R.string.allow_to_auto_update),
                getString(R.string.allow_app_install_from_this_source), null,
                R.raw.unknown_source, this, AppConstants.YesNo.NO.value, true,
            )
            bottomSheet?.showSafely(BaseHomeActivity::class.java.simpleName, this)
        }
    }

    /**
     * Must be called before setupDrawerBase and before the first onResume, since both read the
     * lateinit binding.
     */
    fun setBinding(binding: NavigationDrawerBinding) {
        this.binding = binding
    }

    fun setRootView(view: View?) {
        rootView = view
    }

    fun setToolbar(toolbar: Toolbar?) {
        this.toolbar = toolbar
    }

    fun setDrawerLayout(drawer: DrawerLayout?) {
        this.drawerLayout = drawer
    }

    open fun setupDrawerBase(layout: DrawerLayout?, toolbar: Toolbar?) {
        // A null layout keeps any drawerLayout set earlier, while toolbar is always overwritten,
        // even with null.
        layout?.let { setDrawerLayout(it) }
        setToolbar(toolbar)
        setRootView(binding.root)
        loadUserDetailsByRole()
        setupDrawer()
        bindRoleViews()
        setupDrawerOptions()
        setupClickListeners()
        observeViewModel()
        initCollectors()

        // The application flag can skip the initial fetch. Otherwise state and events are fetched
        // only when their bus flows hold no value yet, so values already on the bus are not
        // fetched again.
        if (!ClassplusApplication.skipInitialFetch) {
            if (AppEventBus.stateFlow().value == null) {
                viewModel.fetchState()
            }

            if (AppEventBus.eventFlow().value == null) {
                viewModel.fetchEvents()
            }
        }
        // Tutor info is fetched only for tutors, and only when the view model allows it.
        if (viewModel.isTutor() && viewModel.shouldFetchTutorInfo()) {
            viewModel.fetchTutorInfo()
        }
        offlineManager = (application as ClassplusApplication).offlineDownloadManager()
    }

    companion object {
        /** The drawer item's screen of the fees (paid and unpaid), which [openPayments] opens. */
        const val SCREEN_FEES = "SCREEN_FEES"

        /**
         * The companion's init runs once, when the class is first initialized, before any drawer
         * activity is created, and the AppCompatDelegate setting applies to the whole process.
         */
        init {
            // Allow vector drawables from resources on older platforms
            AppCompatDelegate.setCompatVectorFromResourcesEnabled(true)
        }
    }
}
