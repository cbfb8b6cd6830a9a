package app.listeners

/** A list row's download action, by the row's position in the list's items. */
interface ListItemClickListener {
    /**
     * Called with the tapped row's position in the list's current items.
     */
    fun onDownloadClick(position: Int)
}
