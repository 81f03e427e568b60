package app.observers

/**
 * Logged each time the features that share the location are worked out for the current user.
 */
object LogActiveShareLocationFeatures : () -> Any? {

    override fun invoke(): Any? = "prominent disclosure: get active share location features"
}
