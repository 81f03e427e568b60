package storage

import entries.CacheEntry
import java.util.concurrent.ConcurrentHashMap

/**
 * In-memory cache of entries by key; entries are stored from an Rx completion action
 * (app.beacon.BeaconTask kind 1).
 */
class CacheRepository {

    val cache = Cache()

    class Cache {
        private val entries = ConcurrentHashMap<String, CacheEntry>()

        /**
         * Replaces any earlier entry stored under this key.
         */
        fun store(key: String, entry: CacheEntry) {
            entries[key] = entry
        }
    }
}
