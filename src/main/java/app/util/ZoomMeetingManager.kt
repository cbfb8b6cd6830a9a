/*
 * Wraps the Zoom SDK: it initialises the SDK with a JWT from the data manager, starts a meeting as
 * host with a ZAK token, joins one with a password, and leaves the current one. Start and join
 * both need the SDK initialised. When it is not, they only call initZoomSdk, whose result goes to
 * ZoomInitListener, and that call opens no meeting. Each applies UI settings, registers a listener
 * wrapping the caller's callback, calls the SDK, and shows an error toast when the call does not
 * return success.
 */
package app.util

import android.content.Context
import app.ui.permission.PermissionFragment
import co.classplus.app.ClassplusApplication
import co.classplus.app.ui.base.MvpView
import co.classplus.app.data.model.zoomAuth.ZoomData
import co.thor.irjez.R
import us.zoom.sdk.JoinMeetingOptions
import us.zoom.sdk.JoinMeetingParams
import us.zoom.sdk.MeetingError
import us.zoom.sdk.StartMeetingOptions
import us.zoom.sdk.StartMeetingParamsWithoutLogin
import us.zoom.sdk.ZoomSDK
import us.zoom.sdk.ZoomSDKInitParams

object ZoomMeetingManager {

    fun leaveMeetingIfConnected() {
        if (ZoomSDK.getInstance().isInitialized && ZoomSDK.getInstance().inMeetingService.isMeetingConnected) {
            ZoomSDK.getInstance().inMeetingService.leaveCurrentMeeting(true)
        }
    }

    val appContext: Context
        get() = ClassplusApplication.getInstance().applicationContext

    /**
     * Read anew on each access; when it is null, initZoomSdk does nothing.
     */
    val authToken: String?
        get() = ClassplusApplication.getInstance().getDataManager().getZoomJwtToken()

    fun initZoomSdk() {
        val authToken = authToken
        if (authToken != null) {
            val zoomSDK = ZoomSDK.getInstance()

            val initParams = ZoomSDKInitParams().apply {
                jwtToken = authToken
                domain = "zoom.us"
                enableLog = true
            }
            val listener = ZoomInitListener()
            // Initialisation finishes asynchronously and reports to ZoomInitListener.
            zoomSDK.initialize(appContext, listener, initParams)
        }
    }


    /**
     * func is handed to MeetingStartListener and is also called directly on a failed start. When
     * the SDK is not initialised or there is no meeting service, it is not called here.
     */
    fun startMeeting(context: Context?, data: ZoomData?, func: () -> Unit) {
        if (ZoomSDK.getInstance().isInitialized) {
            val zoomSDK = ZoomSDK.getInstance()
            val meetingService = zoomSDK.meetingService

            if (meetingService != null) {
                val optionsWithoutLogin = StartMeetingOptions().apply {
                    no_driving_mode = true
                    no_invite = true
                    invite_options = 0
                    meeting_views_options = 112
                }

                ZoomSDK.getInstance().meetingSettingsHelper.apply {
                    setNoLeaveMeetingButtonForHostEnabled(true)
                    disableCopyMeetingUrl(true)
                    disableShowVideoPreviewWhenJoinMeeting(true)
                }
                ZoomSDK.getInstance().zoomUIService.hideMeetingInviteUrl(true)
                ZoomSDK.getInstance().zoomUIService.hideReactionsOnMeetingUI(true)

                val paramsWithoutLogin: StartMeetingParamsWithoutLogin =
                    StartMeetingParamsWithoutLogin()
                paramsWithoutLogin.userType = 0
                // A null data leaves display name, meeting number and ZAK token all null.
                paramsWithoutLogin.displayName = data?.zoomUserName
                paramsWithoutLogin.meetingNo = data?.meetingId
                paramsWithoutLogin.zoomAccessToken = data?.zakToken

                // Each call adds one more MeetingStartListener to the service, registered before
                // the start so it can receive the start's events.
                meetingService.addListener(MeetingStartListener(func))

                val ret = meetingService.startMeetingWithParams(
                    context,
                    paramsWithoutLogin,
                    optionsWithoutLogin
                )

                // On a failed start, a toast appears only for an MvpView or PermissionFragment
                // context, and func runs in every failure case.
                if (ret != MeetingError.MEETING_ERROR_SUCCESS) {
                    // Handle error during meeting start
                    when (context) {
                        is MvpView -> {
                            context.showToast(context.getString(R.string.zoom_meeting_error))
                        }

                        is PermissionFragment -> {
                            context.showToast(context.getString(R.string.zoom_meeting_error))
                        }
                    }
                    func()
                }
            }
        } else {
            initZoomSdk()
        }
    }


    /**
     * Unlike startMeeting, a failed join does not call func here; func reaches only
     * MeetingJoinListener. The options also set no_record.
     */
    fun joinMeeting(context: Context?, data: ZoomData?, func: () -> Unit) {
        if (ZoomSDK.getInstance().isInitialized) {
            val optionsWithoutLogin = JoinMeetingOptions().apply {
                no_invite = true
                no_record = true
                no_driving_mode = true
                meeting_views_options = 120
                invite_options = 0
            }
            val zoomSDK = ZoomSDK.getInstance()
            val meetingService = zoomSDK.meetingService

            val meetingSettingsHelper = ZoomSDK.getInstance().meetingSettingsHelper
            meetingSettingsHelper.disableCopyMeetingUrl(true)
            meetingSettingsHelper.disableShowVideoPreviewWhenJoinMeeting(true)


            // The password comes from data and may be null, as may the name and meeting number.
            val paramsWithoutLogin: JoinMeetingParams = JoinMeetingParams().apply {
                displayName = data?.zoomUserName
                meetingNo = data?.meetingId
                password = data?.password
            }


            // Added before joinMeetingWithParams, one more listener per call.
            meetingService.addListener(MeetingJoinListener(func))
            val zoomUIService = ZoomSDK.getInstance().zoomUIService
            zoomUIService.hideReactionsOnMeetingUI(true)
            zoomUIService.hideMeetingInviteUrl(true)


            val meetingJoinResult =
                meetingService.joinMeetingWithParams(context, paramsWithoutLogin, optionsWithoutLogin)
            if (meetingJoinResult != MeetingError.MEETING_ERROR_SUCCESS) {
                // Handle error during meeting join
                when (context) {
                    is MvpView -> {
                        context.showToast(context.getString(R.string.zoom_meeting_error))
                    }

                    is PermissionFragment -> {
                        context.showToast(context.getString(R.string.zoom_meeting_error))
                    }
                }
            }
        } else {
            initZoomSdk()
        }
    }

    /**
     * Pairs each stack kind with an Int code, 1 or 2; stackType is a var, so it can be reassigned
     * on these shared enum constants.
     */
    enum class MeetingStackType(var stackType: Int) {
        ZOOM_SDK(1),
        ZOOM_WEBINAR(2)
    }
}
