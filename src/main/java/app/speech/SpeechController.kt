/*
 * Contract for a speech output component: readiness and status queries, one speak method per kind
 * of announcement, and a restart that takes a context and a force flag.
 */
package app.speech

import android.content.Context
import app.base.BaseController

interface SpeechController : BaseController {
    fun isReady(): Boolean
    fun speakMessage(message: String)
    fun speakUser(message: String)
    fun getStatus(): Int
    fun speakUpdate(message: String)
    fun speakJoinChannel(message: String)
    fun speakChannel(message: String)
    fun speakNoneSelected()
    fun speakUnchecked(message: String)
    fun restart(context: Context, force: Boolean)
}
