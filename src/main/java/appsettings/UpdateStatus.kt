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
