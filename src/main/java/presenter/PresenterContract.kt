/*
 * Lifecycle that every presenter implements: attach a view, detach it, destroy.
 */
package presenter

interface PresenterContract<VIEW> {
    fun destroy()
    fun attach(p1: VIEW)
    fun detach()
}
