/*
 * Receiver for incoming notifications. Config notifications arrive as key-value maps and data
 * notifications as raw bytes, each with the sending user, which may be null.
 */
package app.notify2;

import app.config.UserProfile2;
import listeners.BaseListener;
import java.util.HashMap;

public interface NotificationHandler extends BaseListener {
   void onConfigNotification(String type, HashMap<String, String> config, UserProfile2 actor);

   void onDataNotification(String type, byte[] data, UserProfile2 actor);
}
