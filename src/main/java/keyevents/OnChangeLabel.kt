/*
 * Supplies the fixed label "onChange" as a zero-argument function.
 */
package keyevents

import kotlin.jvm.functions.Function0

object OnChangeLabel : Function0<String> {
    override fun invoke(): String = "onChange"
}
