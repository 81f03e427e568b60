package app.history

import app.config.UserProfile

/**
 * Pairs a possibly null user with the callback to run after a successful call.
 */
class SuccessfulCallHandler(
    val user: UserProfile?,
    val onSuccessfulCallCallback: () -> Unit
)
