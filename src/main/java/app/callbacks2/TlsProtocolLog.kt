/*
 * Supplies a TLS-check log message; a null protocol prints as the text null.
 */
package app.callbacks2

import kotlin.jvm.internal.Lambda

internal class TlsProtocolLog(private val protocol: String?) : Lambda<Any>(0), () -> Any {
    override operator fun invoke(): Any {
        return "checkTlsVersion protocol $protocol"
    }
}
