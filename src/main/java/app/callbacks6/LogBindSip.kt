/*
 * Builds a bindView log message that embeds the State object's string form.
 */
package app.callbacks6

import app.statetimer.log.State

class LogBindSip(private val sipManager: State) : Function0<String> {
    override fun invoke(): String = "bindView sipManager.subscribe $sipManager"
}
