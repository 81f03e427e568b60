package session

/**
 * The "session" part of the settings.
 */
class SessionData(@JvmField val maxCustomExceptionEvents: Int)
