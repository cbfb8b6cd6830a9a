package viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.livesession.chat.LiveSessionChatManager
import co.classplus.app.data.model.login_signup_otp.OrganizationDetails
import co.classplus.app.data.model.meltedor.HMSRoomParticipants
import data.DataManager
import java.util.concurrent.CopyOnWriteArrayList
import javax.inject.Inject

/**
 * The live class's people list: its search (by name, case-insensitive) and whether anyone has joined.
 * A search that finds nobody says so; the filtered list is handed back through [getListUpdatedLiveData]'s
 * flag and [filteredParticipants].
 */
class RoomViewModel @Inject constructor(private val dataManager: DataManager) : ViewModel() {

    /**
     * Stays the last text either filter was given, so refreshRoom can tell whether a search is on.
     */
    private var searchText = ""
    private val listUpdated = MutableLiveData<Boolean>()
    private val noPeerFound = MutableLiveData<Boolean>()
    private val noPeerJoined = MutableLiveData<Boolean>()

    /** The participants the last search kept. */
    val filteredParticipants = CopyOnWriteArrayList<HMSRoomParticipants>()

    fun getOrganizationDetails(): OrganizationDetails? = dataManager.organizationDetails

    fun getSearchText(): String = searchText

    fun getListUpdatedLiveData(): LiveData<Boolean> = listUpdated

    fun getNoPeerFoundLiveData(): LiveData<Boolean> = noPeerFound

    fun getNoPeerJoinedLiveData(): LiveData<Boolean> = noPeerJoined

    /** Keeps the participants of [participants] whose name holds [text]; an empty text keeps all. */
    fun filterParticipants(text: String, participants: List<HMSRoomParticipants>) {
        // Stored before filtering, and shared with the other overload, so the latest search from
        // either screen wins.
        searchText = text
        // A null name counts as empty, so it never matches a non-empty search.
        val kept = participants.filter { text.isEmpty() || it.name.orEmpty().contains(text, ignoreCase = true) }
        filteredParticipants.clear()
        filteredParticipants.addAll(kept)
        // The live class's own people list follows the search (the screen shows that list).
        LiveSessionChatManager.instance.takeIf { it.participants === participants }?.setSearch(text)
        // Only a non-empty search that kept nobody sets this; an empty search never does, even on
        // an empty list.
        noPeerFound.value = text.isNotEmpty() && kept.isEmpty()
        // LiveData dispatches on every setValue, so observers run after each search even when the
        // value stays true. setValue also requires the main thread.
        listUpdated.value = true
    }

    /** Called as the list is refilled: says whether nobody (but the signed-in user) is in the room. */
    fun refreshRoom() {
        // Any search text makes this false. Example: one person in the room and no search gives
        // true; the same room with text "a" gives false.
        noPeerJoined.value = LiveSessionChatManager.instance.allParticipants().size <= 1 && searchText.isEmpty()
    }

    // The same members under the names the session view model's people screen uses.
    @get:JvmName("organizationDetailsValue")
    val organizationDetails: OrganizationDetails? get() = getOrganizationDetails()
    val searchInput: String get() = searchText
    /**
     * The same flag every search sets to true.
     */
    fun shouldFetchRoom(): LiveData<Boolean> = listUpdated
    fun noPeerFound(): LiveData<Boolean> = noPeerFound
    fun noPeerJoined(): LiveData<Boolean> = noPeerJoined
    fun refreshParticipants() = refreshRoom()

    // livef: the session view model's people screen searches its participants (RoomParticipants)
    /** The participants the last search of the session's people screen kept. */
    val filteredRoomParticipants = CopyOnWriteArrayList<co.classplus.app.data.model.meltedor.RoomParticipants>()

    /**
     * Both overloads take a List whose type argument is erased, so without a separate JVM name
     * their signatures would clash.
     */
    @JvmName("filterRoomParticipants")
    fun filterParticipants(text: String, participants: List<co.classplus.app.data.model.meltedor.RoomParticipants>) {
        searchText = text
        val kept = participants.filter { text.isEmpty() || it.name.orEmpty().contains(text, ignoreCase = true) }
        filteredRoomParticipants.clear()
        filteredRoomParticipants.addAll(kept)
        noPeerFound.value = text.isNotEmpty() && kept.isEmpty()
        listUpdated.value = true
    }
}
