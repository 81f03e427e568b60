package pttmodel

/**
 * A push-to-talk state change on a channel.
 */
interface PttEvent {

    val channel: Channel

    val isFastPTTEnabled: Boolean

    val isLocked: Boolean

    interface Channel {
        fun contact(): Contact?
    }

    interface Contact {
        val name: String?

        fun isSelf(): Boolean

        fun isHidden(): Boolean
    }
}
