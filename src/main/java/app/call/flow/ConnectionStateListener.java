package app.call.flow;

import android.widget.Toast;

import com.norvivex.flex.features.sensor_check.view.SensorCheckActivity;
import com.norvivex.flex.ptt100.R;

import java.util.Objects;

import app.connection3.ConnectionInfo;
import app.connection3.ConnectionListener;

import download.EventBus;

import kotlin.jvm.internal.Intrinsics;

// Branch 0 reacts to a lost connection during a call; any other branch closes the sensor check screen.
public final class ConnectionStateListener implements ConnectionListener {
   public final int branch;
   public final Object owner;

   @Override
   public final void onConnectionChanged(ConnectionInfo info) {
      switch(this.branch) {
         case 0:
            BrideVelController controller = (BrideVelController)this.owner;
            Intrinsics.checkNotNullParameter(controller, "this$0");
            // Only ConnectionLost fires the message into the state machine. Every other state is
            // ignored here.
            // The message is the call end each call state takes (as on the peer's CallEnd).
            if (info.getState() == ConnectionInfo.ConnectionState.ConnectionLost) {
               EventBus.post(InitConnectionLostLog.INSTANCE);
               controller.stateMachine.fire(new CallStartMessage());
            }
            return;
         default:
            SensorCheckActivity activity = (SensorCheckActivity)this.owner;
            int initialFragment = SensorCheckActivity.INITIAL_FRAGMENT;
            Objects.requireNonNull(activity);
            // Any state other than Connected, including intermediate ones, shows a long toast and
            // finishes the activity.
            if (info.getState() != ConnectionInfo.ConnectionState.Connected) {
               Toast.makeText(activity.getApplicationContext(), R.string.sensor_check_connection_fail, 1).show();
               activity.finish();
            }
            return;
      }
   }

   public ConnectionStateListener(Object owner, int branch) {
      this.branch = branch;
      this.owner = owner;
   }
}
