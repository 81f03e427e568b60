/*
 * Supplies the ConnectionManager component; the !! throws NullPointerException rather than
 * returning null when the component is absent.
 */
package app.callevents

import app.connect.AppComponentHolder
import app.connection3.ConnectionManager

/**
 * Call API provider
 */
internal object CallApiProvider : (() -> Any?) {
    override fun invoke(): Any? {
        return AppComponentHolder.getComponent(ConnectionManager::class.java)!!
    }
}
