package co.classplus.app.ui.common.chat.chatwindow

import android.os.Build
import co.classplus.app.data.model.chat.DbParticipant
import co.classplus.app.ui.base.PlainScreenActivity
import co.thor.irjez.R

/** The chat with the participant it is sent (Participant_Parcel), started from CONVERSATION_SOURCE(_ID). */
class ChatWindowActivity : PlainScreenActivity() {
    private val participant: DbParticipant?
        get() = if (Build.VERSION.SDK_INT >= 33) intent.getSerializableExtra("Participant_Parcel", DbParticipant::class.java)
        else @Suppress("DEPRECATION") (intent.getSerializableExtra("Participant_Parcel") as? DbParticipant)

    override fun screenTitle(): CharSequence? = participant?.name ?: getString(R.string.plain_title_chat_window)

    override fun itemLines(): List<Any?> = listOf(
        participant?.userId?.let { "User: $it" },
        line("Started from", "CONVERSATION_SOURCE"),
        line("Source id", "CONVERSATION_SOURCE_ID")
    )
}
