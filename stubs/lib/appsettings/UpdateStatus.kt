// Stand-in for Firebase (Crashlytics settings and measurement) internals, which no registry here
// serves; R8 merged them into the app's ConfigHelper and EventBus under these package names.
package appsettings

/**
 * The "app" part of the settings.
 */
class UpdateStatus(
    @JvmField val status: String,
    @JvmField val url: String,
    @JvmField val reportsUrl: String,
    @JvmField val ndkReportsUrl: String,
    @JvmField val updateRequired: Boolean
)
