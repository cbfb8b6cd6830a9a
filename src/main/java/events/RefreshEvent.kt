package events

/** Asks screens showing batch data to reload it; [forceRefresh] as given by the sender. */
class RefreshEvent(val forceRefresh: Boolean = false)
