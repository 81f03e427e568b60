/*
 * Holds five captured objects whose meaning depends on branch, and runs one of two unrelated
 * callbacks over them. In branch 0 they are a call answer timeout, the controller, the outgoing
 * call state, the called user and an optional action; in any other branch they are a transfer
 * task, an output file, a transfer manager, a download callback and a link.
 */
package app.call.flow;

import android.content.Context;

import java.io.File;
import java.io.InputStream;

import okhttp3.ResponseBody;

import app.config.UserProfile2;

import app.filetransfer.DownloadAttachmentLog;
import app.filetransfer.FileTransferManager;
import app.filetransfer.FileTransferService;

import app.missedcalls.BrideVelOfflineType;

import app.transfer.TransferTask;

import download.EventBus;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

import io.reactivex.functions.Consumer;

// Branch 0 handles a call answer timeout tick; any other branch stores a downloaded response body.
public final class SwitchCallback implements Consumer {
   /**
    * Chooses which callback accept runs and how the five Object fields are cast; a mismatch fails
    * with ClassCastException.
    */
   public final int branch;
   public final Object item;
   public final Object owner;
   public final Object host;
   public final Object target;
   public final Object extra;

   @Override
   public final void accept(Object value) {
      switch(this.branch) {
         case 0:
            CallAnswerTimeout timeout = (CallAnswerTimeout)this.item;
            BrideVelController controller = (BrideVelController)this.owner;
            BrideVelController.OutgoingCallState state = (BrideVelController.OutgoingCallState)this.host;
            UserProfile2 calledUser = (UserProfile2)this.target;
            Function0 onOnline = (Function0)this.extra;
            Long tick = (Long)value;
            Intrinsics.checkNotNullParameter(timeout, "$it");
            Intrinsics.checkNotNullParameter(controller, "this$0");
            Intrinsics.checkNotNullParameter(state, "this$1");
            Intrinsics.checkNotNullParameter(calledUser, "$calledUser");
            EventBus.post(new OcCallAnswerTimeoutLog(timeout));
            int answer = timeout.getAnswer();
            // Answer 1 moves the state machine on, 3 dispatches an unavailable action and 4 a busy
            // action; any other answer only logs.
            if (answer != 1) {
               if (answer != 3) {
                  if (answer == 4) {
                     int instanceId = BrideVelController.INSTANCE_ID;
                     controller.getCallSubject().dispatch(BrideVelBusyAction.INSTANCE);
                  }
               } else {
                  int instanceId = BrideVelController.INSTANCE_ID;
                  controller.getCallSubject().dispatch(new BrideVelUnavailableAction(controller));
               }
            } else {
               // true ^ online is !online, so an offline callee marks the transition with true;
               // the offline user action or onOnline runs only after this transition.
               controller.stateMachine.transitionTo(controller.new StateTransition(state.callId, true ^ calledUser.online));
               if (!calledUser.online) {
                  BrideVelController.OutgoingCallState.sendUserAction(state, new BrideVelOfflineType());
               } else if (onOnline != null) {
                  onOnline.invoke();
               }
            }
            return;
         default:
            TransferTask task = (TransferTask)this.item;
            File outputFile = (File)this.owner;
            FileTransferManager manager = (FileTransferManager)this.host;
            FileTransferService.DownloadCallback callback = (FileTransferService.DownloadCallback)this.target;
            String link = (String)this.extra;
            ResponseBody body = (ResponseBody)value;
            File emptyFile = FileTransferManager.EMPTY_FILE;
            Intrinsics.checkNotNullParameter(task, "$n");
            Intrinsics.checkNotNullParameter(manager, "this$0");
            Intrinsics.checkNotNullParameter(callback, "$o");
            Intrinsics.checkNotNullParameter(link, "$link");
            EventBus.post(new DownloadAttachmentLog(link, body));
            // The output file is recorded on the task before the body stream is handed over for
            // writing.
            task.setOutputFile(outputFile);
            Context context = manager.context;
            // The manager's context must be set before a download completes; if it is null, this
            // branch throws UninitializedPropertyAccessException and nothing is written.
            if (context != null) {
               InputStream stream = body.byteStream();
               long contentLength = body.contentLength();
               String fileName = manager.retrofitUtils.getFileName(body);
               String name = fileName;
               // A body without a resolvable file name is passed on with an empty name instead of
               // null.
               if (fileName == null) {
                  name = "";
               }

               manager.downloadFileFromStreamAndShowNotification(context, stream, contentLength, name, callback, task, outputFile);
               return;
            }

            Intrinsics.throwUninitializedPropertyAccessException("context");
            throw null;
      }
   }

   public SwitchCallback(Object item, Object owner, Object host, Object target, Object extra, int branch) {
      this.branch = branch;
      this.item = item;
      this.owner = owner;
      this.host = host;
      this.target = target;
      this.extra = extra;
   }
}
