/*
 * Routes RxJava callbacks by a fixed integer kind. As a Consumer, most kinds report a Throwable in
 * four steps. First they send it to Firebase Crashlytics when Logger2.crashReportingEnabled is
 * set. Then they append a timestamped stack trace to the writer held by Logger2.logWriter, close
 * and rotate that writer, and start a BackgroundTask thread. Finally they print the trace to
 * standard error. A few kinds instead post an EventBus event, hand the error to PtvCallManager, or
 * delegate to the kind 1 instance. As a Predicate it negates a Boolean, and as a Function3 it
 * packs three values into a kotlin.Triple.
 */
package app.emergency7;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import android.util.Log;

import app.crash.BackgroundTask;
import app.crash.LogWriter;
import app.emergency8.LogStartException;
import app.solvenia.ValviRoFeature;
import app.map7.MapFragment;
import app.missedcalls.UserActionJournalManager;
import app.sort.BaseMapFragment;
import logging.Logger2;
import download.EventBus;
import userlist2.UserListFragment;

import com.norvivex.connectiongateway.retrofit.emergency.dto.EmergencyEventData;
import com.norvivex.connectiongateway.retrofit.gateway.dto.LwpUserProperties;
import com.norvivex.flex.features.ptv_call.domain.sip.PtvCallManager;
import com.norvivex.flex.features.remote_audio.RemoteAudioIncomingAcceptDialog;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * One class serves three RxJava roles, so an instance's behaviour depends on which interface
 * method the stream calls. Only accept looks at kind. test and apply behave the same for every
 * instance, so any variant can be passed where a Predicate or Function3 is expected.
 */
public final class ErrorDispatcher implements io.reactivex.functions.Consumer, io.reactivex.functions.Function3, io.reactivex.functions.Predicate {
    /**
     * Chosen once in the constructor and never changed. It picks the branch in accept and has no
     * effect on test or apply.
     */
    public final int kind;

    /**
     * Shared instances, one per kind from 0 to 29, created when the class loads and reused by
     * callers instead of constructing new ones. Kinds 12, 22 and 29 have no case label in accept,
     * so they take the default branch, which does the same crash-report and file-log steps as kind
     * 1.
     */
    public static final ErrorDispatcher variant0 = new ErrorDispatcher(0);
    public static final ErrorDispatcher variant1 = new ErrorDispatcher(1);
    public static final ErrorDispatcher variant2 = new ErrorDispatcher(2);
    public static final ErrorDispatcher variant3 = new ErrorDispatcher(3);
    public static final ErrorDispatcher variant4 = new ErrorDispatcher(4);
    public static final ErrorDispatcher variant5 = new ErrorDispatcher(5);
    public static final ErrorDispatcher variant6 = new ErrorDispatcher(6);
    public static final ErrorDispatcher variant7 = new ErrorDispatcher(7);
    public static final ErrorDispatcher variant8 = new ErrorDispatcher(8);
    public static final ErrorDispatcher variant9 = new ErrorDispatcher(9);
    public static final ErrorDispatcher variant10 = new ErrorDispatcher(10);
    public static final ErrorDispatcher variant11 = new ErrorDispatcher(11);
    public static final ErrorDispatcher variant12 = new ErrorDispatcher(12);
    public static final ErrorDispatcher variant13 = new ErrorDispatcher(13);
    public static final ErrorDispatcher variant14 = new ErrorDispatcher(14);
    public static final ErrorDispatcher variant15 = new ErrorDispatcher(15);
    public static final ErrorDispatcher variant16 = new ErrorDispatcher(16);
    public static final ErrorDispatcher variant17 = new ErrorDispatcher(17);
    public static final ErrorDispatcher variant18 = new ErrorDispatcher(18);
    public static final ErrorDispatcher variant19 = new ErrorDispatcher(19);
    public static final ErrorDispatcher variant20 = new ErrorDispatcher(20);
    public static final ErrorDispatcher variant21 = new ErrorDispatcher(21);
    public static final ErrorDispatcher variant22 = new ErrorDispatcher(22);
    public static final ErrorDispatcher variant23 = new ErrorDispatcher(23);
    public static final ErrorDispatcher variant24 = new ErrorDispatcher(24);
    public static final ErrorDispatcher variant25 = new ErrorDispatcher(25);
    public static final ErrorDispatcher variant26 = new ErrorDispatcher(26);
    public static final ErrorDispatcher variant27 = new ErrorDispatcher(27);
    public static final ErrorDispatcher variant28 = new ErrorDispatcher(28);
    public static final ErrorDispatcher variant29 = new ErrorDispatcher(29);

    /**
     * Casts value to the type its kind expects and runs that branch. Every branch ends with
     * return, so no case falls through into the next. Passing the wrong type, such as a String to
     * a Throwable kind, throws ClassCastException at the first line of the branch before anything
     * is reported.
     */
    @Override
    public final void accept(Object value) {
        // kind selects the callback; most kinds report the error to crash reporting and the log file
        switch (kind) {
            // Kind 0 is not an error handler. It wraps the incoming EmergencyEventData in a
            // LogEmergencyEventData event and posts it on EventBus. Nothing is sent to
            // Crashlytics, the log file or standard error.
            case 0: {
                EmergencyEventData data = (EmergencyEventData) value;
                EventBus.post(new LogEmergencyEventData(data));
                return;
            }
            // Kind 1 is the reference error path. Every other logging kind repeats these steps in
            // the same order, and kind 21 calls this instance directly.
            case 1: {
                Throwable ex = (Throwable) value;
                // Crash reporting is opt-in through a static flag. When it is false, the exception
                // still goes to the log file and standard error below, so only the remote report
                // is skipped.
                if (Logger2.crashReportingEnabled) {
                    FirebaseCrashlytics.getInstance().recordException(ex);
                }
                // The LogWriter itself is read without a null check, so Logger2.logWriter must
                // already be set before any logging kind runs. Only its writer field is allowed to
                // be null.
                LogWriter c = Logger2.logWriter;
                // A null writer means file logging is not open. The whole write-close-rotate
                // sequence is then skipped, but the stack trace is still printed after this block.
                if (c.writer != null) {
                    // A fresh formatter is built on each call rather than shared. SimpleDateFormat
                    // keeps mutable state, and these callbacks may run on different RxJava
                    // threads.
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");
                    String date = sdf.format(new Date());
                    StringBuilder message = new StringBuilder();
                    // The line is the timestamp, one space, then the full multi-line trace from
                    // Log.getStackTraceString. For example, it reads as the formatted time with
                    // milliseconds followed by the exception class, its message and each stack
                    // frame on its own line.
                    message.append(date).append(' ').append(Log.getStackTraceString(ex));
                    // println adds a line separator after the trace, so consecutive error entries
                    // start on fresh lines in the file.
                    c.writer.println(message.toString());
                    // The order matters. The entry is printed first so it lands in the current
                    // file, then the writer is closed, then rotate runs. Reversing the first two
                    // would write to a closed writer.
                    c.close();
                    c.rotate();
                    // The rotateThread field is overwritten with a new thread on each logged
                    // error, so it refers only to the most recent BackgroundTask. BackgroundTask
                    // receives the LogWriter, the throwable and the constant 0.
                    c.rotateThread = new Thread(new BackgroundTask(c, ex, 0));
                    c.rotateThread.start();
                    // Resetting the byte count to zero happens after the new thread has started.
                    c.bytesWritten = 0;
                }
                // Printing to standard error runs whether or not crash reporting is enabled and
                // whether or not a writer exists, so the trace always reaches logcat-style output.
                ex.printStackTrace();
                return;
            }
            // Kind 2 neither reports to Crashlytics nor writes the log file. It wraps the
            // throwable in LogStartException and sends it through EventBus.postError, then prints
            // the trace.
            case 2: {
                Throwable ex = (Throwable) value;
                EventBus.postError(new LogStartException(ex));
                ex.printStackTrace();
                return;
            }
            // Kind 3 follows the same report, file-log, rotate and print sequence as kind 1.
            case 3: {
                Throwable t = (Throwable) value;
                if (Logger2.crashReportingEnabled) {
                    FirebaseCrashlytics.getInstance().recordException(t);
                }
                LogWriter c = Logger2.logWriter;
                if (c.writer != null) {
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");
                    String date = sdf.format(new Date());
                    StringBuilder message = new StringBuilder();
                    message.append(date).append(' ').append(Log.getStackTraceString(t));
                    c.writer.println(message.toString());
                    c.close();
                    c.rotate();
                    c.rotateThread = new Thread(new BackgroundTask(c, t, 0));
                    c.rotateThread.start();
                    c.bytesWritten = 0;
                }
                t.printStackTrace();
                return;
            }
            // Kind 4 follows the kind 1 sequence unchanged.
            case 4: {
                Throwable ex = (Throwable) value;
                if (Logger2.crashReportingEnabled) {
                    FirebaseCrashlytics.getInstance().recordException(ex);
                }
                LogWriter c = Logger2.logWriter;
                if (c.writer != null) {
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");
                    String date = sdf.format(new Date());
                    StringBuilder message = new StringBuilder();
                    message.append(date).append(' ').append(Log.getStackTraceString(ex));
                    c.writer.println(message.toString());
                    c.close();
                    c.rotate();
                    c.rotateThread = new Thread(new BackgroundTask(c, ex, 0));
                    c.rotateThread.start();
                    c.bytesWritten = 0;
                }
                ex.printStackTrace();
                return;
            }
            // Kind 5 follows the kind 1 sequence unchanged.
            case 5: {
                Throwable t = (Throwable) value;
                if (Logger2.crashReportingEnabled) {
                    FirebaseCrashlytics.getInstance().recordException(t);
                }
                LogWriter c = Logger2.logWriter;
                if (c.writer != null) {
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");
                    String date = sdf.format(new Date());
                    StringBuilder message = new StringBuilder();
                    message.append(date).append(' ').append(Log.getStackTraceString(t));
                    c.writer.println(message.toString());
                    c.close();
                    c.rotate();
                    c.rotateThread = new Thread(new BackgroundTask(c, t, 0));
                    c.rotateThread.start();
                    c.bytesWritten = 0;
                }
                t.printStackTrace();
                return;
            }
            // Kind 6 reads BaseMapFragment.INITIAL_STATE into a local, then runs the kind 1
            // sequence.
            case 6: {
                Throwable t = (Throwable) value;
                int state = BaseMapFragment.INITIAL_STATE;
                if (Logger2.crashReportingEnabled) {
                    FirebaseCrashlytics.getInstance().recordException(t);
                }
                LogWriter c = Logger2.logWriter;
                if (c.writer != null) {
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");
                    String date = sdf.format(new Date());
                    StringBuilder message = new StringBuilder();
                    message.append(date).append(' ').append(Log.getStackTraceString(t));
                    c.writer.println(message.toString());
                    c.close();
                    c.rotate();
                    c.rotateThread = new Thread(new BackgroundTask(c, t, 0));
                    c.rotateThread.start();
                    c.bytesWritten = 0;
                }
                t.printStackTrace();
                return;
            }
            // Kind 7 follows the kind 1 sequence unchanged.
            case 7: {
                Throwable t = (Throwable) value;
                if (Logger2.crashReportingEnabled) {
                    FirebaseCrashlytics.getInstance().recordException(t);
                }
                LogWriter c = Logger2.logWriter;
                if (c.writer != null) {
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");
                    String date = sdf.format(new Date());
                    StringBuilder message = new StringBuilder();
                    message.append(date).append(' ').append(Log.getStackTraceString(t));
                    c.writer.println(message.toString());
                    c.close();
                    c.rotate();
                    c.rotateThread = new Thread(new BackgroundTask(c, t, 0));
                    c.rotateThread.start();
                    c.bytesWritten = 0;
                }
                t.printStackTrace();
                return;
            }
            // Kind 8 follows the kind 1 sequence unchanged.
            case 8: {
                Throwable t = (Throwable) value;
                if (Logger2.crashReportingEnabled) {
                    FirebaseCrashlytics.getInstance().recordException(t);
                }
                LogWriter c = Logger2.logWriter;
                if (c.writer != null) {
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");
                    String date = sdf.format(new Date());
                    StringBuilder message = new StringBuilder();
                    message.append(date).append(' ').append(Log.getStackTraceString(t));
                    c.writer.println(message.toString());
                    c.close();
                    c.rotate();
                    c.rotateThread = new Thread(new BackgroundTask(c, t, 0));
                    c.rotateThread.start();
                    c.bytesWritten = 0;
                }
                t.printStackTrace();
                return;
            }
            // Kind 9 follows the kind 1 sequence unchanged.
            case 9: {
                Throwable t = (Throwable) value;
                if (Logger2.crashReportingEnabled) {
                    FirebaseCrashlytics.getInstance().recordException(t);
                }
                LogWriter c = Logger2.logWriter;
                if (c.writer != null) {
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");
                    String date = sdf.format(new Date());
                    StringBuilder message = new StringBuilder();
                    message.append(date).append(' ').append(Log.getStackTraceString(t));
                    c.writer.println(message.toString());
                    c.close();
                    c.rotate();
                    c.rotateThread = new Thread(new BackgroundTask(c, t, 0));
                    c.rotateThread.start();
                    c.bytesWritten = 0;
                }
                t.printStackTrace();
                return;
            }
            // Kind 10 follows the kind 1 sequence unchanged.
            case 10: {
                Throwable t = (Throwable) value;
                if (Logger2.crashReportingEnabled) {
                    FirebaseCrashlytics.getInstance().recordException(t);
                }
                LogWriter c = Logger2.logWriter;
                if (c.writer != null) {
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");
                    String date = sdf.format(new Date());
                    StringBuilder message = new StringBuilder();
                    message.append(date).append(' ').append(Log.getStackTraceString(t));
                    c.writer.println(message.toString());
                    c.close();
                    c.rotate();
                    c.rotateThread = new Thread(new BackgroundTask(c, t, 0));
                    c.rotateThread.start();
                    c.bytesWritten = 0;
                }
                t.printStackTrace();
                return;
            }
            // Kind 11 follows the kind 1 sequence unchanged. Kind 12 has no label and reaches the
            // default branch instead.
            case 11: {
                Throwable t = (Throwable) value;
                if (Logger2.crashReportingEnabled) {
                    FirebaseCrashlytics.getInstance().recordException(t);
                }
                LogWriter c = Logger2.logWriter;
                if (c.writer != null) {
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");
                    String date = sdf.format(new Date());
                    StringBuilder message = new StringBuilder();
                    message.append(date).append(' ').append(Log.getStackTraceString(t));
                    c.writer.println(message.toString());
                    c.close();
                    c.rotate();
                    c.rotateThread = new Thread(new BackgroundTask(c, t, 0));
                    c.rotateThread.start();
                    c.bytesWritten = 0;
                }
                t.printStackTrace();
                return;
            }
            // Kind 13 follows the kind 1 sequence unchanged.
            case 13: {
                Throwable t = (Throwable) value;
                if (Logger2.crashReportingEnabled) {
                    FirebaseCrashlytics.getInstance().recordException(t);
                }
                LogWriter c = Logger2.logWriter;
                if (c.writer != null) {
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");
                    String date = sdf.format(new Date());
                    StringBuilder message = new StringBuilder();
                    message.append(date).append(' ').append(Log.getStackTraceString(t));
                    c.writer.println(message.toString());
                    c.close();
                    c.rotate();
                    c.rotateThread = new Thread(new BackgroundTask(c, t, 0));
                    c.rotateThread.start();
                    c.bytesWritten = 0;
                }
                t.printStackTrace();
                return;
            }
            // Kind 14 reads MapFragment.DEFAULT_VALUE into a local before running the kind 1
            // sequence.
            case 14: {
                Throwable t = (Throwable) value;
                int defaultValue = MapFragment.DEFAULT_VALUE;
                if (Logger2.crashReportingEnabled) {
                    FirebaseCrashlytics.getInstance().recordException(t);
                }
                LogWriter c = Logger2.logWriter;
                if (c.writer != null) {
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");
                    String date = sdf.format(new Date());
                    StringBuilder message = new StringBuilder();
                    message.append(date).append(' ').append(Log.getStackTraceString(t));
                    c.writer.println(message.toString());
                    c.close();
                    c.rotate();
                    c.rotateThread = new Thread(new BackgroundTask(c, t, 0));
                    c.rotateThread.start();
                    c.bytesWritten = 0;
                }
                t.printStackTrace();
                return;
            }
            // Kind 15 follows the kind 1 sequence unchanged.
            case 15: {
                Throwable t = (Throwable) value;
                if (Logger2.crashReportingEnabled) {
                    FirebaseCrashlytics.getInstance().recordException(t);
                }
                LogWriter c = Logger2.logWriter;
                if (c.writer != null) {
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");
                    String date = sdf.format(new Date());
                    StringBuilder message = new StringBuilder();
                    message.append(date).append(' ').append(Log.getStackTraceString(t));
                    c.writer.println(message.toString());
                    c.close();
                    c.rotate();
                    c.rotateThread = new Thread(new BackgroundTask(c, t, 0));
                    c.rotateThread.start();
                    c.bytesWritten = 0;
                }
                t.printStackTrace();
                return;
            }
            // Kind 16 follows the kind 1 sequence unchanged.
            case 16: {
                Throwable t = (Throwable) value;
                if (Logger2.crashReportingEnabled) {
                    FirebaseCrashlytics.getInstance().recordException(t);
                }
                LogWriter c = Logger2.logWriter;
                if (c.writer != null) {
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");
                    String date = sdf.format(new Date());
                    StringBuilder message = new StringBuilder();
                    message.append(date).append(' ').append(Log.getStackTraceString(t));
                    c.writer.println(message.toString());
                    c.close();
                    c.rotate();
                    c.rotateThread = new Thread(new BackgroundTask(c, t, 0));
                    c.rotateThread.start();
                    c.bytesWritten = 0;
                }
                t.printStackTrace();
                return;
            }
            // Kind 17 follows the kind 1 sequence unchanged.
            case 17: {
                Throwable t = (Throwable) value;
                if (Logger2.crashReportingEnabled) {
                    FirebaseCrashlytics.getInstance().recordException(t);
                }
                LogWriter c = Logger2.logWriter;
                if (c.writer != null) {
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");
                    String date = sdf.format(new Date());
                    StringBuilder message = new StringBuilder();
                    message.append(date).append(' ').append(Log.getStackTraceString(t));
                    c.writer.println(message.toString());
                    c.close();
                    c.rotate();
                    c.rotateThread = new Thread(new BackgroundTask(c, t, 0));
                    c.rotateThread.start();
                    c.bytesWritten = 0;
                }
                t.printStackTrace();
                return;
            }
            // Kind 18 skips Crashlytics, the log file and printStackTrace. It passes the error to
            // PtvCallManager.onPttStateError, so any reporting for this kind depends on that
            // method.
            case 18: {
                Throwable it = (Throwable) value;
                PtvCallManager.onPttStateError(it);
                return;
            }
            // Kind 19 follows the kind 1 sequence unchanged.
            case 19: {
                Throwable ex = (Throwable) value;
                if (Logger2.crashReportingEnabled) {
                    FirebaseCrashlytics.getInstance().recordException(ex);
                }
                LogWriter c = Logger2.logWriter;
                if (c.writer != null) {
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");
                    String date = sdf.format(new Date());
                    StringBuilder message = new StringBuilder();
                    message.append(date).append(' ').append(Log.getStackTraceString(ex));
                    c.writer.println(message.toString());
                    c.close();
                    c.rotate();
                    c.rotateThread = new Thread(new BackgroundTask(c, ex, 0));
                    c.rotateThread.start();
                    c.bytesWritten = 0;
                }
                ex.printStackTrace();
                return;
            }
            // Kind 20 follows the kind 1 sequence unchanged.
            case 20: {
                Throwable t = (Throwable) value;
                if (Logger2.crashReportingEnabled) {
                    FirebaseCrashlytics.getInstance().recordException(t);
                }
                LogWriter c = Logger2.logWriter;
                if (c.writer != null) {
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");
                    String date = sdf.format(new Date());
                    StringBuilder message = new StringBuilder();
                    message.append(date).append(' ').append(Log.getStackTraceString(t));
                    c.writer.println(message.toString());
                    c.close();
                    c.rotate();
                    c.rotateThread = new Thread(new BackgroundTask(c, t, 0));
                    c.rotateThread.start();
                    c.bytesWritten = 0;
                }
                t.printStackTrace();
                return;
            }
            // Kind 21 reads RemoteAudioIncomingAcceptDialog.CHOICE_DEFAULT into a local, then
            // forwards the throwable to the shared kind 1 instance. Its reporting therefore
            // changes whenever kind 1 changes. The cast here runs first, so a non-Throwable fails
            // in this branch rather than inside variant1.
            case 21: {
                Throwable throwable = (Throwable) value;
                int state = RemoteAudioIncomingAcceptDialog.CHOICE_DEFAULT;
                variant1.accept(throwable);
                return;
            }
            // Kind 23 follows the kind 1 sequence unchanged. Kind 22 has no label and reaches the
            // default branch.
            case 23: {
                Throwable e = (Throwable) value;
                if (Logger2.crashReportingEnabled) {
                    FirebaseCrashlytics.getInstance().recordException(e);
                }
                LogWriter c = Logger2.logWriter;
                if (c.writer != null) {
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");
                    String date = sdf.format(new Date());
                    StringBuilder message = new StringBuilder();
                    message.append(date).append(' ').append(Log.getStackTraceString(e));
                    c.writer.println(message.toString());
                    c.close();
                    c.rotate();
                    c.rotateThread = new Thread(new BackgroundTask(c, e, 0));
                    c.rotateThread.start();
                    c.bytesWritten = 0;
                }
                e.printStackTrace();
                return;
            }
            // Kind 24 follows the kind 1 sequence unchanged.
            case 24: {
                Throwable e = (Throwable) value;
                if (Logger2.crashReportingEnabled) {
                    FirebaseCrashlytics.getInstance().recordException(e);
                }
                LogWriter c = Logger2.logWriter;
                if (c.writer != null) {
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");
                    String date = sdf.format(new Date());
                    StringBuilder message = new StringBuilder();
                    message.append(date).append(' ').append(Log.getStackTraceString(e));
                    c.writer.println(message.toString());
                    c.close();
                    c.rotate();
                    c.rotateThread = new Thread(new BackgroundTask(c, e, 0));
                    c.rotateThread.start();
                    c.bytesWritten = 0;
                }
                e.printStackTrace();
                return;
            }
            // Kind 25 follows the kind 1 sequence unchanged.
            case 25: {
                Throwable e = (Throwable) value;
                if (Logger2.crashReportingEnabled) {
                    FirebaseCrashlytics.getInstance().recordException(e);
                }
                LogWriter c = Logger2.logWriter;
                if (c.writer != null) {
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");
                    String date = sdf.format(new Date());
                    StringBuilder message = new StringBuilder();
                    message.append(date).append(' ').append(Log.getStackTraceString(e));
                    c.writer.println(message.toString());
                    c.close();
                    c.rotate();
                    c.rotateThread = new Thread(new BackgroundTask(c, e, 0));
                    c.rotateThread.start();
                    c.bytesWritten = 0;
                }
                e.printStackTrace();
                return;
            }
            // Kind 26 reads UserActionJournalManager.INITIAL_STATE into a local, then runs the
            // kind 1 sequence.
            case 26: {
                Throwable t = (Throwable) value;
                int state = UserActionJournalManager.INITIAL_STATE;
                if (Logger2.crashReportingEnabled) {
                    FirebaseCrashlytics.getInstance().recordException(t);
                }
                LogWriter c = Logger2.logWriter;
                if (c.writer != null) {
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");
                    String date = sdf.format(new Date());
                    StringBuilder message = new StringBuilder();
                    message.append(date).append(' ').append(Log.getStackTraceString(t));
                    c.writer.println(message.toString());
                    c.close();
                    c.rotate();
                    c.rotateThread = new Thread(new BackgroundTask(c, t, 0));
                    c.rotateThread.start();
                    c.bytesWritten = 0;
                }
                t.printStackTrace();
                return;
            }
            // Kind 27 reads UserListFragment.TAG into a local, then runs the kind 1 sequence.
            case 27: {
                Throwable t = (Throwable) value;
                String tag = UserListFragment.TAG;
                if (Logger2.crashReportingEnabled) {
                    FirebaseCrashlytics.getInstance().recordException(t);
                }
                LogWriter c = Logger2.logWriter;
                if (c.writer != null) {
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");
                    String date = sdf.format(new Date());
                    StringBuilder message = new StringBuilder();
                    message.append(date).append(' ').append(Log.getStackTraceString(t));
                    c.writer.println(message.toString());
                    c.close();
                    c.rotate();
                    c.rotateThread = new Thread(new BackgroundTask(c, t, 0));
                    c.rotateThread.start();
                    c.bytesWritten = 0;
                }
                t.printStackTrace();
                return;
            }
            // Kind 28 follows the kind 1 sequence unchanged.
            case 28: {
                Throwable t = (Throwable) value;
                if (Logger2.crashReportingEnabled) {
                    FirebaseCrashlytics.getInstance().recordException(t);
                }
                LogWriter c = Logger2.logWriter;
                if (c.writer != null) {
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");
                    String date = sdf.format(new Date());
                    StringBuilder message = new StringBuilder();
                    message.append(date).append(' ').append(Log.getStackTraceString(t));
                    c.writer.println(message.toString());
                    c.close();
                    c.rotate();
                    c.rotateThread = new Thread(new BackgroundTask(c, t, 0));
                    c.rotateThread.start();
                    c.bytesWritten = 0;
                }
                t.printStackTrace();
                return;
            }
            // Handles kinds 12, 22 and 29 among the shared instances, plus any kind from a direct
            // constructor call outside 0 to 29. It treats the value as a Throwable and runs the
            // kind 1 sequence. A new kind that needs different handling must get its own case
            // label, or it will land here.
            default: {
                Throwable t = (Throwable) value;
                if (Logger2.crashReportingEnabled) {
                    FirebaseCrashlytics.getInstance().recordException(t);
                }
                LogWriter c = Logger2.logWriter;
                if (c.writer != null) {
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");
                    String date = sdf.format(new Date());
                    StringBuilder message = new StringBuilder();
                    message.append(date).append(' ').append(Log.getStackTraceString(t));
                    c.writer.println(message.toString());
                    c.close();
                    c.rotate();
                    c.rotateThread = new Thread(new BackgroundTask(c, t, 0));
                    c.rotateThread.start();
                    c.bytesWritten = 0;
                }
                t.printStackTrace();
                return;
            }
        }
    }

    /**
     * Stores the branch selector without range checking. Any int is accepted, and values without a
     * case label are handled by the default branch of accept.
     */
    public ErrorDispatcher(int k) {
        this.kind = k;
    }

    /**
     * Unboxes the value and returns its negation, so true filters out and false passes through.
     * For example, a stream emitting true, false, true lets only the single false through. A null
     * value throws NullPointerException on unboxing, and a non-Boolean throws ClassCastException.
     */
    @Override
    public final boolean test(Object value) {
        Boolean flag = (Boolean) value;
        return !flag;
    }

    /**
     * Combines the three latest values into one kotlin.Triple in argument order: the
     * LwpUserProperties, then the Integer, then the Boolean. Each cast fails with
     * ClassCastException if a source emits a different type. The null-tolerance of a null argument
     * depends on the Triple constructor and the calling operator, not on this method.
     */
    @Override
    public final Object apply(Object first, Object second, Object third) {
        return new kotlin.Triple<>((LwpUserProperties) first, (Integer) second, (Boolean) third);
    }
}
