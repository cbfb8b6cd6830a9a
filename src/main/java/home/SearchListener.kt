package home

/** A home tab that searches: it hears the query typed in the home's search box, with the tab's title. */
interface SearchListener {
    /**
     * pageTitle is the title of the tab on show; a listener may ignore it.
     */
    fun onSearch(pageTitle: String, query: String)
}
