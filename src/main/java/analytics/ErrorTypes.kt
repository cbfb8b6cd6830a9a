package analytics

/** The error_type values the live player writes into its "live_error" events. */
object ErrorTypes {
    /**
     * The value equals the constant's name and is written into error_type as-is.
     */
    const val EXO_ERR_TYPE_AUDIO = "EXO_ERR_TYPE_AUDIO"
}
