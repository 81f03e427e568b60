/*
 * Returns the fixed string "deleteRecalledMissed" on every call.
 */
package app.callbacks7

object DeleteRecalledMissedLambda : kotlin.jvm.functions.Function0<String> {
    override fun invoke(): String {
        return "deleteRecalledMissed"
    }
}
