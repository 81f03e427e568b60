package host

import android.os.Looper
import app.connect.MessageType
import app.connect.ServiceContainer
import com.google.protobuf.MessageLite
import org.robolectric.Shadows.shadowOf

/**
 * A message from the server as the connection hands it on: through the container's message
 * registry, which delivers on the main thread (idled here).
 */
fun ServiceContainer.received(type: MessageType, message: MessageLite) {
    featureManager.messageRegistry.dispatchMessage(type, message)
    shadowOf(Looper.getMainLooper()).idle()
}
