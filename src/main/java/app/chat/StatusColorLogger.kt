/*
 * Zero-argument function returning "setStatusColor level=" followed by the level it was given.
 */
package app.chat

import kotlin.jvm.internal.Lambda

class StatusColorLogger(
    private val level: Int
) : Lambda<Any>(0), Function0<Any> {

    override fun invoke(): Any {
        return "setStatusColor level=" + level
    }
}
