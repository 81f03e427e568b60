package app.observers

/**
 * Lazy log line: the share-location features active for a user profile are being worked out.
 */
object LogActiveShareLocationFeatures : () -> String {
    override fun invoke() = "active share location features"
}
