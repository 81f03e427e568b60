/*
 * Forwards connection changes to one of two targets, picked by the kind code. Kind 0 hands the
 * whole ConnectionInfo to an EmergencyViewModel; any other kind passes only its state to an
 * IndoorFeature. The target is held as Object, so a kind that does not match the target's type
 * fails with ClassCastException on the first callback.
 */
package app.dispatch9;

import app.connection3.ConnectionInfo;
import app.connection3.ConnectionListener;
import app.indoor5.IndoorFeature;
import kotlin.jvm.internal.Intrinsics;

public final class DispatchAdapter implements ConnectionListener {
   public final int kind;
   public final Object target;

   public DispatchAdapter(Object target, int kind) {
      this.kind = kind;
      this.target = target;
   }

   @Override
   public final void onConnectionChanged(ConnectionInfo connectionInfo) {
      switch(this.kind) {
         case 0: {
            EmergencyViewModel viewModel = (EmergencyViewModel)this.target;
            Intrinsics.checkNotNullParameter(viewModel, "this$0");
            viewModel.onSyncStateChanged(connectionInfo);
            break;
         }
         default: {
            IndoorFeature feature = (IndoorFeature)this.target;
            Intrinsics.checkNotNullParameter(feature, "this$0");
            // getState must not return null here, or the Kotlin check throws and names "it.state".
            ConnectionInfo.ConnectionState it = connectionInfo.getState();
            Intrinsics.checkNotNullExpressionValue(it, "it.state");
            feature.onStateChanged(it);
         }
      }
   }
}
