/*
 * Shows a live class participant list in a RecyclerView, with each row's picture or initials,
 * admin and blocked markers, and hand raise controls. The adapter changes the caller's
 * CopyOnWriteArrayList in place and passes the caller's lambdas down to ParticipantViewHolder on
 * every bind. The holder handles accept, reject and block taps, either through BatchesViewModel
 * for moderators or through AppSession control messages for everyone else. It then reports back
 * through onNotifyItemChanged, which reaches notifyItemDataChanged to reorder and redraw the list.
 * Each row's hand raise state is held in participant.isHandRaiseStatusAccepted: null means no
 * request, false means a pending request and true means an accepted one.
 */
package app.liveclass.ui

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import app.databinding.ParticipantItemBinding
import app.dialog.TwoOptionDialog
import app.listeners.MessageDialogListener as TwoOptionDialogCallback
import app.live.notify.HandRaiseStatus
import app.livesession.chat.AppSession
import app.util.AppUtils
import app.util.ImageLoader
import app.util.Logger
import co.classplus.app.data.model.meltedor.RoomParticipants
import co.classplus.app.data.model.hms.HmsStudentMetaData
import co.thor.irjez.R
import com.bumptech.glide.Glide
import app.extensions.gone
import app.extensions.hasText
import app.extensions.hide
import app.extensions.isTrue
import app.extensions.show
import java.util.concurrent.CopyOnWriteArrayList
import live.hms.video.sdk.models.HMSPeer
import popup.BlockUserPopup
import resources.ResourceUtils

/**
 * The list is held by reference and changed in place by removeAt, add, set and clear, so the
 * caller sees every reorder. isModerator and isPresenter stay fixed for the adapter's lifetime,
 * and every row reads them.
 */
class RoomParticipantsAdapter2(
    private val alRoomParticipants: CopyOnWriteArrayList<RoomParticipants>,
    private val isModerator: Boolean,
    private val isPresenter: Boolean,
    private val childFragmentManager: FragmentManager,
    private val isBlockedUser: (connectionId: String?) -> Boolean,
    private val onBlockStatusUpdate: (participant: RoomParticipants, position: Int) -> Unit,
    private val isHandRaiseLimitAvailable: () -> Boolean,
    private val updateHandRaiseCounter: (isIncrement: Boolean) -> Unit,
    val roomInteractor: BatchesViewModel
) :
    RecyclerView.Adapter<RoomParticipantsAdapter2.ParticipantViewHolder>() {

    companion object {}


    override fun getItemCount(): Int {
        return alRoomParticipants.size
    }

    /**
     * Backs every onNotifyItemChanged call from the holders and always ends with a full redraw.
     * Only a hand raise with a valid index moves an entry. For example, with [me, A, B, C], a hand
     * raise by C at index 3 removes it and inserts it at 1, giving [me, C, A, B]. A position of
     * -1, which indexOf returns for a participant no longer listed, skips the move.
     */
    private fun notifyItemDataChanged(position: Int, isHandRaising: Boolean) {
        Logger.d("LiveSessionActivity RoomRVAdapter", "notifyItemDataChanged")
        if (isHandRaising) {
            Logger.d("LiveSessionActivity RoomRVAdapter", "notifyItemDataChanged ${alRoomParticipants.size} ${position}")
            // index 0 is permanently occupied by the user and is not moved by hand raise
            if (alRoomParticipants.size > 1 && position >= 0) {
                val participant = alRoomParticipants.removeAt(position)
                // adding on top of list after me
                alRoomParticipants.add(1, participant)

                // Repeats the same move in AppSession's participant list, finding the entry by
                // indexOf, so both lists keep the same order.
                val mRemovedItemPosition = AppSession.getInstance().getParticipants().indexOf(participant)
                val removedItem = AppSession.getInstance().getParticipants().removeAt(mRemovedItemPosition)
                AppSession.getInstance().getParticipants().add(1, removedItem)
            }
        }
        // A full redraw is used because a move shifts the positions of every row between the old
        // and new index.
        notifyDataSetChanged()
    }

    /**
     * Set from the parent in onCreateViewHolder; null until the first view holder is created.
     */
    private var context: Context? = null
    /**
     * The lambda captures this row's participant. For a hand raise it looks up the participant's
     * current index when it runs, not the bind-time position, because accept callbacks can arrive
     * after the list has been reordered.
     */
    override fun onBindViewHolder(holder: ParticipantViewHolder, @SuppressLint("RecyclerView") position: Int) {
        val participant=alRoomParticipants[position]
        holder.bind(
            participant = participant,
            isBlockedUser = isBlockedUser,
            isModerator = isModerator,
            isPresenter = isPresenter,
            childFragmentManager = childFragmentManager,
            onBlockStatusUpdate = onBlockStatusUpdate,
            isHandRaiseLimitAvailable = isHandRaiseLimitAvailable,
            updateHandRaiseCounter = updateHandRaiseCounter,
            onNotifyItemChanged = { pos, isHandRaising ->
                notifyItemDataChanged(if (isHandRaising) alRoomParticipants.indexOf(participant) else pos, isHandRaising)
            },
            isHandRaiseActive = isHandRaiseActive,
            roomInteractor = roomInteractor
        )

    }

    /**
     * The item id is simply the position, so ids follow slots, not participants, and change when
     * notifyItemDataChanged moves an entry.
     */
    override fun getItemId(position: Int): Long = position.toLong()

    /**
     * While true, every row bound hides its menu options icon, overriding the userType rule in
     * bind.
     */
    var isHandRaiseActive = false

    /**
     * Inflates through data binding with attachToRoot false, because RecyclerView attaches the row
     * itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ParticipantViewHolder {
        val binding: ParticipantItemBinding = DataBindingUtil.inflate<ParticipantItemBinding>(
            LayoutInflater.from(parent.context), R.layout.item_liveclass_people_layout, parent, false
        )
        this.context = parent.context
        return ParticipantViewHolder(binding)
    }

    class ParticipantViewHolder(private val participantView: ParticipantItemBinding) :
        RecyclerView.ViewHolder(participantView.root) {
        /**
         * Built again by setupPopupMenu on every bind so the popup always acts on the participant
         * now bound; null before the first bind.
         */
        private var popupMenu: BlockUserPopup? = null

        /**
         * Sets every view state on each call, in this order: identity, labels, hand raise status,
         * icons, then listeners. Rows are recycled, so any state left unset would carry over from
         * the previous participant.
         */
        fun bind(
            participant: RoomParticipants,
            isBlockedUser: (connectionId: String?) -> Boolean,
            isModerator: Boolean,
            isPresenter: Boolean,
            childFragmentManager: FragmentManager,
            onBlockStatusUpdate: (participant: RoomParticipants, position: Int) -> Unit,
            isHandRaiseLimitAvailable: () -> Boolean,
            updateHandRaiseCounter: (isIncrement: Boolean) -> Unit,
            onNotifyItemChanged: (position: Int, isHandRaising: Boolean) -> Unit,
            isHandRaiseActive: Boolean,
            roomInteractor: BatchesViewModel
        ) {
            participantView.name = participant.name
            participantView.participantImage = participant.participantImage

            // A non-empty image URL wins over initials. If there is no URL and no name, neither
            // branch runs, and the picture and initials views keep whatever visibility they had
            // from the row's previous use.
            if (!participant.peerImageUrl.isNullOrEmpty()) {
                ImageLoader.load(
                    participantView.ivParticipantPic,
                    participant.peerImageUrl,
                    ResourceUtils.getDrawable(itemView.context, R.drawable.ic_user_default_icon)
                )
                participantView.ivParticipantPic.show()
                participantView.tvParticipantInitials.hide()
            } else if (participant.name != null && hasText(participant.name)) {
                val initials = AppUtils.getInstance().getInitials(participant.name!!)
                participantView.tvParticipantInitials.text = initials
                participantView.tvParticipantInitials.show()
                participantView.ivParticipantPic.gone()
            }

            // userType 0 shows the admin label and hides the menu and blocked icons. Any other
            // value shows the menu, and the blocked icon then follows isBlockedUser for the
            // connection id.
            if (participant.userType == 0) {
                participantView.tvAdminLabel.show()
                participantView.ivMenuOptions.hide()
                participantView.ivBlockedStatus.hide()
            } else {
                participantView.tvAdminLabel.hide()
                participantView.ivMenuOptions.show()
                if (isBlockedUser(participant.connectionID)) {
                    participantView.ivBlockedStatus.show()
                } else {
                    participantView.ivBlockedStatus.hide()
                }
            }

            // Applied after the userType branch so it overrides the menu visibility set there.
            if (isHandRaiseActive) {
                participantView.ivMenuOptions.hide()
            }

            when {
                // For moderators, the status is taken from the metadata string, and only when
                // hmsPeer is an HMSPeer. Otherwise isHandRaiseStatusAccepted keeps its earlier
                // value. For example, "HR_REQ" maps to false (pending, shown with tick and reject
                // icons), "HR_ACC" maps to true, and any unlisted string maps to null.
                isModerator -> {
                    val peer = participant.hmsPeer as? HMSPeer
                    val studentMetaData = participant.studentMetaData
                    if (peer != null) {
                        Logger.d(
                            "LiveSessionActivity RoomRVAdapter",
                            "onBindViewHolder: peer: ${peer.name}; role: ${peer.hmsRole.name}; handRaise status: ${studentMetaData?.handraiseStatus}; peer hr status: ${peer.metadata}"
                        )
                        val handRaiseStatus = studentMetaData?.handraiseStatus
                        participant.isHandRaiseStatusAccepted = when (handRaiseStatus) {
                            "HR_REQ_ACC_REJ", "HR_REQ_WITHDRAW", "HR_REQ_ACC_WITHDRAW", "HR_REQ_REJ", "HR_NONE" -> null
                            "HANDRAISE_DISABLED", "HR_ACC" -> true
                            "HR_REQ" -> false
                            else -> null
                        }
                    }
                }

                else -> {
                    // For non-moderators the status is null unless a request was made. It is true
                    // when requestStatus equals the ACCEPTED ordinal and false otherwise, which
                    // means still pending.
                    participant.isHandRaiseStatusAccepted = when {
                        participant.isHandRaiseRequested -> participant.requestStatus == HandRaiseStatus.ACCEPTED.ordinal
                        else -> null
                    }
                }
            }




            // Must run after the status is worked out above, because the icons are chosen from it.
            updateHandRaiseIcons(participant)

            // This one button toggles. When the status is true it ends the accepted hand raise
            // through the reject path. When it is false it accepts if the limit allows, or shows a
            // toast if not. When the status is null the tap does nothing.
            participantView.ivHandRaiseAcceptReject.setOnClickListener {
                participant.isHandRaiseStatusAccepted?.let { isAccepted ->
                    Logger.d("LiveSessionActivity RoomRVAdapter", "ivHandRaiseAcceptReject: $isAccepted")
                    if (isAccepted.isTrue()) {
                        participant.isHandRaiseRequested = false
                        // The metadata is changed before the request is made.
                        // RejectCallback.onError puts the earlier value back if the moderator
                        // request fails.
                        participant.studentMetaData = HmsStudentMetaData("HR_REQ_REJ")
                        updateHandRaiseStatus(
                            participant,
                            isModerator,
                            isPresenter,
                            updateHandRaiseCounter,
                            onNotifyItemChanged,
                            roomInteractor
                        )
                    } else if (isHandRaiseLimitAvailable()) {
                        // The status is still false at this point, so the early-return guard in
                        // acceptParticipant does not fire and the accept goes ahead.
                        participant.isHandRaiseRequested = true
                        participant.studentMetaData = HmsStudentMetaData("HR_ACC")
                        acceptParticipant(
                            participant,
                            isModerator,
                            updateHandRaiseCounter,
                            onNotifyItemChanged,
                            roomInteractor,
                            isPresenter
                        )
                    } else {
                        Toast.makeText(
                            participantView.root.context,
                            participantView.root.context.getString(R.string.unable_to_accept_multiple_hand_requests),
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                }
            }

            // This button is shown only for pending (false) requests, and it always takes the
            // reject path whatever the current status is.
            participantView.ivHandRaiseReject.setOnClickListener {
                Logger.d("LiveSessionActivity RoomRVAdapter", "ivHandRaiseReject")
                participant.isHandRaiseRequested = false
                participant.studentMetaData = HmsStudentMetaData("HR_REQ_REJ")
                updateHandRaiseStatus(
                    participant,
                    isModerator,
                    isPresenter,
                    updateHandRaiseCounter,
                    onNotifyItemChanged,
                    roomInteractor
                )
            }


            // Built on every bind so the popup's listener captures this row's participant and
            // lambdas.
            setupPopupMenu(
                participantView.ivMenuOptions,
                participant,
                isBlockedUser,
                onBlockStatusUpdate,
                childFragmentManager,
                isPresenter,
                isModerator,
                roomInteractor,
                updateHandRaiseCounter,
                onNotifyItemChanged
            )
            // Each tap sets the block item's label from the current block state, so a change made
            // elsewhere shows up, and then calls refresh on the popup.
            participantView.ivMenuOptions.setOnClickListener {
                val block = popupMenu?.findViewById<View>(R.id.tvBlockUser) as? TextView
                block?.text = if (isBlockedUser(participant.connectionID)) {
                    participantView.root.context.getString(R.string.menu_unblock_user)
                } else participantView.root.context.getString(R.string.menu_block_user)
                popupMenu?.refresh()
            }
        }

        /**
         * Only the tvBlockUser menu id is handled. For a participant who is already blocked,
         * onBlockStatusUpdate is called straight away with no confirmation. Otherwise a
         * confirmation dialog is shown, and its right option goes through BlockConfirmCallback.
         * The dialog is built in both cases but only shown in the second.
         */
        fun setupPopupMenu(
            ivMenuOptions: View,
            participant: RoomParticipants,
            isBlockedUser: (connectionId: String?) -> Boolean,
            onBlockStatusUpdate: (participant: RoomParticipants, position: Int) -> Unit,
            childFragmentManager: FragmentManager,
            isPresenter: Boolean,
            isModerator: Boolean,
            roomInteractor: BatchesViewModel,
            updateHandRaiseCounter: (isIncrement: Boolean) -> Unit,
            onNotifyItemChanged: (position: Int, isHandRaising: Boolean) -> Unit
        ) {
            popupMenu = BlockUserPopup(
                R.layout.popup_layout_block_user,
                ivMenuOptions,
                object : BlockUserPopup.Listener {
                    override fun onClick(menuId: Int) {
                        if (menuId == R.id.tvBlockUser) {
                            val confirmationDialog =
                                TwoOptionDialog.newInstance(
                                    itemView.context?.getString(R.string.no_cancel),
                                    itemView.context?.getString(R.string.yes_block_delete),
                                    itemView.context?.getString(R.string.are_you_sure_want_to_block_user),
                                    itemView.context?.getString(
                                        R.string.blocked_user_description
                                    )
                                )
                            // The listener is attached before show so the option clicks reach
                            // BlockConfirmCallback.
                            confirmationDialog.setListener(BlockConfirmCallback(
                                confirmationDialog,
                                participant,
                                this@ParticipantViewHolder,
                                isModerator,
                                isPresenter,
                                updateHandRaiseCounter,
                                onNotifyItemChanged,
                                roomInteractor,
                                onBlockStatusUpdate
                            ))
                            // absoluteAdapterPosition is read at click time and is
                            // RecyclerView.NO_POSITION (-1) if the row is no longer bound to an
                            // adapter position.
                            if (isBlockedUser(participant.connectionID)) {
                                onBlockStatusUpdate(
                                    participant,
                                    absoluteAdapterPosition
                                )
                            } else {
                                confirmationDialog.show(
                                    childFragmentManager, "TAG_CONFIRMATION_DIALOG"
                                )
                            }
                        }
                    }

                    override fun onDismiss() {}
                })
        }

        /**
         * Confirms a block from the dialog. When the holder is a moderator, any hand raise is
         * rejected first through updateHandRaiseStatus, and then the block is reported with the
         * holder's position at click time.
         */
        private class BlockConfirmCallback(
            private val dialog: TwoOptionDialog,
            private val participant: RoomParticipants,
            private val binding: ParticipantViewHolder,
            private val isModerator: Boolean,
            private val isPresenter: Boolean,
            private val updateHandRaiseCounter: (isIncrement: Boolean) -> Unit,
            private val onNotifyItemChanged: (position: Int, isHandRaising: Boolean) -> Unit,
            private val roomInteractor: BatchesViewModel,
            private val onBlockStatusUpdate: (participant: RoomParticipants, position: Int) -> Unit
        ) : TwoOptionDialogCallback {

            /**
             * The safe call makes the dismiss a no-op when the fragment has no dialog.
             */
            override fun onLeftOptionClick() {
                dialog.dialog?.dismiss()
            }

            override fun onRightOptionClick() {
                dialog.dialog?.dismiss()
                if (isModerator) {
                    binding.updateHandRaiseStatus(
                        participant,
                        isModerator,
                        isPresenter,
                        updateHandRaiseCounter,
                        onNotifyItemChanged,
                        roomInteractor
                    )
                }
                onBlockStatusUpdate(participant, binding.absoluteAdapterPosition)
            }
        }

        /**
         * Handles the moderator accept result. On success the status becomes true, the counter is
         * decremented, and a hand raise notification moves the participant to index 1 of the list.
         */
        private class AcceptCallback(
            private val participant: RoomParticipants,
            private val updateHandRaiseCounter: (isIncrement: Boolean) -> Unit,
            private val onNotifyItemChanged: (position: Int, isHandRaising: Boolean) -> Unit,
            private val holder: ParticipantViewHolder
        ) : RoomInteractor.Callback<Boolean> {

            override fun onSuccess(success: Boolean?) {
                participant.isHandRaiseStatusAccepted = true
                // false tells the caller to decrement its hand raise counter, the reverse of
                // RejectCallback.onSuccess.
                updateHandRaiseCounter(false)
                onNotifyItemChanged(holder.absoluteAdapterPosition, true)
            }

            /**
             * On failure, studentMetaData goes back to a pending request and the list is refreshed.
             */
            override fun onError(error: String?) {
                participant.studentMetaData = HmsStudentMetaData("HR_REQ")
                participant.isHandRaiseStatusAccepted = false
                onNotifyItemChanged(holder.absoluteAdapterPosition, false)
            }
        }

        /**
         * previousStatus is captured when updateHandRaiseStatus builds this callback, which is
         * before the status changes. For example, an accepted participant (true) rejected through
         * the cross icon keeps true here, so a failure restores "HR_ACC" and true. A null previous
         * status restores nothing.
         */
        private class RejectCallback(
            private val onNotifyItemChanged: (position: Int, isHandRaising: Boolean) -> Unit,
            private val holder: ParticipantViewHolder,
            private val updateHandRaiseCounter: (isIncrement: Boolean) -> Unit,
            private val participant: RoomParticipants
        ) : RoomInteractor.Callback<Boolean> {

            private val previousStatus: Boolean? = participant.isHandRaiseStatusAccepted

            override fun onSuccess(success: Boolean?) {
                participant.isHandRaiseStatusAccepted = null
                // true increments the caller's counter, releasing the slot taken by the accept.
                updateHandRaiseCounter(true)
                onNotifyItemChanged(holder.absoluteAdapterPosition, false)
            }

            /**
             * On failure, the earlier hand raise state is put back and the list is refreshed.
             */
            override fun onError(error: String?) {
                previousStatus?.let {
                    participant.studentMetaData = HmsStudentMetaData(if (it) "HR_ACC" else "HR_REQ")
                    participant.isHandRaiseStatusAccepted = it
                }
                onNotifyItemChanged(holder.absoluteAdapterPosition, false)
            }
        }

        /**
         * Moderators reject through BatchesViewModel, and the state change arrives later in
         * RejectCallback. Everyone else sends a control message with value hap to the
         * participant's connection id, skipped when that id is null. Either way the row is
         * notified at once, so a moderator's row is notified again when the callback runs.
         */
        private fun updateHandRaiseStatus(
            participant: RoomParticipants,
            isModerator: Boolean,
            isPresenter: Boolean,
            updateHandRaiseCounter: (isIncrement: Boolean) -> Unit,
            onNotifyItemChanged: (position: Int, isHandRaising: Boolean) -> Unit,
            roomInteractor: BatchesViewModel
        ) {
            if (isModerator) {
                roomInteractor.rejectParticipant(
                    participant,
                    isPresenter,
                    RejectCallback(
                        onNotifyItemChanged,
                        this,
                        updateHandRaiseCounter,
                        participant
                    )
                )
            } else {
                // hap is 96 when the participant is currently accepted and 97 otherwise, for
                // example for a pending request.
                val hap = if (participant.isHandRaiseStatusAccepted == true) {
                    96
                } else 97
                participant.connectionID?.let {
                    AppSession.getInstance().sendControlMessage(
                        false, hap, it
                    )
                }
                // Only the 97 case clears the status locally. With 96 the status stays as it was
                // until a later bind works it out again.
                if (hap == 97) {
                    participant.isHandRaiseStatusAccepted = null
                }
            }
            // false means no reorder, only a full redraw of the list.
            onNotifyItemChanged(absoluteAdapterPosition, false)
        }

        /**
         * Does nothing except show a toast when the participant is already accepted, and in that
         * case the row is not notified. isMuted is cleared first so the accepted row shows the
         * enabled mic icon. If a moderator has a null roomInteractor, nothing is sent, but the row
         * is still notified.
         */
        fun acceptParticipant(
            participants: RoomParticipants,
            isModerator: Boolean,
            updateHandRaiseCounter: (isIncrement: Boolean) -> Unit,
            onNotifyItemChanged: (position: Int, isHandRaising: Boolean) -> Unit,
            roomInteractor: BatchesViewModel?,
            isPresenter: Boolean
        ) {
            if (participants.isHandRaiseStatusAccepted == true) {
                Toast.makeText(
                    participantView.root.context,
                    participantView.root.context.getString(R.string.call_on_progress_one_participant_warning),
                    Toast.LENGTH_LONG
                ).show()
                return
            }

            participants.isMuted = false
            when {
                isModerator -> roomInteractor?.acceptParticipant(
                    participants,
                    isPresenter,
                    AcceptCallback(
                        participants,
                        updateHandRaiseCounter,
                        onNotifyItemChanged,
                        this
                    )
                )

                else -> {
                    // With isHandRaiseRequested already true from the click, the next
                    // non-moderator bind maps this requestStatus to true and shows the cross icon
                    // with the blue stroke.
                    participants.requestStatus = HandRaiseStatus.ACCEPTED.ordinal
                    participants.connectionID?.let {
                        AppSession.getInstance().sendControlMessage(
                            true, 96, it
                        )
                    }
                }
            }
            onNotifyItemChanged(absoluteAdapterPosition, false)
        }

        /**
         * The row background is cleared first because recycled rows may still carry the
         * accepted-state stroke. null hides all three hand raise views, true shows the cross and
         * mic state, and false shows the tick, the reject button and the raised hand.
         */
        fun updateHandRaiseIcons(participants: RoomParticipants) {
            participantView.rlParticipant.background = null
            if (participants.isHandRaiseStatusAccepted == null) {
                participantView.ivHandRaiseAcceptReject.hide()
                participantView.ivStudentsActivitySymbol.hide()
                participantView.ivHandRaiseReject.hide()
            } else {
                if (participants.isHandRaiseStatusAccepted == true) {
                    participantView.ivHandRaiseAcceptReject.setImageResource(R.drawable.ic_cross_liveclass_people)
                    participantView.rlParticipant.background = ResourceUtils.getDrawable(
                        participantView.root.context, R.drawable.bg_round_liveclass_people_white_stroke_blue
                    )
                    // isMuted only picks the mic icon and its background; both use the icon style
                    // with the larger padding.
                    if (participants.isMuted) {
                        setActivityIcon(
                            R.drawable.ic_live_class_mic_disabled,
                            R.drawable.circular_bg_live_class_buttons_disabled,
                            true
                        )
                    } else {
                        setActivityIcon(
                            R.drawable.ic_live_class_mic_enabled,
                            R.drawable.circular_bg_live_class_buttons_enabled,
                            true
                        )
                    }
                    participantView.ivHandRaiseReject.hide()
                } else {
                    // No drawable is passed because the pending hand icon is loaded by Glide
                    // inside setActivityIcon.
                    setActivityIcon(R.drawable.ic_liveclass_handraise_req, null, false)
                    participantView.ivHandRaiseAcceptReject.setImageResource(R.drawable.ic_tick_liveclass_people)
                    participantView.ivHandRaiseReject.show()
                }
                participantView.ivHandRaiseAcceptReject.show()
            }
        }

        /**
         * Always shows the activity symbol and hides both the picture and the initials, so the
         * avatar is replaced while a hand raise state is shown. The avatar comes back only when a
         * later bind reaches the picture or initials branch. The symbol's background is cleared
         * before an optional new one is set.
         */
        fun setActivityIcon(
            resIcon: Int, resBackground: Int?, showIcon: Boolean
        ) {
            participantView.ivStudentsActivitySymbol.show()
            participantView.ivStudentsActivitySymbol.background = null

            if (showIcon) {
                participantView.ivStudentsActivitySymbol.setImageDrawable(
                    ResourceUtils.getDrawable(
                        participantView.root.context, resIcon
                    )
                )
            }

            if (resBackground != null) {
                participantView.ivStudentsActivitySymbol.background = ResourceUtils.getDrawable(
                    participantView.root.context, resBackground
                )
            }

            // The no-icon case loads the yellow hand through Glide, whereas the icon case uses a
            // plain drawable.
            if (!showIcon) {
                Glide.with(participantView.root.context).load(R.drawable.ic_new_hand_raise_yellow)
                    .into(participantView.ivStudentsActivitySymbol)
            }

            // setPadding takes pixels, so the padding is 6 px on every side with an icon and 2 px
            // for the Glide hand.
            val three = if (showIcon) 6 else 2
            participantView.ivStudentsActivitySymbol.setPadding(three, three, three, three)
            participantView.ivParticipantPic.gone()
            participantView.tvParticipantInitials.hide()
        }
    }


    /**
     * Finds the entry by hmsUniqueID, replaces it with the new object and redraws only that row.
     * An unknown id is ignored. AppSession's participant list is left unchanged.
     */
    fun updateParticipant(participant: RoomParticipants) {
        val index = alRoomParticipants.indexOfFirst { it.hmsUniqueID == participant.hmsUniqueID }
        if (index != -1) {
            alRoomParticipants[index] = participant
            notifyItemChanged(index)
        }
    }

    /**
     * The shared list is cleared in place, so checkIfNoPeerJoined runs while it is empty. The new
     * entries are then added and every row is redrawn.
     */
    fun replaceParticipants(updatedList: CopyOnWriteArrayList<RoomParticipants>, checkIfNoPeerJoined: () -> Unit) {
        alRoomParticipants.clear()
        checkIfNoPeerJoined()
        alRoomParticipants.addAll(updatedList)
        notifyDataSetChanged()
    }
}
