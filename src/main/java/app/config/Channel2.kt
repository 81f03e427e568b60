package app.config

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.Gson
import com.norvivex.flex.service.model.DynamicCall
import logging.logDebug

/**
 * Equality and hashCode use only channelId, but ordering goes by sortOrder, then name, then
 * channelId, so two channels with the same id can still compare as non-zero.
 */
class Channel2() : Parcelable, Comparable<Channel2> {
    @JvmField
    var owner: UserProfile2? = null
    var channelId: Int = 0
    var name: String = ""
    @JvmField
    var userCount: Int = 0
    var active: Boolean = false
    var selected: Boolean = false
    var hidden: Boolean = false
    var archived: Boolean = false
    var muted: Boolean = false
    var flags: Int = 0
    var unreadCount: Int = 0
    var sortOrder: Int = 0
    var locked: Boolean = false
    @JvmField
    var highPriority: Boolean = false
    var subscribed: Boolean = false
    var restored: Boolean = false
    var dynamicCall: DynamicCall? = null
    var dirty: Int = 0
    var excludedIds: List<Int> = emptyList()

    /**
     * When set, the channel is named by its title alone, without the user's name (as in the
     * emergency list).
     */
    @JvmField
    var titleOnly: Boolean = false

    val attributes = HashMap<String, String>()

    /** A channel made for one dynamic (broadcast) call; it goes away when that call ends. */
    fun isTemporary(): Boolean = dynamicCall != null

    fun getPriority(): Priority {
        // highPriority takes precedence, and channelId 0 alone gives MEDIUM.
        return when {
            highPriority -> Priority.HIGH
            channelId == 0 -> Priority.MEDIUM
            else -> Priority.LOW
        }
    }

    fun hasDynamicCall(): Boolean = dynamicCall != null

    fun containsUser(currentUser: UserProfile2, l: (Int) -> UserProfile2?): Boolean {
        // False when there is no dynamic call or no user from l has the current user's userId.
        return dynamicCall?.users(l)?.find { it.userId == currentUser.userId } != null
    }

    fun hasBridge(): Boolean {
        return attributes.containsKey("br")
    }

    fun isBridgeClosed(): Boolean {
        logDebug {
            "isBridgeClosed e=${attributes.containsKey("emergency")} br=${attributes.containsKey("br")} e_v=${attributes["emergency"]}"
        }
        // Closed only when "br" and "emergency" are both present and the emergency value is the
        // empty string.
        return attributes.containsKey("br") && attributes.containsKey("emergency") && attributes["emergency"]?.isEmpty() == true
    }

    fun isBroadcastCall(): Boolean {
        return name.startsWith("broadcast call #")
    }

    fun isAvailableTo(user: UserProfile2?): Boolean {
        return when {
            // Only high-priority channels can be available. A user in excludedIds is refused even
            // when ConfigHelper allows it.
            !highPriority -> false
            user == null -> false
            else -> with(ConfigHelper) { user.isEmergencyCurrentChannelOnly() } && user.userId !in excludedIds
        }
    }

    override fun compareTo(another: Channel2): Int {
        var result = sortOrder - another.sortOrder
        if (result == 0) result = name.compareTo(another.name)
        if (result == 0) result = channelId - another.channelId
        return result
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them, and changing one side alone
     * shifts every later value. Fields that are not parceled come back at their defaults, and
     * restored is always false.
     */
    constructor(parcel: Parcel) : this() {
        // leading value is not used
        parcel.readInt()

        channelId = parcel.readInt()
        name = parcel.readString() ?: ""
        userCount = parcel.readInt()
        hidden = parcel.readInt() == 1
        archived = parcel.readInt() == 1
        unreadCount = parcel.readInt()
        sortOrder = parcel.readInt()
        restored = false
    }

    fun putAttribute(key: String, value: String) {
        attributes[key] = value
        // A channel gets dynamicCall only when the value is for "dynamic_call_config" and the name
        // has one of these call prefixes. The raw value stays in attributes either way. The
        // `and`/`or` here do not short-circuit, so every prefix test runs.
        if ((key == "dynamic_call_config") and (name.startsWith("fdx call #") or
                    name.startsWith("ptv call #") or name.startsWith("conference ptv#")
                    or name.startsWith("video stream #") or name.startsWith("video call #")
                    or name.startsWith("broadcast call #") )) {
            dynamicCall = Gson().fromJson(attributes[key], DynamicCall::class.java)
        }
    }

    fun hasDynamicCallConfig() = attributes.containsKey("dynamic_call_config")

    fun getAttribute(key: String): String? = attributes[key]

    override fun toString(): String {
        return "Channel [id=${channelId}, name=${name}, userCount=${userCount}]"
    }

    // Parcelable
    override fun writeToParcel(dst: Parcel, flags: Int) {
        // leading value is not used
        dst.writeInt(0)
        dst.writeInt(channelId)
        dst.writeString(name)
        dst.writeInt(userCount)
        dst.writeInt(if (hidden) 1 else 0)
        dst.writeInt(if (archived) 1 else 0)
        dst.writeInt(unreadCount)
        dst.writeInt(sortOrder)
    }

    override fun describeContents(): Int = 0

    override fun equals(other: Any?): Boolean {
        return other is Channel2 && other.channelId == this.channelId
    }

    override fun hashCode(): Int {
        return channelId
    }

    companion object {
        @JvmField
        val CREATOR = ChannelCreator()
    }

    // flag bit 4 limits who may see the channel
    fun isVisibleTo(user: UserProfile2?) = (flags and 4) == 0 || isAvailableTo(user) || isBroadcastCall()

    // isVisibleTo under the name the message manager reads it by: true while the user's permissions
    // (PermissionQuery) don't let him enter the channel, and it isn't an emergency channel open to him
    fun isHiddenFor(user: UserProfile2?) = isVisibleTo(user)

    // flag 0x10 marks a restricted channel (see ChannelController.canListenChannel)
    val isRestricted: Boolean get() = (flags and 0x10) > 0

    // open to everyone: flag bit 4, which limits who may see the channel, is clear
    fun isOpen(): Boolean = (flags and 4) == 0

    fun isBlockedFor(user: UserProfile2?): Boolean {
        // Never blocked while flag bit 4 is clear. Unlike isVisibleTo, a broadcast-call name does
        // not lift the block.
        return (flags and 4) > 0 && !isAvailableTo(user)
    }

    /**
     * A channel read from a parcel has restored false, so only its subscribed flag decides.
     */
    fun isReady(): Boolean = this.subscribed && !restored

    enum class Priority {
        HIGH, MEDIUM, LOW
    }

    class ChannelCreator : Parcelable.Creator<Channel2> {
        override fun createFromParcel(parcel: Parcel): Channel2 {
            return Channel2(parcel)
        }

        override fun newArray(size: Int): Array<Channel2?> = arrayOfNulls(size)
    }
}
