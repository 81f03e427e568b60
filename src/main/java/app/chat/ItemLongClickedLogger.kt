package app.chat

import kotlin.jvm.internal.Lambda
import kotlin.jvm.functions.Function0

/**
 * It captures nothing, so a single shared instance is enough.
 */
object ItemLongClickedLogger : Lambda<Any>(0), Function0<Any> {

    override fun invoke(): Any {
        return "onItemLongClicked"
    }
}
