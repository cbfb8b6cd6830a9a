package webview

/** What the web screen opened from a card needs to know: whether the page is a WhatsApp one. */
object WebViewState {
    /** Null until a card sets it; a card without a heading sets it back to null. */
    @JvmStatic
    var whatsappFlag: Boolean? = null
        private set

    /**
     * Since the property's setter is private, this is the only way to change the flag; null clears
     * it.
     */
    @JvmStatic
    fun setWhatsappFlag(flag: Boolean?) {
        whatsappFlag = flag
    }
}
