/*
 * Contract for anything able to hand out its BaseCallController instance.
 */
package app.call.events

import app.call.control.BaseCallController

interface CallLoggerProvider {
    fun getCallLogger(): BaseCallController
}
