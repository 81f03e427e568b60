package app.config

/**
 * Whether user wants a notification while their ambience audio is listened to ("alntf").
 */
fun isAmbianceListeningNotify(user: UserProfile2): Boolean =
    with(ConfigHelper) { user.isAmbianceListeningNotify() }
