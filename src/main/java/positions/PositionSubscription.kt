/*
 * Contract for starting and stopping updates on user positions.
 */
package positions

interface PositionSubscription {
    fun subscribe()
    fun unsubscribe()
}
