/*
 * Shows the live session's participant list, with a search box and, when enabled, separate
 * purchased and demo tabs. The participants held by the activity-wide LiveSessionViewModel are
 * sorted by HMS role name into two lists, and the chosen list is handed to the adapter through
 * showList. Search text goes to RoomViewModel.filterParticipants together with the list it should
 * filter. The fragment keeps the two lists, the selected tab and the search text for each tab, and
 * these fields decide what is on screen. roomViewModel has to exist before onCreateView binds it,
 * and the binding has to be inflated before any setup or observer code touches it.
 */
package app.hms.settings

import android.graphics.Typeface
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import app.livesession.chat.AppSession
import app.databinding.RoomFragmentBinding
import app.liveclass.ui.BatchesViewModel
import app.liveclass.ui.RoomParticipantsAdapter2
import app.ui.permission.PermissionFragment
import meltedor.session.viewmodel.LiveSessionViewModel
import viewmodel.RoomViewModel
import co.classplus.app.data.model.meltedor.RoomParticipants
import co.thor.irjez.R
import app.extensions.hasText
import app.extensions.hide
import app.extensions.isEnabledFlag
import app.extensions.isEqualTo
import app.extensions.isTrue
import app.extensions.setIndicatorHeight
import app.extensions.setTextWithStyle
import app.extensions.show
import app.extensions.toVisibility
import kotlinx.coroutines.launch
import live.hms.video.sdk.models.HMSPeer
import app.util.Logger
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Acts as the adapter's role callback: `this` is the last argument passed to
 * RoomParticipantsAdapter2.
 */
class RoomFragment : PermissionFragment(), BatchesViewModel {

    private lateinit var roomFragmentBinding: RoomFragmentBinding
    private lateinit var roomViewModel: RoomViewModel
    /**
     * Scoped to the activity, so every fragment of that activity gets this same instance. Being
     * lazy, it needs an attached activity on first use.
     */
    private val sharedViewModel by lazy { ViewModelProvider(requireActivity())[LiveSessionViewModel::class.java] }
    /**
     * Built on first use with an empty list that showList replaces later. The lambdas let the
     * adapter check blocked state, push block changes, ask about the hand-raise limit and trigger
     * a refetch.
     */
    private val participantsAdapter by lazy {
        RoomParticipantsAdapter2(CopyOnWriteArrayList(),
            isModerator = !sharedViewModel.isViewer(), isPresenter = sharedViewModel.isStudentAllowed(),
            childFragmentManager = parentFragmentManager,
            { connectionId: String? -> isParticipantFlagged(connectionId.orEmpty()) },
            { participant: RoomParticipants?, position: Int -> updateParticipant(participant, position) },
            { hasMoreParticipants() },
            { fetchRoomData() },
            this)
    }

    /**
     * Passes the change to the shared view model, and the result callback travels along unchanged.
     */
    override fun setParticipantRole(participant: RoomParticipants, isSpeaker: Boolean, onRoleChangeResult: (Boolean) -> Unit) {
        sharedViewModel.changeRole(participant, isSpeaker, onRoleChangeResult)
    }

    /**
     * Asks for a role change rather than setting it, and hands the result callback through.
     */
    override fun requestParticipantRole(participant: RoomParticipants, isSpeaker: Boolean, onRoleChangeResult: (Boolean) -> Unit) {
        sharedViewModel.requestRoleChange(participant, isSpeaker, onRoleChangeResult)
    }

    companion object {
        fun newInstance() = RoomFragment()
        private const val TAG = "@@RoomFragment"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        Logger.debug(TAG, "onCreate: ")
        super.onCreate(savedInstanceState)
        // Injection has to come first because it supplies vmFactory for the next line.
        getPermissionComponent()?.inject(this)
        roomViewModel = ViewModelProvider(this, vmFactory)[RoomViewModel::class.java]

    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        Logger.debug(TAG, "onCreateView: ")
        // Assigned before the setup calls below, since each of them reads roomFragmentBinding.
        roomFragmentBinding = DataBindingUtil.inflate(inflater, R.layout.room_fragment, container, false)
        roomFragmentBinding.viewModel = roomViewModel
        roomFragmentBinding.lifecycleOwner = this
        roomFragmentBinding.ivClose.setOnClickListener { onCloseClick(it) }
        setupRecyclerView()
        setupSearch()
        observeViewModels()
        return roomFragmentBinding.root
    }

    override fun onResume() {
        super.onResume()
        // searchInput outlives the view, so the clear icon is synced again whenever the fragment
        // comes back.
        updateClearIcon()
    }

    fun setUp(view: View) {}

    private fun onCloseClick(view: View) {
        sharedViewModel.postTag("@@RoomFragment")
        if (isAdded) {
            // The poll flag is only reset while the fragment is attached.
            sharedViewModel.setPollInProgress(false)
        }
    }

    private fun setupRecyclerView() {
        roomFragmentBinding.rvParticipants.run {
            layoutManager = LinearLayoutManager(requireActivity()).apply { orientation = LinearLayoutManager.VERTICAL }
            setHasFixedSize(true)
            adapter = participantsAdapter
        }
        // Tabs appear only when the organization's share flag is enabled and the role code equals
        // 1.
        val isEnabled = roomViewModel.organizationDetails?.isLiveClassShareEnabled.isEnabledFlag() && sharedViewModel.getRoleCode().isEqualTo(1)

        roomFragmentBinding.llLivePersonTabs.visibility = isEnabled.toVisibility()
        // The tab bar's visibility serves as the fragment's "tabs on" flag here and in the search,
        // observer and reset code.
        if (roomFragmentBinding.llLivePersonTabs.visibility == View.VISIBLE) {
            isDemoTab = false
            onTabSelect()
        } else {
            // With no tabs, the whole participant list is shown without splitting it.
            showList(sharedViewModel.getParticipants())
        }
    }

    /**
     * Opens with the purchased tab selected: the lists are rebuilt, the purchased one is shown and
     * the click handlers are attached.
     */
    private fun onTabSelect() {
        refreshTabs()
        showList(purchasedParticipants)
        styleTabs(roomFragmentBinding.viewPurchased, roomFragmentBinding.tvPurchasedTitle, roomFragmentBinding.viewDemo, roomFragmentBinding.tvDemoTitle)
        roomFragmentBinding.llPurchasedTab.setOnClickListener { onPurchasedTabClick(roomFragmentBinding, it) }
        roomFragmentBinding.llDemoTab.setOnClickListener { onDemoTabClick(roomFragmentBinding, it) }
    }

    private fun setupSearch() {

        roomFragmentBinding.etSearch.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            // Also fires when the tab handlers or resetSearchResults call setText, so restoring or
            // clearing text filters the list again.
            override fun afterTextChanged(s: Editable?) {
                // Without tabs the search runs over the session's full list; with tabs it runs
                // over the current tab's list, and that tab's text is saved.
                var searchBase = AppSession.getInstance().getParticipants()
                if (roomFragmentBinding.llLivePersonTabs.visibility == View.VISIBLE) {
                    if (isDemoTab) {
                        searchBase = demoParticipants
                        demoSearchText = s.toString().trim()

                    } else {
                        searchBase = purchasedParticipants
                        purchasedSearchText = s.toString().trim()

                    }
                }
                roomViewModel.filterParticipants(s.toString().trim(), searchBase)
                updateClearIcon()
            }
        })
        roomFragmentBinding.ivClearSearchText.setOnClickListener { onClearSearchClick(it) }
    }

    private fun onClearSearchClick(view: View) {
        resetSearchResults()
    }

    private fun updateClearIcon() {
        // Reads the view model's searchInput instead of the EditText, so the icon follows what was
        // last filtered.
        if (roomViewModel.searchInput.isNotEmpty()) {
            roomFragmentBinding.ivClearSearchText.show()
        } else {
            roomFragmentBinding.ivClearSearchText.hide()
        }
    }

    /**
     * Refilled from scratch by refreshTabs. The copy-on-write type lets them be iterated while
     * they are being rebuilt.
     */
    private val purchasedParticipants = CopyOnWriteArrayList<RoomParticipants>()
    private val demoParticipants = CopyOnWriteArrayList<RoomParticipants>()

    private fun classifyParticipant(roomParticipants: RoomParticipants) {
        // The role name is matched against two names, ignoring case. When the check holds the peer
        // goes to demo, and otherwise to purchased.
        val isDemo = (roomParticipants.hmsPeer as? HMSPeer)?.hmsRole?.name?.equals("demostudent", true).isTrue() ||
                (roomParticipants.hmsPeer as? HMSPeer)?.hmsRole?.name?.equals("demostudentwebrtc", true).isTrue()
        if (isDemo) {
            demoParticipants.add(roomParticipants)
        } else {
            purchasedParticipants.add(roomParticipants)
        }
    }

    /**
     * Chooses which list the search, the count observer and resetSearchResults work on.
     */
    private var isDemoTab = false

    private fun onPurchasedTabClick(binding: RoomFragmentBinding, view: View) {
        isDemoTab = false
        styleTabs(binding.viewPurchased, binding.tvPurchasedTitle, binding.viewDemo, binding.tvDemoTitle)
        // Hand raise is turned off in the adapter for the purchased tab.
        participantsAdapter.isHandRaiseActive = false
        showList(purchasedParticipants)

        // The title shows one less than the list size, so 5 purchased entries display as 4.
        binding.tvPurchasedTitle.setTextWithStyle(String.format(getString(R.string.purchased_count), (purchasedParticipants.size - 1).toString()))
        // Puts back this tab's earlier search, which re-filters through the watcher. With no saved
        // text, the search is cleared and the full tab list is shown.
        if (purchasedSearchText.hasText()) {
            binding.etSearch.setText(purchasedSearchText)
        } else {
            resetSearchResults()

        }
    }

    private fun onDemoTabClick(binding: RoomFragmentBinding, view: View) {
        isDemoTab = true
        styleTabs(binding.viewDemo, binding.tvDemoTitle, binding.viewPurchased, binding.tvPurchasedTitle)
        // Hand raise is turned on in the adapter for the demo tab, and the demo count shows the
        // full list size.
        participantsAdapter.isHandRaiseActive = true
        showList(demoParticipants)

        binding.tvDemoTitle.setTextWithStyle(String.format(getString(R.string.demo_count), demoParticipants.size.toString()))
        if (demoSearchText.hasText()) {
            binding.etSearch.setText(demoSearchText)
        } else {
            resetSearchResults()

        }
    }

    /**
     * The first pair gets the primary colour, a 2f indicator and bold text. The second pair gets
     * grey, 1f and normal text.
     */
    private fun styleTabs(colored: View, coloredText: TextView, greyed: View, greyedText: TextView) {
        greyed.setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.separator_grey))
        greyed.setIndicatorHeight(1f)
        greyedText.setTypeface(greyedText.typeface, Typeface.NORMAL)
        colored.setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.colorPrimary))
        colored.setIndicatorHeight(2f)
        coloredText.setTypeface(coloredText.typeface, Typeface.BOLD)
    }

    private fun showList(list: CopyOnWriteArrayList<RoomParticipants>) {
        // The clear icon is updated in the completion callback, after the adapter has taken the
        // new list.
        participantsAdapter.replaceParticipants(list) {
            updateClearIcon()
        }
    }

    private fun isParticipantFlagged(connectionId: String): Boolean {
        return sharedViewModel.isBlocked(connectionId)
    }

    private fun hasMoreParticipants(): Boolean {
        return sharedViewModel.isHandRaiseLimitAvailable()
    }

    private fun observeViewModels() {
        // Each count update rebuilds both tab lists and redraws the selected one, but only while
        // the tabs are visible.
        AppSession.getInstance().participantCountUpdates().observe(viewLifecycleOwner) {

            if (isAdded) {

                lifecycleScope.launch {

                    if (roomFragmentBinding.llLivePersonTabs.visibility == View.VISIBLE) {
                        refreshTabs()
                        showList(if (isDemoTab) demoParticipants else purchasedParticipants)
                    }

                }
            }

        }
        sharedViewModel.metaDataUpdate.observe(viewLifecycleOwner) {
            // For every blocked id, every participant is scanned and each row whose connectionID
            // matches is redrawn.
            it.blocked?.forEach { userId ->
                sharedViewModel.getParticipants().forEachIndexed { pos, item ->
                    if (item.connectionID == userId) {
                        roomFragmentBinding.rvParticipants.adapter?.notifyItemChanged(pos)
                    }
                }
            }
        }

        sharedViewModel.roomParticipant.observe(viewLifecycleOwner) {
            participantsAdapter.updateParticipant(it)
            // This status lowers the hand-raise state after the adapter has taken the updated
            // participant.
            if (it.studentMetaData?.handraiseStatus == "HR_REQ_ACC_WITHDRAW") {
                setHandRaised(false)
            }
        }

        roomViewModel.shouldFetchRoom().observe(viewLifecycleOwner) {
            if (isAdded) {
                // Only a true emission starts a refresh, and only while the fragment is attached.
                if (it) {
                    lifecycleScope.launch {

                        fetchRoomData()
                    }
                }
            }
        }
        roomViewModel.noPeerFound().observe(viewLifecycleOwner) { shouldShowNoResult ->
            roomFragmentBinding.llNoSearchResult.visibility = if (shouldShowNoResult) View.VISIBLE else View.GONE
            if (shouldShowNoResult) {
                // The no-results message includes the search input that found nothing.
                roomFragmentBinding.tvNoResultDesc.text = getString(R.string.live_class_no_result_desc, roomViewModel.searchInput)
            }
        }
        roomViewModel.noPeerJoined().observe(viewLifecycleOwner) {
            if (it) {
                roomFragmentBinding.liveClassEmptyChatLayout.show()
            } else {
                roomFragmentBinding.liveClassEmptyChatLayout.hide()
            }
        }
        sharedViewModel.participantCount.observe(viewLifecycleOwner) {
            // A single participant shows the plain label. Otherwise the count is formatted, going
            // through getCountdownText when the count is meant to be visible.
            if (sharedViewModel.isSingleParticipant()) {
                roomFragmentBinding.tvPeopleCount.text = getString(R.string.people)
            } else {
                if (sharedViewModel.isCountVisible()) {
                    roomFragmentBinding.tvPeopleCount.text = String.format(getString(R.string.people_count), sharedViewModel.getCountdownText(it, 1))
                } else {
                    roomFragmentBinding.tvPeopleCount.text = String.format(getString(R.string.people_count), it)
                }
            }
        }

    }

    /**
     * Public entry to the shared hand-raise state, also used by the roomParticipant observer.
     */
    fun setHandRaised(isRaised: Boolean) {
        sharedViewModel.setHandRaiseState(isRaised)
    }

    /**
     * One saved search per tab, so switching tabs brings back the text last typed in that tab.
     */
    private var demoSearchText = ""
    private var purchasedSearchText = ""
    private fun resetSearchResults() {
        // Setting empty text fires the watcher, which filters with an empty query before the
        // no-results panel is hidden.
        roomFragmentBinding.etSearch.setText("")
        roomFragmentBinding.llNoSearchResult.hide()
        if (roomFragmentBinding.llLivePersonTabs.visibility == View.VISIBLE) {
            showList(if (isDemoTab) demoParticipants else purchasedParticipants)
        }
    }

    /**
     * Clears and re-sorts both lists from the shared view model's current participants, then
     * writes the same counts the tab clicks show.
     */
    private fun refreshTabs() {
        demoParticipants.clear()
        purchasedParticipants.clear()
        sharedViewModel.getParticipants().forEach {
            classifyParticipant(it)
        }
        roomFragmentBinding.tvPurchasedTitle.setTextWithStyle(String.format(getString(R.string.purchased_count), "${(purchasedParticipants.size - 1)}"))
        roomFragmentBinding.tvDemoTitle.setTextWithStyle(String.format(getString(R.string.demo_count), (demoParticipants.size).toString()))
    }

    private fun updateParticipant(participant: RoomParticipants?, position: Int) {
        // Nothing happens when the participant or its connectionID is null. Otherwise the block is
        // recorded in the session metadata and the row at the given position is redrawn.
        participant?.connectionID?.let {
            sharedViewModel.updateBlockedUserHmsSessionMetaData(it, participant.name)
            roomFragmentBinding.rvParticipants.adapter?.notifyItemChanged(position)
        }
    }

    private fun fetchRoomData() {
        // Adapter paging and the shouldFetchRoom observer both come here.
        roomViewModel.refreshParticipants()
    }
}
