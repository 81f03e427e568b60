/*
 * Zero-argument function that always returns the string "not defined".
 */
package app.crash

object NotDefinedSupplier : kotlin.jvm.internal.Lambda<Any>(0), Function0<Any> {

    override fun invoke(): Any {
        return "not defined"
    }

}
