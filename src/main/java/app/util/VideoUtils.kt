package app.util

/** Video helpers. */
object VideoUtils {
    /** Where a video is hosted, as its content item's videoType names it. */
    enum class VideoHostType(val type: String) {
        /**
         * type is the lower-case text a content item's videoType is compared with.
         */
        YOUTUBE("youtube"),
        EXO_HOSTED("exo_hosted")
    }
}
