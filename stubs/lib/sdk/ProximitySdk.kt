// Stand-in for the Kontakt.io SDK's process-wide instance holder (vendor SDK, not on Maven).
package sdk

/**
 * The SDK instance a proximity manager works with; set before a manager is created.
 */
class ProximitySdk {
    companion object {
        @JvmStatic
        var instance: ProximitySdk? = null
    }
}
