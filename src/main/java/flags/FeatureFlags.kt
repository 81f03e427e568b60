package flags

/** Build-time feature switches. */
object FeatureFlags {
    /** Call log v2 titles a missed call with the caller's name alone, without the type's title. */
    const val FEATURE_CALLS_LOG_V2 = false
}
