package app.util

/** YouTube helpers. */
object YouTubeUtils {
    /**
     * Matches youtu.be/, watch?v= (v may follow other parameters), embed/, shorts/, live/ and v/
     * links.
     */
    private val ID = Regex("(?:youtu\\.be/|youtube\\.com/(?:watch\\?(?:.*&)?v=|embed/|shorts/|live/|v/))([A-Za-z0-9_-]{11})")

    /** The 11-character video id in a YouTube link, or null when [url] is not one. */
    @JvmStatic
    fun getVideoId(url: String?): String? = url?.let { ID.find(it)?.groupValues?.get(1) }
}
