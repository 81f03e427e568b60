/*
 * Supplies the fixed log text marking the start of executePendingNow.
 */
package app.statetimer.log

object ExecutePendingStartTag:()->String {override fun invoke(): String = "executePendingNow <-"}
