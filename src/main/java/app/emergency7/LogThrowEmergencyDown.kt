/*
 * Log text holding a delay and the fixed unit SECONDS; the delay value itself is never converted.
 */
package app.emergency7

import java.util.concurrent.TimeUnit

class LogThrowEmergencyDown(private val delay: Long) : () -> Any {
    private val timeUnit = TimeUnit.SECONDS
    override fun invoke() = "throwEmergencyDown delay=$delay timeUnit=$timeUnit"
}
