package profiles

import profilerecords.ProfileRecord

/**
 * Registers added profiles under a key, keeps their records in a store and publishes a binding
 * for each; removed profiles are unregistered.
 */
interface ProfileManager {

    val records: MutableMap<String, ProfileRecord>

    val updates: Updates

    val store: RecordStore

    val removedProfiles: MutableList<Any?>

    fun ensureReady()

    fun keyFor(descriptor: Descriptor): String

    fun currentContext(): Any?

    fun createBinding(profile: Any?, record: ProfileRecord): Any

    fun unregister(profile: Any?): Any?

    interface Updates {
        fun publish(binding: Any)
    }

    interface RecordStore {
        fun save(records: Map<String, ProfileRecord>)
    }

    class Descriptor(val name: String?)

    class Entry(val descriptor: Descriptor, val profile: Any?)

    class ProfileUpdate(val added: List<Entry>, val removed: List<Any?>)
}
