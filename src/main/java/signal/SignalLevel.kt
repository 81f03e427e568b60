/*
 * Defines the ordered signal levels and their minimum ASU value per network family; mapAsuToLevel
 * compares a reading against these thresholds from GREAT downward, and isDecent decides call
 * eligibility.
 */
package signal

/**
 * Constants are declared from UNKNOWN to GREAT, so ordinal rises with signal quality.
 */
enum class SignalLevel(
        private val gsmThreshold: Int,
        private val cdmaThreshold: Int,
        private val lteThreshold: Int,
        private val wcdmaThreshold: Int
) {
    /**
     * These are the "not reported" ASU values: 99 for GSM and CDMA, 255 for LTE and WCDMA.
     */
    UNKNOWN(99, 99, 255, 255),
    NONE(0, 1, 0, 0),
    POOR(5, 2, 10, 1),
    MODERATE(10, 4, 20, 5),
    GOOD(15, 8, 30, 9),
    GREAT(20, 16, 43, 13);

    fun getThreshold(networkType: Int): Int = when (networkType) {
        NETWORK_TYPE_UNKNOWN -> 0
        NETWORK_TYPE_GSM -> gsmThreshold
        NETWORK_TYPE_CDMA -> cdmaThreshold
        NETWORK_TYPE_LTE -> lteThreshold
        // NR and TDSCDMA reuse the WCDMA column; any type not listed throws instead of returning a
        // threshold.
        NETWORK_TYPE_WCDMA, NETWORK_TYPE_NR, NETWORK_TYPE_TDSCDMA -> wcdmaThreshold
        else -> throw NoWhenBranchMatchedException()
    }

    fun isDecent(): Boolean = this != NONE

}
