package app.history

import app.config.UserProfile2

/**
 * Pairs a user with the callback to run after a successful call.
 */
class SuccessfulCallHandler(
    val user: UserProfile2,
    val onSuccessfulCallCallback: () -> Unit
)
