/*
 * Shows the live-class participant list in a RecyclerView and lets the host handle hand raises and
 * block or unblock users from each row. The adapter keeps the caller's participant list and host
 * callbacks, and onBindViewHolder passes them into ParticipantViewHolder.bind together with
 * notifyItemDataChanged. bind works out a three-state hand-raise flag, either from HMS peer
 * metadata or from the request fields. It then draws the matching icons and wires the click
 * handlers. Those handlers either change the peer's HMS role through HmsManager or call
 * LiveSessionChatManager, and they report back through notifyItemDataChanged, which refreshes
 * every row. roles and isHandRaiseAllowed are mutable adapter state that each bind reads.
 */
package app.liveclass.ui

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast
import androidx.annotation.DrawableRes
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import co.classplus.app.data.model.meltedor.HMSRoomParticipants
import co.classplus.app.data.model.meltedor.HandRaiseMessage
import co.thor.irjez.R
import com.bumptech.glide.Glide
import resources.ResourceUtils
import app.databinding.ParticipantItemBinding
import app.dialog.TwoOptionDialog
import app.util.ViewUtils
import app.live.notify.HandRaiseStatus
import hms.HmsManager
import java.util.concurrent.CopyOnWriteArrayList
import live.hms.video.error.HMSException
import live.hms.video.sdk.HMSActionResultListener
import live.hms.video.sdk.models.HMSPeer
import live.hms.video.sdk.models.role.HMSRole
import app.livesession.chat.LiveSessionChatManager
import popup.BlockUserPopup
import app.util.AppUtils
import util.ImageUtils
import app.util.Logger

/**
 * The participants list is stored as given, so updateParticipants and notifyItemDataChanged mutate
 * the caller's own list. isBlockedUser is keyed by connection ID. onBlockStatusUpdate receives the
 * connection ID, the adapter position and the name. isHandRaiseLimitAvailable gates only
 * accepting. updateHandRaiseCounter gets true after a successful accept and false after a
 * successful role change back to student.
 */
class RoomParticipantsAdapter(
    private val participants: CopyOnWriteArrayList<HMSRoomParticipants>,
    private val isHmsEnabled: Boolean,
    private val isZeroLagEnabled: Boolean,
    private val childFragmentManager: FragmentManager,
    private val isBlockedUser: (String) -> Boolean,
    private val onBlockStatusUpdate: (String?, Int, String?) -> Unit,
    private val isHandRaiseLimitAvailable: () -> Boolean,
    private val updateHandRaiseCounter: (Boolean) -> Unit
) : RecyclerView.Adapter<RoomParticipantsAdapter.ParticipantViewHolder>() {

    companion object {
        /**
         * Shared by every log call in the adapter and in the view holder.
         */
        private const val TAG = "HMSLiveClass RoomRVAdapter"
    }

    /**
     * Overwritten with the parent's context each time a view holder is created, and null until the
     * first one.
     */
    var context: Context? = null
    /**
     * Passed to every bind and searched by name for the "student", "studentwebrtc" and
     * "studenthandraise" roles. A new value takes effect at the next bind.
     */
    var roles: List<HMSRole> = emptyList()
    /**
     * When true, every bound row hides its menu button, even for non-admin rows.
     */
    var isHandRaiseAllowed = false

    /**
     * roles is set only when the SDK and its roles exist at construction time; otherwise it stays
     * empty.
     */
    init {
        Logger.d(TAG, "onCreateViewHolder: ")
        if (HmsManager.getSdk()?.roles != null) {
            roles = HmsManager.getSdk()?.roles!!
        }
    }

    /**
     * When isHandRaisedReq is true and there are at least two items, the row at position moves to
     * index 1 and index 0 stays fixed. For example, [A, B, C, D] with position 3 becomes [A, D, B,
     * C]. Every call from the view holder passes false, so from rows this only refreshes the list.
     */
    fun notifyItemDataChanged(position: Int, isHandRaisedReq: Boolean) {
        Logger.d(TAG, "notifyItemDataChanged")
        if (isHandRaisedReq) {
            Logger.d(TAG, "notifyItemDataChanged " + participants.size.toString() + " " + position)
            if (participants.size > 1) {
                val item = participants.removeAt(position)
                participants.add(1, item)

                // The same object is looked up by indexOf in the chat manager's list and moved to
                // index 1 there too. The item must be present in that list for removeAt to
                // succeed.
                val curIndex = LiveSessionChatManager.getInstance().participants.indexOf(item)
                val itemVal = LiveSessionChatManager.getInstance().participants.removeAt(curIndex)
                LiveSessionChatManager.getInstance().participants.add(1, itemVal)
            }
        }
        // A full refresh is used because a move shifts every row between index 1 and the old
        // position.
        notifyDataSetChanged()
    }

    /**
     * This is a nested class, not an inner one, so it cannot reach adapter fields. Everything it
     * needs arrives as bind arguments, and it reports changes through onNotifyItemChanged.
     */
    class ParticipantViewHolder(val participantBinding: ParticipantItemBinding) : RecyclerView.ViewHolder(participantBinding.root) {
        /**
         * Rebuilt on every bind by showBlockMenu and read by the menu button's click listener.
         */
        private var popupMenu: BlockUserPopup? = null

        @SuppressLint("SetTextI18n")
        fun bind(
            participant: HMSRoomParticipants,
            isBlockedUser: (String) -> Boolean,
            isHmsEnabled: Boolean,
            roles: List<HMSRole>,
            isZeroLagEnabled: Boolean,
            childFragmentManager: FragmentManager,
            onBlockStatusUpdate: (String?, Int, String?) -> Unit,
            isHandRaiseLimitAvailable: () -> Boolean,
            updateHandRaiseCounter: (Boolean) -> Unit,
            onNotifyItemChanged: (Int, Boolean) -> Unit,
            isHandRaiseAllowed: Boolean
        ) {
            participantBinding.setName(participant.name)
            participantBinding.setParticipantImage(participant.participantImage)
            // A photo URL takes precedence over initials. Initials are used only when the name has
            // text.
            if (!participant.peerImageUrl.isNullOrEmpty()) {
                ImageUtils.loadImage(participantBinding.ivParticipantPic, participant.peerImageUrl, ResourceUtils.getDrawable(itemView.context, R.drawable.ic_user_default_icon))
                ViewUtils.show(participantBinding.ivParticipantPic)
                ViewUtils.hide(participantBinding.tvParticipantInitials)
            } else if (participant.name != null && ViewUtils.hasText(participant.name)) {
                participantBinding.tvParticipantInitials.text = AppUtils.getInstance().getInitials(participant.name!!)
                ViewUtils.show(participantBinding.tvParticipantInitials)
                ViewUtils.hideImage(participantBinding.ivParticipantPic)
            }

            // Rows with userType 0 get the admin label and no menu or blocked icon. All other rows
            // get the menu, and the blocked icon follows isBlockedUser.
            if (participant.userType == 0) {
                ViewUtils.show(participantBinding.tvAdminLabel)
                ViewUtils.hide(participantBinding.ivMenuOptions)
                ViewUtils.hide(participantBinding.ivBlockedStatus)
            } else {
                ViewUtils.hide(participantBinding.tvAdminLabel)
                ViewUtils.show(participantBinding.ivMenuOptions)

                if (isBlockedUser(participant.connectionID)) {
                    ViewUtils.show(participantBinding.ivBlockedStatus)
                } else {
                    ViewUtils.hide(participantBinding.ivBlockedStatus)
                }
            }

            // This runs after the userType branch, so it overrides the menu button that branch
            // showed.
            if (isHandRaiseAllowed) {
                ViewUtils.hide(participantBinding.ivMenuOptions)
            }

            // isHandRaiseStatusAccepted holds three states: true means accepted or hand raise
            // disabled, false means a pending request, and null means nothing to show. In HMS
            // sessions with no peer, the previous value is left unchanged.
            if (isHmsEnabled) {
                if (participant.hmsPeer != null) {
                    val peer: HMSPeer = participant.hmsPeer!!
                    val hmsStudentMetaData = participant.studentMetaData
                    Logger.d(TAG, "onBindViewHolder: peer: " + peer.name + "; role: " + peer.hmsRole.name + "; handRaise status: " + hmsStudentMetaData?.handraiseStatus + "; peer hr status: " + peer.metadata)

                    // For example, "HR_REQ" gives false, which shows the tick and reject buttons.
                    // Missing or unknown metadata gives null, which hides the hand-raise views.
                    participant.isHandRaiseStatusAccepted = when (hmsStudentMetaData?.handraiseStatus) {
                        "HANDRAISE_DISABLED", "HR_ACC" -> true
                        "HR_REQ" -> false
                        else -> null
                    }
                }
            } else {
                // Without HMS, a request whose requestStatus equals the ACCEPTED ordinal gives
                // true, any other request gives false, and no request gives null.
                participant.isHandRaiseStatusAccepted = if (participant.isHandRaiseRequested) {
                    participant.requestStatus == HandRaiseStatus.ACCEPTED.ordinal
                } else {
                    null
                }
            }

            // Must run after the status is worked out, because the icons are chosen from it.
            updateHandRaiseIcons(participant)

            // This button's meaning follows the status. True shows a cross that ends speaking
            // through handleHandRaiseAction. False shows a tick that accepts, if the limit allows.
            // Null ignores the click.
            participantBinding.ivHandRaiseAcceptReject.setOnClickListener {
                participant.isHandRaiseStatusAccepted?.let { status ->
                    Logger.d(TAG, "ivHandRaiseAcceptReject: $status")

                    if (ViewUtils.isTrue(status)) {
                        handleHandRaiseAction(
                            participant,
                            isHmsEnabled,
                            isZeroLagEnabled,
                            roles,
                            updateHandRaiseCounter,
                            onNotifyItemChanged
                        )
                    } else {
                        // The hand-raise limit is checked only when accepting, never when
                        // rejecting.
                        if (isHandRaiseLimitAvailable()) {
                            acceptHandRaise(participant, isHmsEnabled, roles, updateHandRaiseCounter, onNotifyItemChanged)
                        } else {
                            Toast.makeText(
                                participantBinding.root.context,
                                participantBinding.root.context.getString(R.string.unable_to_accept_multiple_hand_requests),
                                Toast.LENGTH_SHORT
                            ).show()
                        }
                    }
                }
            }
            // Visible only in the pending state, and it takes the same path as ending an accepted
            // hand raise.
            participantBinding.ivHandRaiseReject.setOnClickListener { view: View? ->
                Logger.d(TAG, "ivHandRaiseReject")
                handleHandRaiseAction(participant, isHmsEnabled, isZeroLagEnabled, roles, updateHandRaiseCounter, onNotifyItemChanged)
            }

            // Builds a fresh popup anchored to the menu button for this row's participant.
            showBlockMenu(participantBinding.ivMenuOptions, participant, isBlockedUser, onBlockStatusUpdate, childFragmentManager)

            // Relabels the block item from the current block state at click time, then calls
            // refresh on the popup built above.
            participantBinding.ivMenuOptions.setOnClickListener { view ->
                val tvBlockUser = popupMenu?.findViewById(R.id.tvBlockUser) as? TextView
                tvBlockUser?.text = if (isBlockedUser(participant.connectionID)) {
                    participantBinding.root.context.getString(R.string.menu_unblock_user)
                } else {
                    participantBinding.root.context.getString(R.string.menu_block_user)
                }

                popupMenu?.refresh()
            }
        }

        @SuppressLint("SetTextI18n")
        fun updateHandRaiseIcons(participants: HMSRoomParticipants) {
            // Cleared first so a reused row does not keep the accepted ring from an earlier
            // participant.
            participantBinding.handRaiseContainer.background = null
            // Null hides all three hand-raise views and leaves the avatar as bind set it.
            if (participants.isHandRaiseStatusAccepted == null) {
                ViewUtils.hide(participantBinding.ivHandRaiseAcceptReject)
                ViewUtils.hide(participantBinding.ivStudentsActivitySymbol)
                ViewUtils.hide(participantBinding.ivHandRaiseReject)

            } else {
                // Accepted shows the cross, the blue ring and a mic icon that follows isMuted, and
                // hides the reject button. Pending shows the hand icon, the tick and the reject
                // button.
                if (participants.isHandRaiseStatusAccepted == true) {
                    participantBinding.ivHandRaiseAcceptReject.setImageResource(R.drawable.ic_cross_liveclass_people)
                    participantBinding.handRaiseContainer.background = ResourceUtils.getDrawable(
                        participantBinding.root.context,
                        R.drawable.bg_round_liveclass_people_white_stroke_blue
                    )

                    // Show speaker icon when hand raise request accepted
                    if (participants.isMuted) {
                        setStudentActivityIcon(R.drawable.ic_live_class_mic_disabled, R.drawable.circular_bg_live_class_buttons_disabled, true)
                    } else {
                        setStudentActivityIcon(R.drawable.ic_live_class_mic_enabled, R.drawable.circular_bg_live_class_buttons_enabled, true)
                    }

                    ViewUtils.hide(participantBinding.ivHandRaiseReject)
                } else {
                    setStudentActivityIcon(R.drawable.ic_liveclass_handraise_req, null, false)

                    participantBinding.ivHandRaiseAcceptReject.setImageResource(R.drawable.ic_tick_liveclass_people)
                    ViewUtils.show(participantBinding.ivHandRaiseReject)
                }

                // Shown in both non-null states; only its image differs.
                ViewUtils.show(participantBinding.ivHandRaiseAcceptReject)
            }
        }

        // Handle the hand raise action for a given participant
        @SuppressLint("SetTextI18n")
        fun handleHandRaiseAction(participants: HMSRoomParticipants, isHmsEnabled: Boolean, isZeroLagEnabled: Boolean, roles: List<HMSRole>, updateHandRaiseCounter: (Boolean) -> Unit, onNotifyItemChanged: (Int, Boolean) -> Unit) {
            // In HMS sessions the status is cleared at once. Only a successful role change sets it
            // to false and decreases the counter.
            if (isHmsEnabled) {
                participants.isHandRaiseStatusAccepted = null
                Logger.d(TAG, "participantView.ivMicDeny ")
                Logger.d(TAG, "participantView.isHMS: " + isHmsEnabled + ", isZeroLagEnabled: " + isZeroLagEnabled + " participant: " + participants.name)

                // The return role depends on the session: zero-lag sessions look for
                // "studentwebrtc", others for "student". If that role is not in roles, nothing is
                // sent or changed.
                val studentRole = if (isZeroLagEnabled) "studentwebrtc" else "student"
                val student: HMSRole? = roles.find { it.name == studentRole }

                Logger.d(TAG, "onBindViewHolder: student role = " + student?.name)
                val peer: HMSPeer? = participants.hmsPeer
                if (peer != null) {
                    Logger.d(TAG, "participant.hmsPeer: name: " + peer.name + "; role: " + peer.hmsRole.name + "; id: " + peer.customerUserID)

                    if (student != null) {
                        Logger.d(TAG, "student : " + peer.name + "; role match = " + (peer.hmsRole.name == "student"))

                        // Send hand raise reject message
                        val handRaiseMessage =
                            HandRaiseMessage("HR_REQ_REJ", peer.customerUserID)
                        // The reject message goes out whenever the student role exists. The role
                        // change below happens only for peers currently in "studenthandraise".
                        participants.hmsPeer?.let { HmsManager.sendHandRaiseMessage(handRaiseMessage, it) }

                        // Change the role of the peer from hand raise to general student
                        if (peer.hmsRole.name == "studenthandraise") {
                            HmsManager.getSdk()?.changeRoleOfPeer(
                                peer,
                                student,
                                true,
                                object : HMSActionResultListener {
                                    override fun onSuccess() {
                                        Logger.d(TAG, "role changed from hand raise to $studentRole")
                                        participants.isHandRaiseStatusAccepted = false
                                        updateHandRaiseCounter(false)
                                        // absoluteAdapterPosition is read when the callback runs,
                                        // so it reflects the row's position at that moment rather
                                        // than at bind time.
                                        onNotifyItemChanged(absoluteAdapterPosition, false)
                                    }

                                    override fun onError(error: HMSException) {
                                        Logger.d(TAG, "Hand raise role change failed: " + error.message)
                                    }
                                }
                            )
                        }
                    }
                }
            } else {
                // The message type depends only on whether the status is true. Only type 97, used
                // for pending or null, clears the status here. After 96 the status stays true
                // until a rebind derives it again.
                val messageTypeIfRejectedOrAccepted = if (participants.isHandRaiseStatusAccepted == true) 96 else 97
                participants.connectionID?.let {
                    LiveSessionChatManager.getInstance()
                        .rejectSpeaker(it, messageTypeIfRejectedOrAccepted)
                }

                if (messageTypeIfRejectedOrAccepted == 97) {
                    participants.isHandRaiseStatusAccepted = null
                }
            }

            // Notify the item changed in the recycler view
            onNotifyItemChanged(absoluteAdapterPosition, false)
        }

        @SuppressLint("InflateParams")
        fun showBlockMenu(
            popupMenuView: View,
            participants: HMSRoomParticipants,
            isBlockedUser: (String) -> Boolean,
            onBlockStatusUpdate: (String?, Int, String?) -> Unit,
            childFragmentManager: FragmentManager
        ) {
            // The listener reacts only to tvBlockUser, and dismissal does nothing.
            popupMenu = BlockUserPopup(
                R.layout.popup_layout_block_user,
                popupMenuView,
                object : BlockUserPopup.Listener {
                    override fun onClick(menuId: Int) {
                        if (menuId == R.id.tvBlockUser) {
                            // The dialog is built on every click but shown only when blocking.
                            val confirmationDialog = TwoOptionDialog.newInstance(
                                itemView.context?.getString(R.string.no_cancel),
                                itemView.context?.getString(R.string.yes_block_delete),
                                itemView.context?.getString(R.string.are_you_sure_want_to_block_user),
                                itemView.context?.getString(R.string.blocked_user_description)
                            )

                            confirmationDialog.setListener(
                                object : TwoOptionDialog.Listener {
                                    override fun onPositiveButtonClicked() {
                                        confirmationDialog.dismiss()
                                        // The dialog is dismissed before the host is told, and the
                                        // host receives the position current at click time.
                                        onBlockStatusUpdate(participants.connectionID, absoluteAdapterPosition, participants.name)
                                    }
                                }
                            )

                            // Unblocking is reported immediately, while blocking waits for
                            // confirmation. onBlockStatusUpdate is used for both directions.
                            if (isBlockedUser(participants.connectionID)) {
                                onBlockStatusUpdate(
                                    participants.connectionID,
                                    absoluteAdapterPosition,
                                    participants.name
                                )
                            } else {
                                confirmationDialog.show(childFragmentManager, "TAG_CONFIRMATION_DIALOG")
                            }
                        }
                    }

                    override fun onDismiss() {}
                }
            )
        }

        /**
         * applyDrawablePadding also selects the mode. When true, icon is drawn with padding 6.
         * When false, icon is ignored and Glide loads the yellow hand-raise drawable with padding
         * 2. bg is applied whenever it is non-null.
         */
        fun setStudentActivityIcon(@DrawableRes icon: Int, @DrawableRes bg: Int?, applyDrawablePadding: Boolean) {
            ViewUtils.show(participantBinding.ivStudentsActivitySymbol)
            // Reset so a null bg leaves no background from a previous state.
            participantBinding.ivStudentsActivitySymbol.background = null

            if (applyDrawablePadding) {
                participantBinding.ivStudentsActivitySymbol.setImageDrawable(ResourceUtils.getDrawable(participantBinding.root.context, icon))
            }

            if (bg != null) {
                participantBinding.ivStudentsActivitySymbol.background = ResourceUtils.getDrawable(participantBinding.root.context, bg)
            }

            if (!applyDrawablePadding) {
                // Load the hand raise icon when the participant raises their hand
                val appCompatImageView = participantBinding.ivStudentsActivitySymbol
                Glide.with(participantBinding.root.context)
                    .load(R.drawable.ic_new_hand_raise_yellow)
                    .into(appCompatImageView)
            }

            // Apply padding to the student activity icon
            val padding = if (applyDrawablePadding) 6 else 2
            // setPadding takes raw pixels, so these values are not scaled by screen density.
            participantBinding.ivStudentsActivitySymbol.setPadding(padding, padding, padding, padding)

            // Hide the participant picture and initials
            ViewUtils.hideImage(participantBinding.ivParticipantPic)
            // Any non-null status replaces the avatar with this icon. The avatar comes back only
            // when bind's photo or initials branch shows it again.
            ViewUtils.hide(participantBinding.tvParticipantInitials)
        }

        // Function to accept a hand raise request
        @SuppressLint("SetTextI18n")
        fun acceptHandRaise(userData: HMSRoomParticipants,
                            isHmsEnabled: Boolean,
                            roles: List<HMSRole>,
                            updateHandRaiseCounter: (Boolean) -> Unit,
                            onNotifyItemChanged: (Int, Boolean) -> Unit) {
            // Check if the participant already accepted hand raise
            if (userData.isHandRaiseStatusAccepted == true) {
                // Returns before any change when the participant is already accepted. Otherwise
                // isMuted is cleared first. HMS sessions then move the peer to "studenthandraise",
                // doing nothing if the peer or role is missing. Other sessions set requestStatus
                // to ACCEPTED and ask LiveSessionChatManager to accept the speaker without
                // refreshing the row; the next bind derives true from that status.
                Toast.makeText(participantBinding.root.context, participantBinding.root.context.getString(R.string.call_on_progress_one_participant_warning), Toast.LENGTH_LONG).show()
                return
            }

            // Allow participant to speak
            userData.isMuted = false
            // Check if HMS is enabled
            if (isHmsEnabled) {
                // Get 'studenthandraise' role from list of roles
                val studentHandRaise = roles.find { it.name == "studenthandraise" }

                // Get the HMS peer from participant data
                val peer = userData.hmsPeer

                // Check if both peer and 'studenthandraise' role are available
                if (peer != null && studentHandRaise != null) {
                    // Change the role of the peer to the hand raise role
                    HmsManager.getSdk()?.changeRoleOfPeer(
                        peer,
                        studentHandRaise,
                        true,
                        object : HMSActionResultListener {
                            // A failed role change is only logged. The status stays false, but
                            // isMuted has already been set to false.
                            override fun onError(error: HMSException) {
                                Logger.d(TAG, "error changing role ${error.code} ${error.description} ${error.message}")
                            }

                            // Only a successful role change marks the participant accepted,
                            // increases the counter and refreshes the list.
                            override fun onSuccess() {
                                userData.isHandRaiseStatusAccepted = true
                                updateHandRaiseCounter(true)
                                onNotifyItemChanged(absoluteAdapterPosition, false)
                            }
                        }
                    )
                }
            } else {
                // Update the request status to accepted
                userData.requestStatus = HandRaiseStatus.ACCEPTED.ordinal

                // Accept the speaker request
                userData.connectionID?.let { LiveSessionChatManager.getInstance().acceptSpeaker(it) }
            }
        }
    }

    /**
     * Every row receives the same adapter state. notifyItemDataChanged serves as the row's refresh
     * callback.
     */
    @SuppressLint("NotifyDataSetChanged")
    override fun onBindViewHolder(holder: RoomParticipantsAdapter.ParticipantViewHolder, @SuppressLint("RecyclerView") position: Int) {
        // The position comes from RecyclerView and must be within the current list size.
        val participant = participants[position]
        holder.bind(
            participant,
            isBlockedUser, isHmsEnabled,
            roles,
            isZeroLagEnabled,
            childFragmentManager,
            onBlockStatusUpdate,
            isHandRaiseLimitAvailable,
            updateHandRaiseCounter,
            this::notifyItemDataChanged,
            isHandRaiseAllowed
        )
    }

    // Creating a new view holder when needed
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ParticipantViewHolder {
        // Inflates the row layout through data binding without attaching it, as RecyclerView
        // requires.
        val mViewHolder = ParticipantViewHolder(
            DataBindingUtil.inflate(
                LayoutInflater.from(parent.context),
                R.layout.item_hms_liveclass_people_layout,
                    parent, false)
            )
        // Store the context used to create the view holder
        context = parent.context

        return mViewHolder
    }

    /**
     * indexOf relies on HMSRoomParticipants equality. An absent participant gives -1 and nothing
     * happens, and a found one is redrawn in place without moving.
     */
    fun notifyParticipantChanged(changedParticipant: HMSRoomParticipants) {
        val pos = participants.indexOf(changedParticipant)
        if (pos > -1) {
            notifyItemChanged(pos)
        }
    }

    /**
     * The list is cleared before checkIfNoPeerJoined runs, so the callback runs while this list is
     * empty. It is refilled afterwards and all rows are redrawn.
     */
    fun updateParticipants(updatedList: CopyOnWriteArrayList<HMSRoomParticipants>, checkIfNoPeerJoined: () -> Unit) {
        participants.clear()
        checkIfNoPeerJoined()
        participants.addAll(updatedList)
        notifyDataSetChanged()
    }

    // Returning the number of items in the data set
    override fun getItemCount(): Int {
        // Reads the live list, so it follows every clear, add and move made above.
        return participants.size
    }

    // Returning the id of the item at the given position
    override fun getItemId(position: Int): Long {
        // Ids follow position, so a row moved by notifyItemDataChanged gets a different id.
        return position.toLong()
    }
}
