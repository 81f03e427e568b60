package app.traffic

import util.CallResultMapper

/**
 * The traffic categories whose counters are persisted, as enum-like codes starting at 1. Their
 * uid keys run from 0 to 25 (see NetworkUsageFragment).
 */
object UidSource {
    private const val COUNT = 26

    @JvmStatic
    fun uids(): IntArray = CallResultMapper.values(COUNT)
}
