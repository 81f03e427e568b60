package entries

/**
 * One cached value; a [storage.CacheRepository] keeps it under its [key], so a later entry with the
 * same key replaces it.
 */
class CacheEntry(val key: String, val value: Any?)
