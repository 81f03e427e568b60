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
