package app.indoor3

import indoor.model.IndoorMessage
import it.l_2

interface TrackingSource {
    fun setState(state: IndoorMessage)
    fun getState(): l_2<IndoorMessage>
    /**
     * Status is a bare Int, and the values it can take are not constrained by this interface.
     */
    fun setStatus(status: Int)
}
