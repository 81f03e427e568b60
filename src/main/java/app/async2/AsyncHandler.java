package app.async2;

import android.annotation.SuppressLint;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Asynchronous handler implementation.
 * Automatically asynchronise the posted message or not depends on whether the asynchronise
 * functionality has been enabled or not.
 *
 * @see AsyncHandler#asyncEnabled
 */
public final class AsyncHandler extends Handler {

   /**
    * Flags value with no flag set.
    */
   public static final int NO_FLAGS = 0;

   /**
    * Whether posted messages are marked asynchronous.
    */
   public final boolean asyncEnabled;

   /**
    * Main constructor used for create instance of the handler
    */
   public AsyncHandler(Looper looper) {
      super(looper);
      Thread thread = looper.getThread();
      if(thread != null){
         thread.getId();
      }
      // asyncEnabled is final and set only here to false, so this handler never marks messages
      // asynchronous and sends them like a plain Handler.
      asyncEnabled = false;
   }

   /**
    * Marks the message as asynchronous if {@code asyncEnabled} is true, then sends it.
    *
    * @see AsyncHandler#asyncEnabled
    */
         @Override
         @SuppressLint("NewApi")
   public final boolean sendMessageAtTime(Message msg, long uptimeMillis) {
            if(asyncEnabled) {
         // Message.setAsynchronous is public only from API 22; this check keeps the call off older
         // releases, which is why NewApi is suppressed.
         if(Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP_MR1){
            msg.setAsynchronous(true);
         }
            }
      return super.sendMessageAtTime(msg, uptimeMillis);
         }
 }
