/*
 * Singleton time source whose toString names System.nanoTime as its clock.
 */
package time

object MonotonicTimeSource : MonotonicTimeSourceBase() {
    override fun toString(): String = "TimeSource(System.nanoTime())"
}
