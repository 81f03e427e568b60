package signal

/**
 * The network kinds whose readings SignalLevel buckets by its own thresholds, numbered as
 * unnamed.ValueMappers.networkTypeName names them (1 = NONE ... 7 = TDSCDMA).
 */
const val NETWORK_TYPE_UNKNOWN = 1
const val NETWORK_TYPE_GSM = 2
const val NETWORK_TYPE_CDMA = 3
const val NETWORK_TYPE_LTE = 4
const val NETWORK_TYPE_WCDMA = 5
const val NETWORK_TYPE_NR = 6
const val NETWORK_TYPE_TDSCDMA = 7
