/*
 * Provides platform hooks as open methods that subclasses can override. Suppressed exceptions are
 * attached through a Throwable method found by reflection. The default random source is a
 * ThreadLocalRandomSource.
 */
package app.util2

import java.lang.reflect.Method
import rng.IntSource
import rng.ThreadLocalRandomSource

open class PlatformImplementations {

    open fun addSuppressed(cause: Throwable, exception: Throwable) {
        // When no matching method was found, the call does nothing.
        AddSuppressedHolder.addSuppressedMethod?.invoke(cause, exception)
    }

    open fun defaultPlatformRandom(): IntSource {
        return ThreadLocalRandomSource()
    }

    /**
     * The reflective lookup runs once, the first time the holder is accessed.
     */
    private object AddSuppressedHolder {

        val addSuppressedMethod: Method?

        init {
            val throwableMethods = Throwable::class.java.methods
            // The match requires exactly one parameter of type Throwable.
            addSuppressedMethod = throwableMethods.firstOrNull { it.name == "addSuppressed" &&
                    it.parameterTypes.singleOrNull() == Throwable::class.java }


            throwableMethods.firstOrNull { it.name == "getSuppressed" }
        }
    }
}
