package listeners

/** What the OTP check before an edit tells the screen that asked for it. */
interface SectionItemListener {
    /** The OTP was verified: go on with the edit. */
    fun onEditClicked()

    /** The check was closed without a verified OTP. */
    fun onVerificationCancelled()
}
