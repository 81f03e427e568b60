/*
 * Records an exception as suppressed through Throwable.addSuppressed, available since JDK 7.
 */
package exceptions

open class Jdk7PlatformImplementations : app.util2.PlatformImplementations() {

    final override fun addSuppressed(cause: Throwable, exception: Throwable) {
        cause.addSuppressed(exception)
    }
}
