/*
 * Supplies the small callbacks that RxJava streams use for filtering, combining, mapping and error
 * handling, all in one class. Each instance carries a fixed type code. The single-argument accept
 * and test methods switch on that code, while the cursor mapping, the three-value and two-value
 * combiners and the message comparison behave the same for every instance. Many accept branches
 * share one error path: an optional Crashlytics report, a timestamped stack trace written to the
 * shared log writer and a rotation of that writer on a background thread.
 */
package unnamed;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import android.database.Cursor;
import android.util.JsonReader;
import android.util.Log;

import com.norvivex.connectiongateway.retrofit.sse.dto.AddUserGroupEventResponse;
import com.norvivex.flex.features.beacon_placement.presentation.dialog.BeaconPlacementMaintenanceDialog;

import app.actions.BeaconEditViewModel;
import app.connection3.ConnectionInfo;
import download.EventBus;
import feature.FeatureContainerOut;
import features.PttFeature;
import app.crash.BackgroundTask;
import app.crash.LogWriter;
import app.filter.FilterInitLog;
import app.async.DownloadImageLog;
import logging.Logger2;
import app.callbacks5.ValviRoGateway;
import unnamed.ResponseReceivedEvent;
import message.TextMessage;
import ptt3.PttFragment;
import app.connectionquality.ConnectionQualityFeature;
import app.rx3.RefreshTokenFailureLog;
import app.rx3.TokenManager;
import app.config.Message2;

import java.io.IOException;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.Objects;

import retrofit2.Response;

/**
 * The final type field is the only instance state, so one shared constant can serve any number of
 * streams at once.
 */
public final class ActionDispatcher implements io.reactivex.functions.Predicate, io.reactivex.functions.Consumer, io.reactivex.functions.Function3, io.reactivex.functions.BiPredicate, io.reactivex.functions.BiFunction, io.reactivex.functions.Function {

   /**
    * Each constant fixes one type code. A constant used in a role whose switch has no case for its
    * code gets that method's default branch, which casts the value to Boolean in accept or to
    * kotlin.Pair in test.
    */
   public static final ActionDispatcher INSTANCE_0 = new ActionDispatcher(0);
   public static final ActionDispatcher INSTANCE_2 = new ActionDispatcher(2);
   public static final ActionDispatcher INSTANCE_4 = new ActionDispatcher(4);
   public static final ActionDispatcher INSTANCE_5 = new ActionDispatcher(5);
   public static final ActionDispatcher INSTANCE_6 = new ActionDispatcher(6);
   public static final ActionDispatcher INSTANCE_7 = new ActionDispatcher(7);
   public static final ActionDispatcher INSTANCE_8 = new ActionDispatcher(8);
   public static final ActionDispatcher INSTANCE_9 = new ActionDispatcher(9);
   public static final ActionDispatcher INSTANCE_10 = new ActionDispatcher(10);
   public static final ActionDispatcher INSTANCE_11 = new ActionDispatcher(11);
   public static final ActionDispatcher INSTANCE_12 = new ActionDispatcher(12);
   public static final ActionDispatcher INSTANCE_13 = new ActionDispatcher(13);
   public static final ActionDispatcher INSTANCE_14 = new ActionDispatcher(14);
   public static final ActionDispatcher INSTANCE_15 = new ActionDispatcher(15);
   public static final ActionDispatcher INSTANCE_16 = new ActionDispatcher(16);
   public static final ActionDispatcher INSTANCE_17 = new ActionDispatcher(17);
   public static final ActionDispatcher INSTANCE_18 = new ActionDispatcher(18);
   public static final ActionDispatcher INSTANCE_19 = new ActionDispatcher(19);
   public static final ActionDispatcher INSTANCE_20 = new ActionDispatcher(20);
   public static final ActionDispatcher INSTANCE_21 = new ActionDispatcher(21);
   public static final ActionDispatcher INSTANCE_22 = new ActionDispatcher(22);
   public static final ActionDispatcher INSTANCE_23 = new ActionDispatcher(23);
   public static final ActionDispatcher INSTANCE_24 = new ActionDispatcher(24);
   public static final ActionDispatcher INSTANCE_25 = new ActionDispatcher(25);
   public static final ActionDispatcher INSTANCE_26 = new ActionDispatcher(26);
   public static final ActionDispatcher INSTANCE_27 = new ActionDispatcher(27);
   public static final ActionDispatcher INSTANCE_28 = new ActionDispatcher(28);
   public static final ActionDispatcher INSTANCE_29 = new ActionDispatcher(29);
   // ShortcutsViewModel's drawer-state stream reports its errors through the shared logging kinds.
   public static final ActionDispatcher SHORTCUTS_STATE_ERROR = INSTANCE_14;
   // Selects which behaviour the shared callbacks of this instance have.
   public final int type;


   /**
    * Any int is accepted; an unknown code only chooses the default branches.
    */
   public ActionDispatcher(int type) {
      this.type = type;
   }

   @Override
   public final Object apply(Object value) {
      Cursor cursor = (Cursor)value;
      com.google.android.datatransport.Encoding encoding = com.google.android.datatransport.Encoding.of("proto");
      // On a cursor still before its first row, this moves to the first row. The result is
      // therefore the first row's column 0, or null when the query returned no rows.
      boolean hasNext = cursor.moveToNext();
      // The parameter is reused as the result, so null stands for "no row" here.
      value = null;
      if(hasNext) {
         Long id = Long.valueOf(cursor.getLong(0));
         value = id;
      }

      return value;
   }

   @Override
   public final Object apply(Object first, Object second, Object third) {
      ConnectionInfo.ConnectionState conState = (ConnectionInfo.ConnectionState)first;
      Boolean emergency = (Boolean)second;
      Boolean callState = (Boolean)third;
      // A null argument throws here, before any state is judged.
      kotlin.jvm.internal.Intrinsics.checkNotNullParameter(conState, "conState");
      kotlin.jvm.internal.Intrinsics.checkNotNullParameter(emergency, "emergency");
      kotlin.jvm.internal.Intrinsics.checkNotNullParameter(callState, "callState");
      boolean result;
      // The result is false only when there is no emergency, the state is neither Dissconnected
      // nor Logout, and no call is active. For example, emergency=false, conState=Logout,
      // callState=false gives true, and emergency=true gives true in every state.
      if(!emergency.booleanValue() && conState != ConnectionInfo.ConnectionState.Dissconnected && conState != ConnectionInfo.ConnectionState.Logout && !callState.booleanValue()) {
         result = false;
      } else {
         result = true;
      }

      return Boolean.valueOf(result);
   }

   @Override
   public final Object apply(Object text, Object sort) {
      String searchText = (String)text;
      beacon.presenter.AccountSettings.SortOrder sortOrder = (beacon.presenter.AccountSettings.SortOrder)sort;
      kotlin.jvm.internal.Intrinsics.checkNotNullParameter(searchText, "searchText");
      kotlin.jvm.internal.Intrinsics.checkNotNullParameter(sortOrder, "sort");
      // A FilterInitLog event is posted every time the combiner runs, before the pair goes
      // downstream.
      EventBus.post(new FilterInitLog(searchText, sortOrder));
      // The pair keeps the search text first and the sort order second.
      return new kotlin.Pair<>(searchText, sortOrder);
   }

   @Override
   public final void accept(Object err) {
      // Only the codes listed below act here; any other code ends in the default branch.
      switch(this.type) {
      case 5: {
         Throwable error = (Throwable)err;
         int code = ValviRoGateway.code;
         kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(error, "it");
         // Crashlytics gets the exception only while crash reporting is switched on; the file
         // logging below does not depend on that flag.
         if(Logger2.crashReportingEnabled) {
            FirebaseCrashlytics.getInstance().recordException(error);
         }
         LogWriter logWriter = Logger2.logWriter;
         PrintWriter writer = logWriter.writer;
         // The file steps run only while the log writer has an open PrintWriter. In order, they
         // print the trace, close and rotate the writer, start a BackgroundTask thread holding the
         // writer and the error, and then zero bytesWritten. The same sequence is repeated in
         // cases 16, 17, 20, 21 and the 14/19/23/24/25 group, so a change to it must be made in
         // every copy.
         if(writer != null) {
            writer.println(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(new Date()) + " "
                  + Log.getStackTraceString(error));
            logWriter.close();
            logWriter.rotate();
            (logWriter.rotateThread = new Thread(new BackgroundTask(logWriter, error, 0))).start();
            logWriter.bytesWritten = 0L;
         }
         // The standard-error trace is printed whether or not a writer was open.
         error.printStackTrace();
         // Intrinsics.stringPlus appends "null" when the error has no message, so this line is
         // still logged.
         Logger2.log("s",
               kotlin.jvm.internal.Intrinsics.stringPlus("lonewworkerfeature: GatewayRepository initializeLwpSubscription getConnectedUsers exception ->",
               error.getMessage()));
         return;
      }
      case 6: {
         Response response = (Response)err;
         int code = ValviRoGateway.code;
         // The response body and status are not inspected; every response received posts the same
         // singleton event.
         EventBus.post(ResponseReceivedEvent.INSTANCE);
         return;
      }
      case 7: {
         Response response = (Response)err;
         int code = ValviRoGateway.code;
         // This branch accepts a Response and does nothing with it.
         return;
      }
      case 9: {
         // Only the message is logged here, with no Crashlytics report and no file write.
         Logger2.log("SseEventsController", kotlin.jvm.internal.Intrinsics.stringPlus("Error sending filters: ", ((Throwable)err).getMessage()));
         return;
      }
      case 10: {
         Throwable error = (Throwable)err;
         int code = TokenManager.INITIAL_RETRY_COUNT;
         // Unlike the other event branches, this one uses postSticky and wraps the error in a
         // RefreshTokenFailureLog.
         EventBus.postSticky(new RefreshTokenFailureLog(error));
         return;
      }
      case 11: {
         ConnectionQualityFeature qualityFeature = (ConnectionQualityFeature)err;
         PttFragment.Companion companion = PttFragment.Companion;
         kotlin.jvm.internal.Intrinsics.checkNotNullParameter(qualityFeature, "obj");
         // Receiving a feature here deactivates its source and does not touch the feature's active
         // flag.
         qualityFeature.deactivateSource();
         return;
      }
      case 12: {
         PttFeature feature = (PttFeature)err;
         kotlin.jvm.internal.Intrinsics.checkNotNullParameter(feature, "feature");
         // Receiving a feature here marks it inactive.
         feature.setActive(false);
         return;
      }
      case 16: {
         Throwable error = (Throwable)err;
         BeaconEditViewModel.Companion companion = BeaconEditViewModel.Companion;
         kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(error, "it");
         if(Logger2.crashReportingEnabled) {
            FirebaseCrashlytics.getInstance().recordException(error);
         }
         LogWriter logWriter = Logger2.logWriter;
         PrintWriter writer = logWriter.writer;
         if(writer != null) {
            writer.println(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(new Date()) + " "
                  + Log.getStackTraceString(error));
            logWriter.close();
            logWriter.rotate();
            (logWriter.rotateThread = new Thread(new BackgroundTask(logWriter, error, 0))).start();
            logWriter.bytesWritten = 0L;
         }
         error.printStackTrace();
         return;
      }
      case 17: {
         Throwable error = (Throwable)err;
         BeaconPlacementMaintenanceDialog.Navigator companion = BeaconPlacementMaintenanceDialog.Navigator;
         kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(error, "it");
         if(Logger2.crashReportingEnabled) {
            FirebaseCrashlytics.getInstance().recordException(error);
         }
         LogWriter logWriter = Logger2.logWriter;
         PrintWriter writer = logWriter.writer;
         if(writer != null) {
            writer.println(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(new Date()) + " "
                  + Log.getStackTraceString(error));
            logWriter.close();
            logWriter.rotate();
            (logWriter.rotateThread = new Thread(new BackgroundTask(logWriter, error, 0))).start();
            logWriter.bytesWritten = 0L;
         }
         error.printStackTrace();
         return;
      }
      case 20: {
         Throwable error = (Throwable)err;
         kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(error, "it");
         if(Logger2.crashReportingEnabled) {
            FirebaseCrashlytics.getInstance().recordException(error);
         }
         LogWriter logWriter = Logger2.logWriter;
         PrintWriter writer = logWriter.writer;
         if(writer != null) {
            writer.println(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(new Date()) + " "
                  + Log.getStackTraceString(error));
            logWriter.close();
            logWriter.rotate();
            (logWriter.rotateThread = new Thread(new BackgroundTask(logWriter, error, 0))).start();
            logWriter.bytesWritten = 0L;
         }
         error.printStackTrace();
         return;
      }
      case 21: {
         Throwable error = (Throwable)err;
         kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(error, "it");
         if(Logger2.crashReportingEnabled) {
            FirebaseCrashlytics.getInstance().recordException(error);
         }
         LogWriter logWriter = Logger2.logWriter;
         PrintWriter writer = logWriter.writer;
         if(writer != null) {
            writer.println(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(new Date()) + " "
                  + Log.getStackTraceString(error));
            logWriter.close();
            logWriter.rotate();
            (logWriter.rotateThread = new Thread(new BackgroundTask(logWriter, error, 0))).start();
            logWriter.bytesWritten = 0L;
         }
         error.printStackTrace();
         return;
      }
      case 14:
      case 19:
      case 23:
      case 24:
      case 25: {
         Throwable error = (Throwable)err;
         kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(error, "it");
         if(Logger2.crashReportingEnabled) {
            FirebaseCrashlytics.getInstance().recordException(error);
         }
         LogWriter logWriter = Logger2.logWriter;
         PrintWriter writer = logWriter.writer;
         if(writer != null) {
            writer.println(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(new Date()) + " "
                  + Log.getStackTraceString(error));
            logWriter.close();
            logWriter.rotate();
            (logWriter.rotateThread = new Thread(new BackgroundTask(logWriter, error, 0))).start();
            logWriter.bytesWritten = 0L;
         }
         error.printStackTrace();
         return;
      }
      default: {
         // The cast throws ClassCastException for a non-Boolean value; a Boolean or null is
         // accepted and ignored.
         Boolean flag = (Boolean)err;
         return;
      }
      }
   }

   @Override
   public final boolean test(Object prev, Object curr) {
      TextMessage previous = (TextMessage)prev;
      TextMessage current = (TextMessage)curr;
      Message2.DownloadState canceled = Message2.DownloadState.Canceled;
      kotlin.jvm.internal.Intrinsics.checkNotNullParameter(previous, "prev");
      kotlin.jvm.internal.Intrinsics.checkNotNullParameter(current, "curr");
      EventBus.post(new DownloadImageLog(previous, current));
      int previousId = previous.msgId;
      int currentId = current.msgId;
      // The result is true when the ids match and the previous message was not Canceled, or when
      // the ids differ and the current message is Canceled. For example, ids 5 and 5 with previous
      // state Canceled give false, and ids 5 and 6 with current state Canceled give true. A
      // DownloadImageLog is posted on every comparison.
      return previousId == currentId && previous.fileTransferState != canceled
            || previousId != currentId && current.fileTransferState == canceled;
   }

   @Override
   public final boolean test(Object value) {
      int selected = this.type;
      // The result starts true, so branches that only rule values out set it to false.
      boolean result = true;
      switch(selected) {
      case 0:
         Collection list = (List)value;
         CallGroupSelectionDialog.Companion launcher = CallGroupSelectionDialog.Companion;
         kotlin.jvm.internal.Intrinsics.checkNotNullParameter(list, "it");
         // Code 0 passes only non-empty lists.
         return !list.isEmpty();
      case 8:
         AddUserGroupEventResponse response = (AddUserGroupEventResponse)value;
         kotlin.jvm.internal.Intrinsics.checkNotNullParameter(response, "it");
         // Code 8 drops only responses whose id is exactly -1; every other id passes.
         if(response.getId() == -1) {
            result = false;
         }
         break;
      case 15:
         FeatureContainerOut container = (FeatureContainerOut)value;
         kotlin.jvm.internal.Intrinsics.checkNotNullParameter(container, "it");
         // Code 15 passes a container only when its enabled flag is set.
         result = container.enabled;
         break;
      case 18:
         Boolean hidden = (Boolean)value;
         kotlin.jvm.internal.Intrinsics.checkNotNullParameter(hidden, "it");
         // Codes 18 and 27 both pass false and drop true.
         result = !hidden;
         break;
      case 27:
         Boolean active = (Boolean)value;
         kotlin.jvm.internal.Intrinsics.checkNotNullParameter(active, "it");
         result = !active;
         break;
      default:
         kotlin.Pair pair = (kotlin.Pair)value;
         kotlin.jvm.internal.Intrinsics.checkNotNullParameter(pair, "it");
         // The default branch drops pairs whose second element is null, whatever the first element
         // holds.
         if(pair.getSecond() == null) {
            result = false;
         }
         break;
      }

      return result;
   }

   /**
    * The reader is handed straight to the delegate, and an IOException from it propagates to the
    * caller.
    */
   public final Object e(JsonReader reader) throws IOException {
      return k6.a_2.a(reader);
   }
}
