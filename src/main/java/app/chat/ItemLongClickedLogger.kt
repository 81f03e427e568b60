/*
 * Stateless singleton function that always returns the constant text "onItemLongClicked".
 */
package app.chat

import kotlin.jvm.internal.Lambda

object ItemLongClickedLogger : Lambda<Any>(0), Function0<Any> {

    override fun invoke(): Any {
        return "onItemLongClicked"
    }
}
