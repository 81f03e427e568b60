/*
 * Listener contract with one callback signalling that something changed.
 */
package app.core

interface Callback2 {
    fun notifyChanged()
}
