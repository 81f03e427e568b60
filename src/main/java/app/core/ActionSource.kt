package app.core

/**
 * Something a user can dismiss, such as an emergency alert.
 */
interface ActionSource {
    fun dismiss()
}
