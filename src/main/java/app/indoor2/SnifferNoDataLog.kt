/*
 * Fixed log message for beacon scans bringing no usable data for over 10000 ms.
 */
package app.indoor2

import kotlin.jvm.internal.Lambda

object SnifferNoDataLog : Lambda<Any>(0), Function0<Any> {
    override fun invoke(): Any {
        return "=getOwnPositions sniffer no data SNIFFER_WAIT_TIME_MS=10000"
    }
}
