package signal

/**
 * The network kinds whose readings SignalLevel buckets by its own thresholds.
 */
const val NETWORK_TYPE_UNKNOWN = 0
const val NETWORK_TYPE_GSM = 1
const val NETWORK_TYPE_CDMA = 2
const val NETWORK_TYPE_LTE = 3
const val NETWORK_TYPE_WCDMA = 4
const val NETWORK_TYPE_NR = 5
const val NETWORK_TYPE_TDSCDMA = 6
