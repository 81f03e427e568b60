package app.drawer

/**
 * A feature callback that does nothing with the feature; DeviceConsumer passes it when it only
 * asks for the ChannelController feature.
 */
object EmptyCallback : (Any?) -> Unit {
    override fun invoke(feature: Any?) {
    }
}
