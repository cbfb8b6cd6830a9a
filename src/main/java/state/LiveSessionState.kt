package state

/** The live session in progress as the tutor last set it: chat, camera and mic on or off. */
object LiveSessionState {
    /**
     * Volatile, so a write on one thread is seen by reads on other threads. All three start on.
     */
    @JvmStatic @Volatile var isChatOn = true
    @JvmStatic @Volatile var isCamOn = true
    @JvmStatic @Volatile var isMicOn = true
}
