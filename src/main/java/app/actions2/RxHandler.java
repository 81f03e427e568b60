/*
 * Bundles many small RxJava callbacks into one class: every static instance carries a selector in
 * field a, and both accept and test switch on it, so one object can serve as a Consumer, a
 * Predicate, or both. Most accept branches take a Throwable, record it with Crashlytics when
 * Logger2 allows, append a timestamped stack trace to Logger2's shared LogWriter, rotate that
 * writer on a new thread and print the trace. Other accept branches forward errors to the thread's
 * handler, post events on EventBus or call a ChannelListPresenter. The test branches check
 * timeouts, SseData events, strings, connection states, booleans and feature flags.
 */
package app.actions2;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import download.EventBus;
import android.text.TextUtils;
import android.util.Log;

import app.callbacks5.ErrorEvent;
import app.callreq.CallRequestManagerImpl;
import app.channel3.ChannelListAdapter;
import app.channellist.ChannelListPresenter;
import app.connection3.ConnectionInfo;
import app.connectionquality.ConnectionQualityMonitor;
import app.crash.BackgroundTask;
import app.crash.LogWriter;
import app.filter.SelectReceiversFragment;
import app.rx3.TokenManager;

import com.norvivex.connectiongateway.retrofit.sse.dto.Event;
import com.norvivex.connectiongateway.retrofit.sse.dto.SseData;
import com.norvivex.flex.app.main.view.MainDrawerActivity;

import emergency2.EmergencyManager;
import emergency2.SendNewEmergencyFailedLog;
import feature.FeatureContainerOut;
import ids.UuidHolder;
import logging.Logger2;
import message.TextMessage;

import io.reactivex.exceptions.UndeliverableException;

import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.TimeoutException;

import io.reactivex.functions.Predicate;


import uu.k_2;

/**
 * Implements the raw Consumer and Predicate types, so accept and test receive Object and each
 * branch casts to the type it expects; an input of another type throws ClassCastException at that
 * cast.
 */
public final class RxHandler implements io.reactivex.functions.Consumer, Predicate
{
    /**
     * Selector 0 has no case in either switch, so accept runs the default emergency-failure branch
     * and test runs the default FeatureContainerOut branch.
     */
    public static final RxHandler b = new RxHandler(0);
    /**
     * The (byte) casts widen to int when passed to the constructor, so c_3 stores a = 2 exactly as
     * b stores 0.
     */
    public static final RxHandler c_3 = new RxHandler((byte) 2);
    public static final RxHandler d = new RxHandler((byte) 3);
    public static final RxHandler e = new RxHandler((byte) 4);
    /**
     * h (a = 5) is the instance whose accept passes errors other than UndeliverableException to
     * the current thread's uncaught-exception handler.
     */
    public static final RxHandler h = new RxHandler((byte) 5);
    /**
     * k (a = 6) wraps its error in an ErrorEvent for EventBus.w; used as a Predicate it takes
     * test's default branch.
     */
    public static final RxHandler k = new RxHandler((byte) 6);
    public static final RxHandler m = new RxHandler((byte) 7);
    /**
     * n through q (a = 8 to 11) have dedicated test branches but no accept case, so using them as
     * Consumers runs accept's default branch.
     */
    public static final RxHandler n = new RxHandler((byte) 8);
    public static final RxHandler o = new RxHandler((byte) 9);
    public static final RxHandler p = new RxHandler((byte) 10);
    public static final RxHandler q = new RxHandler((byte) 11);
    /**
     * r (a = 12) is the only instance whose accept expects a ChannelListPresenter rather than a
     * Throwable.
     */
    public static final RxHandler r = new RxHandler((byte) 12);
    public static final RxHandler s = new RxHandler((byte) 13);
    /**
     * t and u (a = 14 and 15) have their own test branches, for the Logout state and for a plain
     * Boolean.
     */
    public static final RxHandler t = new RxHandler((byte) 14);
    public static final RxHandler u = new RxHandler((byte) 15);
    /**
     * v (a = 16) has no case in either switch and so behaves like b.
     */
    public static final RxHandler v = new RxHandler((byte) 16);
    public static final RxHandler w = new RxHandler((byte) 17);
    public static final RxHandler x = new RxHandler((byte) 18);
    public static final RxHandler y = new RxHandler((byte) 19);
    public static final RxHandler z = new RxHandler((byte) 20);
    public static final RxHandler A = new RxHandler((byte) 21);
    public static final RxHandler B = new RxHandler((byte) 22);
    public static final RxHandler C = new RxHandler((byte) 23);
    public static final RxHandler D = new RxHandler((byte) 24);
    public static final RxHandler E = new RxHandler((byte) 25);
    public static final RxHandler F = new RxHandler((byte) 26);
    public static final RxHandler G = new RxHandler((byte) 27);
    public static final RxHandler H = new RxHandler((byte) 28);
    /**
     * I (a = 29) also has no case in either switch, so it behaves like b and v.
     */
    public static final RxHandler I = new RxHandler((byte) 29);

    // The instances under the names their subscribers use.
    public static final RxHandler LOGOUT_EVENT = t;
    /**
     * EXCEPTION_LOG is u with a = 15: accept posts a SendNewEmergencyFailedLog and then logs,
     * while test returns the Boolean it receives.
     */
    public static final RxHandler EXCEPTION_LOG = u;
    /**
     * TIMEOUT_ERROR is s with a = 13: accept on it runs the case 13 logging branch, and test on it
     * falls to the FeatureContainerOut default, since the TimeoutException check is case 8.
     */
    public static final RxHandler TIMEOUT_ERROR = s;
    /**
     * x, y, w, A, B, C, E and F (a = 18, 19, 17, 21, 22, 23, 25, 26) all reach copies of the same
     * log-and-rotate steps in accept, so as Consumers they differ only in the label handed to
     * k_2.e.
     */
    public static final RxHandler REPORT_ERROR = x;
    public static final RxHandler SESSION_ERROR = y;
    public static final RxHandler CONFIG_ERROR = w;
    public static final RxHandler NETWORK_ERROR = A;
    public static final RxHandler LOG_ERROR = B;
    public static final RxHandler CRASH_REPORT = C;
    public static final RxHandler AUTH_ERROR = E;
    public static final RxHandler PLAYBACK_ERROR = F;

    // Selects which callback variant this instance runs
    public final int a;

    /**
     * Any int is accepted without a range check, so a value such as 1 or 30 simply takes the
     * default branch of both switches.
     */
    public RxHandler(final int i)
    {
        this.a = i;
    }

    /**
     * Every case ends with return, so no branch falls through into the next; which case runs
     * depends only on a, never on the argument.
     */
    @Override
    public final void accept(final Object object)
    {
        switch(this.a)
        {
            case 5:
            {
                final Throwable error = (Throwable) object;

                final UUID uuid = UuidHolder.uuid;

                // RxJava wraps errors that had no subscriber left to receive them in
                // UndeliverableException; those are only written to logcat here, while any other
                // error is handled like an uncaught crash.
                if (error instanceof UndeliverableException)
                {
                    Log.e("a", "Undeliverable exception", error);
                }
                else
                {
                    final Thread thread = Thread.currentThread();
                    // Thread.getUncaughtExceptionHandler returns the thread's own handler if one
                    // was set and otherwise its ThreadGroup, so null comes back only for a thread
                    // that has no group.
                    final Thread.UncaughtExceptionHandler handler = thread.getUncaughtExceptionHandler();

                    if (handler != null)
                    {
                        // The handler runs synchronously on the current thread, inside this accept
                        // call, as though this thread had thrown the error.
                        handler.uncaughtException(thread, error);
                    }
                    else
                    {
                        Log.e("a", "Was not able to deliver: " + error + " to the thread " + thread
                                + " as it had no exception handler set");

                        // printStackTrace writes to System.err, which Android routes to logcat, so
                        // the trace is kept even with no handler.
                        error.printStackTrace();
                    }
                }
                return;
            }

            case 6:
            {
                // The throwable is wrapped in an ErrorEvent before being handed to EventBus.w.
                final ErrorEvent event = new ErrorEvent((Throwable) object);
                EventBus.w(event);
                return;
            }

            case 7:
            {
                final Throwable error = (Throwable) object;


                return;
            }

            case 12:
            {
                // The emitted item here is the presenter itself, and the reaction is to call
                // subscribeSortedChannels(false) on it.
                final ChannelListPresenter presenter = (ChannelListPresenter) object;
                k_2.f(presenter, "feature");
                presenter.subscribeSortedChannels(false);
                return;
            }

            case 13:
            {
                final Throwable error = (Throwable) object;
                k_2.e(error, "it");
                // The static Logger2.crashReportingEnabled flag is read on every call, so changing
                // it takes effect for the next error without rebuilding any handler.
                if (Logger2.crashReportingEnabled)
                {
                    FirebaseCrashlytics.getInstance().recordException(error);
                }
                final LogWriter writer = Logger2.logWriter;

                // A null writer means file logging is off: every file step below is skipped, but
                // the stack trace is still printed afterwards.
                if (writer.writer != null)
                {
                    // A fresh SimpleDateFormat per call avoids sharing a formatter across threads,
                    // since SimpleDateFormat is not thread-safe; it uses the default locale and
                    // time zone, and the pattern yields 23 characters (10 for the date, 1 space,
                    // 12 for the time with milliseconds).
                    final String formattedTimeString = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(new Date());

                    final StringBuilder builder = new StringBuilder();
                    builder.append(formattedTimeString);
                    builder.append(" ");
                    // Log.getStackTraceString returns an empty string when the cause chain holds
                    // an UnknownHostException, so that entry is only the stamp and a space;
                    // otherwise the trace begins at index 24, after the 23-character stamp and the
                    // space.
                    builder.append(Log.getStackTraceString(error));

                    final String string = builder.toString();

                    final PrintWriter printWriter = writer.writer;

                    // println must come before close so the entry reaches the current file before
                    // that file is closed and rotated.
                    printWriter.println(string);
                    writer.close();
                    writer.rotate();
                    // After close and rotate, a new thread runs BackgroundTask(writer, error, 0);
                    // storing it in rotateThread replaces any earlier reference, and this caller
                    // never waits for the thread.
                    writer.rotateThread = new Thread(new BackgroundTask(writer, error, 0));
                    writer.rotateThread.start();
                    // Reset last, after the rotation thread is started, so the byte count starts
                    // again from 0 for whatever the writer writes next.
                    writer.bytesWritten = 0L;
                }
                // Runs even when file logging is off, so the trace still reaches System.err.
                error.printStackTrace();
                return;
            }

            case 17:
            {
                // Same steps as case 13: an optional Crashlytics record, the timestamped trace,
                // close, rotate, the background task, the counter reset and the System.err trace.
                final Throwable error = (Throwable) object;
                k_2.e(error, "it");
                if (Logger2.crashReportingEnabled)
                {
                    FirebaseCrashlytics.getInstance().recordException(error);
                }
                final LogWriter writer = Logger2.logWriter;

                if (writer.writer != null)
                {
                    final String formattedTimeString = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(new Date());

                    final StringBuilder builder = new StringBuilder();
                    builder.append(formattedTimeString);
                    builder.append(" ");
                    builder.append(Log.getStackTraceString(error));

                    final String string = builder.toString();

                    final PrintWriter printWriter = writer.writer;

                    printWriter.println(string);
                    writer.close();
                    writer.rotate();
                    writer.rotateThread = new Thread(new BackgroundTask(writer, error, 0));
                    writer.rotateThread.start();
                    writer.bytesWritten = 0L;
                }
                error.printStackTrace();
                return;
            }

            case 18:
            {
                // The logging that follows matches case 13 line for line.
                final Throwable error = (Throwable) object;
                final List<Event> events = CallRequestManagerImpl.callRequestEvents;
                k_2.e(error, "it");
                if (Logger2.crashReportingEnabled)
                {
                    FirebaseCrashlytics.getInstance().recordException(error);
                }
                final LogWriter writer = Logger2.logWriter;

                if (writer.writer != null)
                {
                    final String formattedTimeString = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(new Date());

                    final StringBuilder builder = new StringBuilder();
                    builder.append(formattedTimeString);
                    builder.append(" ");
                    builder.append(Log.getStackTraceString(error));

                    final String string = builder.toString();

                    final PrintWriter printWriter = writer.writer;

                    printWriter.println(string);
                    writer.close();
                    writer.rotate();
                    writer.rotateThread = new Thread(new BackgroundTask(writer, error, 0));
                    writer.rotateThread.start();
                    writer.bytesWritten = 0L;
                }
                error.printStackTrace();
                return;
            }

            case 19:
            {
                final Throwable error = (Throwable) object;
                // Identical to case 13 except that k_2.e receives the label "ex" instead of "it".
                k_2.e(error, "ex");
                if (Logger2.crashReportingEnabled)
                {
                    FirebaseCrashlytics.getInstance().recordException(error);
                }
                final LogWriter writer = Logger2.logWriter;

                if (writer.writer != null)
                {
                    final String formattedTimeString = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(new Date());

                    final StringBuilder builder = new StringBuilder();
                    builder.append(formattedTimeString);
                    builder.append(" ");
                    builder.append(Log.getStackTraceString(error));

                    final String string = builder.toString();

                    final PrintWriter printWriter = writer.writer;

                    printWriter.println(string);
                    writer.close();
                    writer.rotate();
                    writer.rotateThread = new Thread(new BackgroundTask(writer, error, 0));
                    writer.rotateThread.start();
                    writer.bytesWritten = 0L;
                }
                error.printStackTrace();
                return;
            }

            case 20:
            {
                final TextMessage textMessage = (TextMessage) object;
                return;
            }

            // Cases 21, 22 and 23 repeat case 13 line for line, so any change to the log format
            // must be copied into each of them and into the default branch.
            case 21:
            {
                final Throwable error = (Throwable) object;
                k_2.e(error, "it");
                if (Logger2.crashReportingEnabled)
                {
                    FirebaseCrashlytics.getInstance().recordException(error);
                }
                final LogWriter writer = Logger2.logWriter;

                if (writer.writer != null)
                {
                    final String formattedTimeString = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(new Date());

                    final StringBuilder builder = new StringBuilder();
                    builder.append(formattedTimeString);
                    builder.append(" ");
                    builder.append(Log.getStackTraceString(error));

                    final String string = builder.toString();

                    final PrintWriter printWriter = writer.writer;

                    printWriter.println(string);
                    writer.close();
                    writer.rotate();
                    writer.rotateThread = new Thread(new BackgroundTask(writer, error, 0));
                    writer.rotateThread.start();
                    writer.bytesWritten = 0L;
                }
                error.printStackTrace();
                return;
            }

            case 22:
            {
                final Throwable error = (Throwable) object;
                k_2.e(error, "it");
                if (Logger2.crashReportingEnabled)
                {
                    FirebaseCrashlytics.getInstance().recordException(error);
                }
                final LogWriter writer = Logger2.logWriter;

                if (writer.writer != null)
                {
                    final String formattedTimeString = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(new Date());

                    final StringBuilder builder = new StringBuilder();
                    builder.append(formattedTimeString);
                    builder.append(" ");
                    builder.append(Log.getStackTraceString(error));

                    final String string = builder.toString();

                    final PrintWriter printWriter = writer.writer;

                    printWriter.println(string);
                    writer.close();
                    writer.rotate();
                    writer.rotateThread = new Thread(new BackgroundTask(writer, error, 0));
                    writer.rotateThread.start();
                    writer.bytesWritten = 0L;
                }
                error.printStackTrace();
                return;
            }

            case 23:
            {
                final Throwable error = (Throwable) object;
                k_2.e(error, "it");
                if (Logger2.crashReportingEnabled)
                {
                    FirebaseCrashlytics.getInstance().recordException(error);
                }
                final LogWriter writer = Logger2.logWriter;

                if (writer.writer != null)
                {
                    final String formattedTimeString = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(new Date());

                    final StringBuilder builder = new StringBuilder();
                    builder.append(formattedTimeString);
                    builder.append(" ");
                    builder.append(Log.getStackTraceString(error));

                    final String string = builder.toString();

                    final PrintWriter printWriter = writer.writer;

                    printWriter.println(string);
                    writer.close();
                    writer.rotate();
                    writer.rotateThread = new Thread(new BackgroundTask(writer, error, 0));
                    writer.rotateThread.start();
                    writer.bytesWritten = 0L;
                }
                error.printStackTrace();
                return;
            }

            case 24:
            {
                final Throwable error = (Throwable) object;
                // Uses the label "ex" like case 19; the logging steps below match case 13.
                k_2.e(error, "ex");
                if (Logger2.crashReportingEnabled)
                {
                    FirebaseCrashlytics.getInstance().recordException(error);
                }
                final LogWriter writer = Logger2.logWriter;

                if (writer.writer != null)
                {
                    final String formattedTimeString = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(new Date());

                    final StringBuilder builder = new StringBuilder();
                    builder.append(formattedTimeString);
                    builder.append(" ");
                    builder.append(Log.getStackTraceString(error));

                    final String string = builder.toString();

                    final PrintWriter printWriter = writer.writer;

                    printWriter.println(string);
                    writer.close();
                    writer.rotate();
                    writer.rotateThread = new Thread(new BackgroundTask(writer, error, 0));
                    writer.rotateThread.start();
                    writer.bytesWritten = 0L;
                }
                error.printStackTrace();
                return;
            }

            // Same Crashlytics, file and System.err steps as case 13.
            case 25:
            {
                final Throwable error = (Throwable) object;
                final SelectReceiversFragment.Companion companion = SelectReceiversFragment.Companion;

                k_2.e(error, "it");
                if (Logger2.crashReportingEnabled)
                {
                    FirebaseCrashlytics.getInstance().recordException(error);
                }
                final LogWriter writer = Logger2.logWriter;

                if (writer.writer != null)
                {
                    final String formattedTimeString = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(new Date());

                    final StringBuilder builder = new StringBuilder();
                    builder.append(formattedTimeString);
                    builder.append(" ");
                    builder.append(Log.getStackTraceString(error));

                    final String string = builder.toString();

                    final PrintWriter printWriter = writer.writer;

                    printWriter.println(string);
                    writer.close();
                    writer.rotate();
                    writer.rotateThread = new Thread(new BackgroundTask(writer, error, 0));
                    writer.rotateThread.start();
                    writer.bytesWritten = 0L;
                }
                error.printStackTrace();
                return;
            }

            // Same logging sequence as case 13, with the label "it".
            case 26:
            {
                final Throwable error = (Throwable) object;
                k_2.e(error, "it");
                if (Logger2.crashReportingEnabled)
                {
                    FirebaseCrashlytics.getInstance().recordException(error);
                }
                final LogWriter writer = Logger2.logWriter;

                if (writer.writer != null)
                {
                    final String formattedTimeString = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(new Date());

                    final StringBuilder builder = new StringBuilder();
                    builder.append(formattedTimeString);
                    builder.append(" ");
                    builder.append(Log.getStackTraceString(error));

                    final String string = builder.toString();

                    final PrintWriter printWriter = writer.writer;

                    printWriter.println(string);
                    writer.close();
                    writer.rotate();
                    writer.rotateThread = new Thread(new BackgroundTask(writer, error, 0));
                    writer.rotateThread.start();
                    writer.bytesWritten = 0L;
                }
                error.printStackTrace();
                return;
            }

            case 27:
            {
                final Throwable error = (Throwable) object;
                final String TAG = ConnectionQualityMonitor.TAG;
                // Label "ex" as in cases 19 and 24; the rest matches case 13.
                k_2.e(error, "ex");
                if (Logger2.crashReportingEnabled)
                {
                    FirebaseCrashlytics.getInstance().recordException(error);
                }
                final LogWriter writer = Logger2.logWriter;

                if (writer.writer != null)
                {
                    final String formattedTimeString = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(new Date());

                    final StringBuilder builder = new StringBuilder();
                    builder.append(formattedTimeString);
                    builder.append(" ");
                    builder.append(Log.getStackTraceString(error));

                    final String string = builder.toString();

                    final PrintWriter printWriter = writer.writer;

                    printWriter.println(string);
                    writer.close();
                    writer.rotate();
                    writer.rotateThread = new Thread(new BackgroundTask(writer, error, 0));
                    writer.rotateThread.start();
                    writer.bytesWritten = 0L;
                }
                error.printStackTrace();
                return;
            }

            case 28:
            {
                final Throwable error = (Throwable) object;
                // The only copy that calls k_2.d with the throwable alone instead of k_2.e with a
                // label; everything after it matches case 13.
                k_2.d(error);
                if (Logger2.crashReportingEnabled)
                {
                    FirebaseCrashlytics.getInstance().recordException(error);
                }
                final LogWriter writer = Logger2.logWriter;

                if (writer.writer != null)
                {
                    final String formattedTimeString = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(new Date());

                    final StringBuilder builder = new StringBuilder();
                    builder.append(formattedTimeString);
                    builder.append(" ");
                    builder.append(Log.getStackTraceString(error));

                    final String string = builder.toString();

                    final PrintWriter printWriter = writer.writer;

                    printWriter.println(string);
                    writer.close();
                    writer.rotate();
                    writer.rotateThread = new Thread(new BackgroundTask(writer, error, 0));
                    writer.rotateThread.start();
                    writer.bytesWritten = 0L;
                }
                error.printStackTrace();
                return;
            }

            // Reached by every selector without its own case; among the static instances these are
            // 0, 2, 3, 4, 8 to 11, 14, 15, 16 and 29.
            default:
            {
                final Throwable error = (Throwable) object;
                final int NO_FLAGS = EmergencyManager.NO_FLAGS;
                final SendNewEmergencyFailedLog log = new SendNewEmergencyFailedLog((Throwable) object);

                // The failure event goes to EventBus.w before any logging, so subscribers receive
                // it even if a later logging step throws.
                EventBus.w(log);

                k_2.e(error, "it");

                if (Logger2.crashReportingEnabled)
                {
                    FirebaseCrashlytics.getInstance().recordException(error);
                }
                final LogWriter writer = Logger2.logWriter;

                if (writer.writer != null)
                {
                    final String formattedTimeString = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(new Date());

                    final StringBuilder builder = new StringBuilder();
                    builder.append(formattedTimeString);
                    builder.append(" ");
                    builder.append(Log.getStackTraceString(error));

                    final String string = builder.toString();

                    final PrintWriter printWriter = writer.writer;

                    printWriter.println(string);
                    writer.close();
                    writer.rotate();
                    writer.rotateThread = new Thread(new BackgroundTask(writer, error, 0));
                    writer.rotateThread.start();
                    writer.bytesWritten = 0L;
                }
                error.printStackTrace();
                return;
            }
        }
    }

    public final void h(final io.reactivex.disposables.Disposable disposable)
    {
    }

    /**
     * The cast means a non-listener argument throws ClassCastException and null throws
     * NullPointerException at the call; the selector a plays no part here.
     */
    public final void complete(final Object object)
    {
        ((ErrorListener) object).onComplete();
    }

    /**
     * Switches on the same selector as accept, so an instance with no test case, such as a = 13,
     * treats its argument as a FeatureContainerOut.
     */
    @Override
    public final boolean test(final Object object)
    {
        final boolean b;

        switch(this.a)
        {
            case 8:
            {
                final Throwable throwable = (Throwable) object;
                k_2.f(throwable, "throwable");
                // instanceof also matches subclasses of TimeoutException and gives false for null.
                return throwable instanceof TimeoutException;
            }

            case 9:
            {
                final SseData event = (SseData) object;
                k_2.f(event, "event");
                // Cases 9 and 10 differ only in the literal passed to k_2.b together with the
                // event's getEvent() value.
                return k_2.b(event.getEvent(), "has_dispatcher");
            }

            case 10:
            {
                final SseData event = (SseData) object;
                k_2.f(event, "event");
                return k_2.b(event.getEvent(), "issue_delete");
            }

            case 11:
            {
                final String t = (String) object;
                final int INITIAL_RETRY_COUNT = TokenManager.INITIAL_RETRY_COUNT;
                k_2.f(t, "t");
                // XOR with true negates isEmpty, which is true for null or length 0: "" gives
                // false and "abc" gives true.
                return TextUtils.isEmpty((CharSequence) t) ^ true;
            }

            case 14:
            {
                final ConnectionInfo.ConnectionState connectionState = (ConnectionInfo.ConnectionState) object;
                final MainDrawerActivity.Companion companion = MainDrawerActivity.Companion;

                k_2.f(connectionState, "it");
                // Enum constants are singletons, so == is an exact match, and every other state
                // gives false.
                return connectionState == ConnectionInfo.ConnectionState.Logout;
            }

            case 15:
            {
                final Boolean value = (Boolean) object;
                k_2.f(value, "it");
                // The Boolean is unboxed, so true passes and false does not; a null reaching this
                // line would throw NullPointerException on unboxing.
                return value;
            }

            default:
            {
                final FeatureContainerOut featureContainerOut = (FeatureContainerOut) object;
                k_2.f(featureContainerOut, "it");
                // Inverts the flag: a FeatureContainerOut with enabled == false yields true, and
                // enabled == true yields false.
                b = featureContainerOut.enabled;
                return b ^ true;
            }
        }
    }
}
