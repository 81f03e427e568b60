/*
 * Accepts indoor messages, either directly or as integer string ids, and streams the messages
 * back.
 */
package app.indoor3

import indoor.model.IndoorMessage
import io.reactivex.Observable

interface TrackingSource {
    fun setState(state: IndoorMessage)
    fun getState(): Observable<IndoorMessage>
    fun setStatus(status: Int)
}
