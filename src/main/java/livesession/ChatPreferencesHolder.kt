package livesession

import android.content.Context

/** Whether chat is on in the live session in progress, kept across the session's screens. */
class ChatPreferencesHolder(context: Context) {

    private val prefs = context.getSharedPreferences("live_chat_preferences", Context.MODE_PRIVATE)

    /**
     * Nothing stored reads as chat on. That is why reset only needs to clear the file.
     */
    fun isChatEnabled(): Boolean = prefs.getBoolean(KEY_CHAT_ENABLED, true)

    fun setChatEnabled(enabled: Boolean) {
        // apply writes in the background, but a following read already sees the new value.
        prefs.edit().putBoolean(KEY_CHAT_ENABLED, enabled).apply()
    }

    /** Back to a new session's state: chat on. */
    fun reset() {
        // Clears every key in this preferences file, not just the chat flag.
        prefs.edit().clear().apply()
    }

    private companion object {
        const val KEY_CHAT_ENABLED = "chat_enabled"
    }
}
