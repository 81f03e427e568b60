package videocall

import androidx.fragment.app.Fragment
import app.connect.AppComponentHolder
import app.connection3.ConnectionManager
import app.session4.VideoCallComponent
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * The screen of a running video call. While it shows, the peer is pinged, and a ping that finds
 * the server connection gone ends the call through callManager.
 */
class VideoCallFragment : Fragment(), KoinComponent {

    /**
     * The video call this screen shows.
     */
    val callManager: VideoCallComponent by inject()

    /**
     * The server connection the call runs over.
     */
    fun connectionService(): ConnectionManager = AppComponentHolder.getComponent(ConnectionManager::class.java)
}
