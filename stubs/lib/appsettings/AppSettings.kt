// Stand-in for Firebase (Crashlytics settings and measurement) internals, which no registry here
// serves; R8 merged them into the app's ConfigHelper and EventBus under these package names.
package appsettings

import session.SessionData

/**
 * Settings fetched for the app: when they expire (epoch milliseconds) and the app, session and
 * feature parts.
 */
class AppSettings(
    @JvmField val expiresAtMillis: Long,
    @JvmField val updateStatus: UpdateStatus,
    @JvmField val sessionData: SessionData,
    @JvmField val featuresData: FeaturesData
)
