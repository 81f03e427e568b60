/*
 * Sends notification messages over a ConnectionManager and handles those received for the
 * Notification message type. Each outgoing call takes the next sequence id and builds a protobuf
 * Notification with a type, optional config pairs, optional bytes and recipient ids. It stores the
 * first callback under that id. Incoming notifications whose actor is the current user complete
 * and remove the matching callback; all others are decoded and passed to the NotificationHandler.
 * clean drops every callback still waiting.
 */
package app.notify2;

import android.annotation.SuppressLint;
import app.config.UserProfile2;
import app.connect.ClientRegistry;
import app.connect.MessageType;
import app.connection3.ConnectionManager;
import app.users2.UserManager;
import app.base.BaseController;
import com.google.protobuf.ByteString;
import com.google.protobuf.MessageLite;
import com.norvivex.flex.NorvivexProto;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import logging.Logger2;
import unnamed.ValueMappers;

public final class NotificationSender implements BaseController, ClientRegistry {
   public final ConnectionManager client;
   public final NotificationHandler handler;
   @SuppressLint({"UseSparseArrays"})
   public HashMap<Long, ResponseCallback> pendingCallbacks = new HashMap<>();
   /**
    * Incremented before each send, so the first notification carries id 1.
    */
   public long sequenceId = 0L;
   public final UserManager userStore;

   public NotificationSender(NotificationHandler handler, ConnectionManager client, UserManager userStore) {
      this.client = client;
      this.userStore = userStore;
      this.handler = handler;
   }

   @Override
   public final Set<MessageType> getClients() {
      // Registers for exactly one message type, Notification.
      return new HashSet<>(Arrays.asList(new MessageType[]{MessageType.Notification}));
   }

   /**
    * Wraps the single user in a list and sends config without data. A null user throws before any
    * sequence id is used.
    */
   public final void sendConfigNotification(UserProfile2 user, String type, HashMap<String, String> config, ResponseCallback ... callbacks) {
      if(user == null) {
         throw new RuntimeException("sendNotification to null user");
      } else {
         ArrayList recipients = new ArrayList();
         recipients.add(user);
         this.sendRaw(recipients, type, config, (byte[])null, callbacks);
      }
   }

   public final void sendDataNotification(UserProfile2 user, String type, byte[] data, ResponseCallback ... callbacks) {
      if(user == null) {
         throw new RuntimeException("sendNotification to null user");
      } else {
         System.out.println(String.format("DBG sendNotification user %s type=%s", user, type));
         ArrayList recipients = new ArrayList();
         recipients.add(user);
         this.sendRaw(recipients, type, (HashMap)null, data, callbacks);
      }
   }

   /**
    * Takes a raw user id instead of a profile and sets only data. The data array must be non-null
    * because its length is read. Callbacks after the first are ignored.
    */
   public final void sendDataToUser(int userId, String type, byte[] data, ResponseCallback ... callbacks) {
      System.out.println(String.format("DBG sendNotification user=%d type=%s", Integer.valueOf(userId), type));
      ++this.sequenceId;
      NorvivexProto.Notification.Builder builder = NorvivexProto.Notification.newBuilder().setId(this.sequenceId).setType(type);
      ByteString empty = ByteString.EMPTY;
      builder.setData(ByteString.copyFrom(data, 0, data.length));
      builder.addUserId(userId);
      if(callbacks.length > 0) {
         this.pendingCallbacks.put(Long.valueOf(this.sequenceId), callbacks[0]);
      }

      System.out.print(ValueMappers.newStringBuilder("\n req sent ").append(builder.build().toString()).toString());
      this.client.send(MessageType.Notification, builder);
   }

   @Override
   public final void sendMessage(MessageType messageType, MessageLite message) {
      NorvivexProto.Notification notification = (NorvivexProto.Notification)message;
      Logger2.log("Notification", "[" + notification + "]");
      // a notification sent by the current user comes back as the server's confirmation
      if(this.userStore.getCurrentUser().userId == notification.getActor()) {
         if(notification.hasId()) {
            ArrayList users = new ArrayList();
            Iterator<Integer> userIds = notification.getUserIdList().iterator();

            while(userIds.hasNext()) {
               int userId = userIds.next().intValue();
               UserProfile2 user = this.userStore.getUserById(userId);
               if(user != null) {
                  users.add(user);
               }
            }

            long id = notification.getId();
            // Removing by id means a second echo with the same id finds nothing. Only ids that
            // stored a callback trigger onComplete.
            ResponseCallback callback = this.pendingCallbacks.remove(Long.valueOf(id));
            if(callback != null) {
               callback.onComplete();
            }
         }
      } else {
         UserProfile2 actor;
         // The actor stays null when the notification has no actor or the user store does not know
         // that id.
         if(notification.hasActor()) {
            actor = this.userStore.getUserById(notification.getActor());
         } else {
            actor = null;
         }

         // A notification with config entries, or with no data at all, goes to
         // onConfigNotification, so an empty notification yields an empty map. One with both
         // config and data triggers both handler calls, config first.
         if(notification.getConfigCount() > 0 || notification.getData().isEmpty()) {
            HashMap<String, String> config = new HashMap<>();
            Iterator<NorvivexProto.KeyValue> entries = notification.getConfigList().iterator();

            while(entries.hasNext()) {
               NorvivexProto.KeyValue entry = entries.next();
               // Entries missing a key or a value are skipped. A repeated key keeps its last
               // value.
               if(entry.hasKey() && entry.hasValue()) {
                  config.put(entry.getKey(), entry.getValue());
               }
            }

            this.handler.onConfigNotification(notification.getType(), config, actor);
         }

         if(!notification.getData().isEmpty()) {
            String type = notification.getType();
            byte[] data = notification.getData().toByteArray();
            this.handler.onDataNotification(type, data, actor);
         }
      }

   }

   /**
    * Shared by sendConfigNotification and sendDataNotification. A null config, data or recipients
    * list leaves that field out, and config pairs follow the HashMap's iteration order. Only
    * callbacks[0] is stored, and an empty array sends without tracking. Example: with sequenceId
    * at 3, sending to user 5 with one callback sets id 4, adds user id 5 and maps 4 to that
    * callback.
    */
   public final void sendRaw(List recipients, String type, HashMap config, byte[] data, ResponseCallback ... callbacks) {
      ++this.sequenceId;
      NorvivexProto.Notification.Builder builder = NorvivexProto.Notification.newBuilder().setId(this.sequenceId).setType(type);
      NorvivexProto.KeyValue.Builder entry;
      Iterator iterator;
      if(config != null) {
         // Each KeyValue is built in the loop body and added to the builder in the loop's update
         // step, once per key.
         for(iterator = config.keySet().iterator(); iterator.hasNext(); builder.addConfig(entry)) {
            String key = (String)iterator.next();
            entry = NorvivexProto.KeyValue.newBuilder().setKey(key).setValue((String)config.get(key));
         }
      }

      if(data != null) {
         ByteString empty = ByteString.EMPTY;
         builder.setData(ByteString.copyFrom(data, 0, data.length));
      }

      if(recipients != null) {
         for(iterator = recipients.iterator(); iterator.hasNext(); ) {
            UserProfile2 user = (UserProfile2)iterator.next();
            System.out.print(ValueMappers.newStringBuilder("\n User id added").append(user.userId).toString());
            builder.addUserId(user.userId);
         }
      }

      if(callbacks.length > 0) {
         this.pendingCallbacks.put(Long.valueOf(this.sequenceId), callbacks[0]);
      }

      System.out.print(ValueMappers.newStringBuilder("\n req sent ").append(builder.build().toString()).toString());
      this.client.send(MessageType.Notification, builder);
   }

   /**
    * Drops the callbacks still waiting for a response; they can no longer be answered.
    */
   public final void clean() {
      this.pendingCallbacks.clear();
   }
}
