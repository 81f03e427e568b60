/*
 * Supplies a fixed log message for a device that lacks TLS 1.1 and 1.2.
 */
package app.callbacks2

import kotlin.jvm.internal.Lambda

internal object TlsUnsupportedLog : Lambda<Any>(0), () -> Any {
    override operator fun invoke(): Any {
        return "checkTlsVersion: device not support TLS 1.1. and 1.2 protocol"
    }
}
