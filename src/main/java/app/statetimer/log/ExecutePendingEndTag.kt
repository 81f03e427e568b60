/*
 * Supplies the fixed log text marking the end of executePendingNow.
 */
package app.statetimer.log

object ExecutePendingEndTag:()->String {override fun invoke(): String = "executePendingNow ->"}
