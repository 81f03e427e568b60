// Stand-in for Firebase (Crashlytics settings and measurement) internals, which no registry here
// serves; R8 merged them into the app's ConfigHelper and EventBus under these package names.
package session

/**
 * The "session" part of the settings.
 */
class SessionData(@JvmField val maxCustomExceptionEvents: Int)
