/*
 * Produces a log line describing a submitted group selection.
 */
package unnamed

import app.selection.GroupSelection

internal class SubmitResultLog(private val groupSelection: GroupSelection?) : kotlin.Function0<Any?> {
    override fun invoke(): Any? = "submitResult: groupSelection=" + this.groupSelection
}
