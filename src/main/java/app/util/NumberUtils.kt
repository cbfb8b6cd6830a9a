package app.util

import javax.inject.Inject

/** Checks phone numbers against the organisation's country before they are sent. */
class NumberUtils @Inject constructor() {

    /**
     * Whether [mobile] is a phone number of the country with dialling code [countryCode] (e.g. "91")
     * and ISO code [countryISO] (e.g. "IN"), and the number as its national digits: separators, the
     * dialling code (after a "+" or before a number one code too long) and a leading trunk zero are
     * dropped. An Indian number has 10 digits; others 6 to 12.
     */
    fun validateMobileNumber(mobile: String, countryCode: String?, countryISO: String?): Pair<Boolean, String> {
        // Everything but digits is dropped from both values, so "+91" becomes "91".
        val code = countryCode?.replace("[^0-9]".toRegex(), "").orEmpty()
        var digits = mobile.replace("[^0-9]".toRegex(), "")
        val national = if (countryISO.equals("IN", ignoreCase = true)) 10..10 else 6..12
        // The dialling code is removed only after a "+", or when removing it leaves a valid
        // national length and the number is longer than allowed. For IN, "91" followed by ten
        // digits becomes those ten.
        if (code.isNotEmpty() && digits.startsWith(code) &&
            (mobile.trim().startsWith("+") || digits.length - code.length in national && digits.length > national.last)
        ) {
            digits = digits.substring(code.length)
        }
        // Every leading zero is removed, not just one.
        digits = digits.trimStart('0')
        // The stripped digits are returned even when the check fails.
        return Pair(digits.length in national, digits)
    }
}
