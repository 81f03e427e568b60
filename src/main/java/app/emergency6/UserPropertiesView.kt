/*
 * Listener contract for showing a gateway user's properties together with an integer state.
 */
package app.emergency6

import com.norvivex.connectiongateway.retrofit.gateway.dto.LwpUserProperties
import wrapper.EventListener

interface UserPropertiesView : EventListener {
    fun showUserProperties(props: LwpUserProperties, state: Int)
}
