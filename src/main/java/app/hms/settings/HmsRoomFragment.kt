/*
 * Shows the live-class room's participants in a vertical list, with optional Purchased/Demo tabs
 * and a search box. onCreate builds the fragment-scoped RoomViewModel. onCreateView then runs list
 * setup, search setup and the observers, in that order. Participant data comes from the
 * activity-scoped HMSLiveClassViewModel. updateTabCounts splits it by role name into the demo and
 * purchased lists. Search text is passed to RoomViewModel.filterParticipants, and its LiveData
 * drives resubmissions and the empty/no-result views. The tab flag, the two lists and the per-tab
 * search texts are fragment state that every one of these paths reads.
 */
package app.hms.settings

import app.liveclass.ui.RoomParticipantsAdapter
import android.graphics.Typeface
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import app.ui.permission.PermissionFragment
import co.classplus.app.data.model.meltedor.HMSRoomParticipants
import co.thor.irjez.R
import resources.ResourceUtils
import app.databinding.HmsRoomFragmentBinding
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.launch
import app.livesession.chat.LiveSessionChatManager
import app.util.Logger
import app.util.ViewUtils
import meltedor.session.viewmodel.HMSLiveClassViewModel
import viewmodel.RoomViewModel

class HmsRoomFragment : PermissionFragment() {
    /**
     * Obtained from the host activity's ViewModelProvider, so it is shared with other components
     * of that activity that ask for the same class, unlike roomViewModel.
     */
    private val participantViewModel: HMSLiveClassViewModel by lazy {
        ViewModelProvider(requireActivity()).get(
            HMSLiveClassViewModel::class.java
        )
    }
    private val participantsAdapter by lazy {
        // Built on first access, which happens in setupParticipantList. The HMS-disabled and
        // zero-lag flags are read once here, so later changes to them do not reach the adapter.
        // The last callback sets mute-all to false before forwarding the hand-raise approval.
        RoomParticipantsAdapter(
            CopyOnWriteArrayList(), !participantViewModel.isHmsDisabled(), participantViewModel.isZeroLagEnabled(), parentFragmentManager,
            { connectionId -> matchesSearch(connectionId) },
            { uId, index, userWeb -> notifyParticipantChanged(uId, index, userWeb) },
            { isParticipantsLimitReached() },
            { accepted ->
                participantViewModel.updateMuteAllStatus(false)
                participantViewModel.onHandRaiseApproveRequested(accepted)
            })
    }

    private lateinit var binding: HmsRoomFragmentBinding

    /**
     * Filled only by updateTabCounts, which clears it first. Its type is CopyOnWriteArrayList
     * because submitList only accepts that type.
     */
    private val purchasedParticipants = CopyOnWriteArrayList<HMSRoomParticipants>()

    private val demoParticipants = CopyOnWriteArrayList<HMSRoomParticipants>()

    private lateinit var roomViewModel: RoomViewModel
    /**
     * Chooses which tab list is submitted and which per-tab search text a new query is saved into.
     */
    private var demoTabSelected = false

    /**
     * Saved per tab so that switching tabs can restore the query typed earlier on that tab.
     */
    private var demoSearchText = ""

    private var purchasedSearchText = ""

    companion object {
        fun newInstance() = HmsRoomFragment()
    }

    /**
     * The role name is compared case-insensitively to two demo role names. For example,
     * "DemoStudent" or "DEMOSTUDENTWEBRTC" goes to demoParticipants, while any other name such as
     * "student" goes to purchasedParticipants.
     */
    private fun categorizeParticipant(it: HMSRoomParticipants) {
        val condition = ViewUtils.isTrue(it.hmsPeer?.hmsRole?.name?.equals("demostudent", true)) || ViewUtils.isTrue(it.hmsPeer?.hmsRole?.name?.equals("demostudentwebrtc", true))
        if (condition) demoParticipants.add(it) else purchasedParticipants.add(it)
    }

    private fun refreshRoomData() {
        roomViewModel.refreshRoom()
    }

    private fun clearSearch() {
        // setText fires the search watcher, which refilters with an empty query before the full
        // tab list is resubmitted below.
        binding.etSearch.setText("")
        ViewUtils.hide(binding.llNoSearchResult)
        if (binding.llLivePersonTabs.visibility == View.VISIBLE) {
            if (demoTabSelected) submitList(demoParticipants) else submitList(purchasedParticipants)
        }
    }

    private fun updateClearIconVisibility() {
        // Reads the query held by roomViewModel rather than the EditText's current text.
        if (roomViewModel.getSearchText().isNotEmpty()) {
            ViewUtils.show(binding.ivClearSearchText)
        } else {
            ViewUtils.hide(binding.ivClearSearchText)
        }
    }

    private fun matchesSearch(connectionId: String): Boolean {
        // Passed to the adapter as its first callback; it answers with the blocked state of the
        // connection id.
        return participantViewModel.isUserBlocked(connectionId)
    }

    private fun isParticipantsLimitReached(): Boolean {
        return participantViewModel.isHandRaiseLimitAvailable()
    }

    /**
     * Observes ViewModel LiveData for real-time updates
     */
    private fun observeViewModel() {
        // Only acts while attached. With tabs shown, the split and counts are recomputed before
        // the selected tab's list is submitted, so the tab shows fresh entries. Without tabs, the
        // full list is submitted.
        LiveSessionChatManager.instance.participantCount.observe(viewLifecycleOwner) {
            if (isAdded) {
                lifecycleScope.launch {
                    if (binding.llLivePersonTabs.visibility == View.VISIBLE) {
                        updateTabCounts()
                        submitList(if (demoTabSelected) demoParticipants else purchasedParticipants)
                    } else {
                        submitList(participantViewModel.getParticipantList())
                    }
                }
            }
        }

        // For each blocked id, scans the whole participant list and redraws every row whose
        // connectionID matches. The cost is blocked ids times participants.
        participantViewModel.getBlockedMetaDataLiveData().observe(viewLifecycleOwner) { roomMetaData ->
            roomMetaData.blocked?.forEach { blockedID ->
                participantViewModel.getParticipantList().forEachIndexed { index, participant ->
                    if (participant.connectionID == blockedID) binding.rvParticipants.adapter?.notifyItemChanged(index)
                }
            }
        }

        // The row is redrawn first; a withdrawn hand-raise status then also turns hand raising off
        // in the view model.
        participantViewModel.getParticipantUpdateLiveData().observe(viewLifecycleOwner) { participant ->
            participantsAdapter.notifyParticipantChanged(participant)
            // This observer listens for a participant's hand-raise status update.
            // If the status is "HR_REQ_ACC_WITHDRAW", disable the hand-raise UI.
            if (participant.studentMetaData?.handraiseStatus == "HR_REQ_ACC_WITHDRAW") {
                setStudentHandRaise(false)
            }
        }

        roomViewModel.getListUpdatedLiveData().observe(viewLifecycleOwner) { isListUpdated ->
            if (isAdded) {
                // Only a true value triggers a resubmission; false is ignored.
                if (isListUpdated) {
                    lifecycleScope.launch {
                        if (binding.llLivePersonTabs.visibility == View.VISIBLE) {
                            updateTabCounts()
                            submitList(if (demoTabSelected) demoParticipants else purchasedParticipants)
                        } else {
                            submitList(participantViewModel.getParticipantList())
                        }
                    }
                }
            }
        }

        roomViewModel.getNoPeerFoundLiveData().observe(viewLifecycleOwner) {isNoPeerFoundOnSearch ->
            if (isNoPeerFoundOnSearch) {
                ViewUtils.show(binding.llNoSearchResult)
                // The message embeds the current query from roomViewModel.
                binding.tvNoResultDesc.text = getString(R.string.live_class_no_result_desc, roomViewModel.getSearchText())
            } else {
                ViewUtils.hide(binding.llNoSearchResult)
            }
        }

        roomViewModel.getNoPeerJoinedLiveData().observe(viewLifecycleOwner) {isNoPeerJoined ->
            if (isNoPeerJoined) {
                ViewUtils.show(binding.liveClassEmptyChatLayout)
            } else {
                ViewUtils.hide(binding.liveClassEmptyChatLayout)
            }
        }

        participantViewModel.getPeopleCountLiveData().observe(viewLifecycleOwner) { peopleCount->
            when {
                participantViewModel.isPeopleCountHidden() -> {
                    binding.tvPeopleTitle.text = getString(R.string.people)
                }
                participantViewModel.shouldShowPeopleCount() -> {
                    val displayCount = participantViewModel.computeDisplayIndex(peopleCount, 1)
                    binding.tvPeopleTitle.text = String.format(getString(R.string.people_count), displayCount)
                }
                else -> {
                    binding.tvPeopleTitle.text = String.format(getString(R.string.people_count), peopleCount)
                }
            }
        }
    }

     private fun notifyParticipantChanged(uId: String?, index: Int, userWeb: String?) {
        // A null uId does nothing. Otherwise the blocked metadata is updated before the row at
        // index is redrawn.
        uId?.let {
            participantViewModel.updateBlockedUserMetaData(it, userWeb)
            binding.rvParticipants.adapter?.notifyItemChanged(index)
        }
    }

    private fun submitList(participants: CopyOnWriteArrayList<HMSRoomParticipants>) {
        // Every submission hands the adapter a callback that asks roomViewModel to refresh the
        // room.
        participantsAdapter.updateParticipants(participants, {
            refreshRoomData()
        })
    }

    /**
     * The selected tab gets the primary color, weight 2 and bold text. The other tab gets the
     * separator grey, weight 1 and normal text.
     */
    private fun setTabSelected(selectView: View, selectTextView: TextView, unSelectView: View, unSelectTextView: TextView) {
        unSelectView.setBackgroundColor(ResourceUtils.getColor(requireContext(), R.color.separator_grey))
        ViewUtils.setWeight(unSelectView, 1f)
        unSelectTextView.setTypeface(unSelectTextView.typeface, Typeface.NORMAL)


        selectView.setBackgroundColor(ResourceUtils.getColor(requireContext(), R.color.colorPrimary))
        ViewUtils.setWeight(selectView, 2f)
        selectTextView.setTypeface(selectTextView.typeface, Typeface.BOLD)
    }

    private fun setupSearch() {
        binding.etSearch.addTextChangedListener(
            object : TextWatcher {
                override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}
                override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}
                override fun afterTextChanged(p0: Editable?) {
                    // Defaults to the manager's full participant list. With tabs shown, the
                    // selected tab's list is filtered instead and the trimmed query is saved for
                    // that tab. For example, typing " ana " on Demo stores "ana" in demoSearchText
                    // and filters demoParticipants.
                    var updatedList = LiveSessionChatManager.instance.participants
                    if (binding.llLivePersonTabs.visibility == View.VISIBLE) {
                        if (demoTabSelected) {
                            updatedList = demoParticipants
                            demoSearchText = p0.toString().trim()
                        } else {
                            updatedList = purchasedParticipants
                            purchasedSearchText = p0.toString().trim()
                        }
                    }
                    roomViewModel.filterParticipants(p0.toString().trim(), updatedList)
                    updateClearIconVisibility()
                }
            }
        )

        binding.ivClearSearchText.setOnClickListener { clearSearch() }
    }

    /**
     * Sets up the RecyclerView for displaying participants
     */
    private fun setupParticipantList() {
        binding.rvParticipants.layoutManager = LinearLayoutManager(requireActivity()).apply {
            orientation = LinearLayoutManager.VERTICAL
        }
        binding.rvParticipants.setHasFixedSize(true)
        binding.rvParticipants.adapter = participantsAdapter

        // Tabs appear only when the organization's share flag is enabled and the role type equals
        // 1.
        binding.llLivePersonTabs.visibility =
            ViewUtils.toVisibility(ViewUtils.isFlagEnabled(roomViewModel.getOrganizationDetails()?.isLiveClassShareEnabled) && ViewUtils.isEqualTo(participantViewModel.getRoleType(), 1))
        if (binding.llLivePersonTabs.visibility == View.VISIBLE) {
            // The initial state is the Purchased tab with fresh counts.
            demoTabSelected = false
            updateTabCounts()
            submitList(purchasedParticipants)
            setTabSelected(binding.viewPurchased, binding.tvPurchasedTitle, binding.viewDemo, binding.tvDemoTitle)

            binding.llPurchased.setOnClickListener {
                demoTabSelected = false
                setTabSelected(binding.viewPurchased, binding.tvPurchasedTitle, binding.viewDemo, binding.tvDemoTitle)
                // Hand raising is disallowed in the adapter on Purchased and allowed on Demo.
                participantsAdapter.isHandRaiseAllowed = false
                submitList(purchasedParticipants)
                // One entry of the purchased list is left out of its count
                ViewUtils.setFormattedText(binding.tvPurchasedTitle, String.format(getString(R.string.purchased_count), (purchasedParticipants.size - 1).toString()))
                // Restoring a saved query via setText refilters through the watcher; an empty
                // saved query clears the search instead.
                if (ViewUtils.isNotNullOrEmpty(purchasedSearchText)) binding.etSearch.setText(purchasedSearchText) else clearSearch()
            }

            binding.llDemo.setOnClickListener {
                demoTabSelected = true
                setTabSelected(binding.viewDemo, binding.tvDemoTitle, binding.viewPurchased, binding.tvPurchasedTitle)
                participantsAdapter.isHandRaiseAllowed = true
                submitList(demoParticipants)
                ViewUtils.setFormattedText(binding.tvDemoTitle, String.format(getString(R.string.demo_count), demoParticipants.size.toString()))
                if (ViewUtils.isNotNullOrEmpty(demoSearchText)) binding.etSearch.setText(demoSearchText) else clearSearch()
            }
        } else submitList(participantViewModel.getParticipantList())
    }


    /**
     * Public entry point, and also used by the withdrawal observer.
     */
    fun setStudentHandRaise(isEnabled: Boolean) {
        participantViewModel.setHandRaiseEnabled(isEnabled)
    }

    override fun initViews(view: View) {}

    override fun onCreate(savedInstanceState: Bundle?) {
        Logger.d("@@RoomFragment", "onCreate: ")
        super.onCreate(savedInstanceState)
        // Injection runs before vmFactory is read on the next line.
        getActivityComponent()?.inject(this)
        roomViewModel = ViewModelProvider(this, vmFactory).get(RoomViewModel::class.java)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        Logger.d("@@RoomFragment", "onCreateView: ")
            binding = DataBindingUtil.inflate(
                inflater, R.layout.hms_room_fragment, container, false
            )
            binding.viewModel = roomViewModel
            binding.lifecycleOwner = this@HmsRoomFragment

            // Records the screen, then hides the room through the shared view model if the
            // fragment is still attached.
            binding.ivClose.setOnClickListener {
                participantViewModel.trackScreen("@@RoomFragment")
                if (isAdded) participantViewModel.updateRoomVisibility(false)
            }

            // List setup must run first, because it decides tab visibility, which the search
            // watcher and the observers read.
            setupParticipantList()
            setupSearch()
            observeViewModel()
            return binding.root
    }

    override fun onResume() {
        super.onResume()
        // Brings the clear icon in line with the query kept in roomViewModel.
        updateClearIconVisibility()
    }

    /**
     * Rebuilds both lists from the current participant list; clearing first keeps repeated calls
     * from duplicating entries. For example, with 5 purchased entries the purchased title shows 4.
     */
    private fun updateTabCounts() {
        demoParticipants.clear()
        purchasedParticipants.clear()
        participantViewModel.getParticipantList().forEach { categorizeParticipant(it) }
        // One entry of the purchased list is left out of its count
        ViewUtils.setFormattedText(binding.tvPurchasedTitle, String.format(getString(R.string.purchased_count), (purchasedParticipants.size - 1).toString()))
        ViewUtils.setFormattedText(binding.tvDemoTitle, String.format(getString(R.string.demo_count), demoParticipants.size.toString()))
    }
}
