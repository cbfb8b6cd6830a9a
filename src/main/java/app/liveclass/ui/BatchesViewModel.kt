package app.liveclass.ui

import co.classplus.app.data.model.meltedor.RoomParticipants

/**
 * The live class's people screen, as its participant rows see it: a moderator accepts a raised
 * hand by making the participant a speaker, and rejects (or ends) it by making them a listener
 * again. A presenter asks the participant to take the role; otherwise the role is set.
 */
interface BatchesViewModel {

    fun setParticipantRole(participant: RoomParticipants, isSpeaker: Boolean, onRoleChangeResult: (Boolean) -> Unit)

    fun requestParticipantRole(participant: RoomParticipants, isSpeaker: Boolean, onRoleChangeResult: (Boolean) -> Unit)

    fun acceptParticipant(participant: RoomParticipants, isPresenter: Boolean, callback: RoomInteractor.Callback<Boolean>) =
        changeRole(participant, true, isPresenter, callback)

    fun rejectParticipant(participant: RoomParticipants, isPresenter: Boolean, callback: RoomInteractor.Callback<Boolean>) =
        changeRole(participant, false, isPresenter, callback)

    private fun changeRole(participant: RoomParticipants, isSpeaker: Boolean, isPresenter: Boolean, callback: RoomInteractor.Callback<Boolean>) {
        // Turns the boolean result into the callback's form. false becomes onError with a fixed
        // reason, so callers never get onSuccess(false).
        val onResult: (Boolean) -> Unit = { done ->
            if (done) callback.onSuccess(true) else callback.onError("role not changed")
        }
        // isPresenter chooses asking over setting. Both paths report through the same onResult.
        if (isPresenter) requestParticipantRole(participant, isSpeaker, onResult)
        else setParticipantRole(participant, isSpeaker, onResult)
    }
}
