/*
 * Supplies log text naming the stop event's peer id; a null peer prints userId=null.
 */
package app.callevents

/**
 * OC EventStop userId=
 */
internal class OcEventStopMessage(private val stopEvent: CallEvent.CallStop) : (() -> Any) {
    override fun invoke(): Any {
        return "OC EventStop userId=" + stopEvent.peer?.userId
    }
}
