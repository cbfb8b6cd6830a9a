package signup

/** Where the sign-in screen goes after a verification: the home, or back to the OTP entry. */
enum class Logger {
    /**
     * Ordinals follow declaration order: OPEN_HOME is 0 and OPEN_OTP is 1.
     */
    OPEN_HOME,
    OPEN_OTP
}
