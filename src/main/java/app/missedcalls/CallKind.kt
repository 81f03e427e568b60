package app.missedcalls

/**
 * A kind of user-action journal item: its type code, the history icon, the notification icon and
 * the notification title.
 */
abstract class CallKind(
    val code: String,
    val iconRes: Int,
    val notificationIcon: Int,
    val titleRes: Int
)
