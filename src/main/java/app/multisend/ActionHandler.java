/*
 * Provides a family of small RxJava callbacks and a preference bind listener in one class, where
 * the final kind field picks what accept and test do and the static constants are ready-made
 * instances for each kind. As a Consumer, most kinds take a Throwable, report it to Crashlytics
 * when Logger2.crashReportingEnabled is set, append a timestamped stack trace to the shared
 * Logger2.logWriter and start a BackgroundTask thread on that writer. A few kinds instead post a
 * bus message, clear an EmergencyInteractor's disposables, or pass the error to
 * PtvCallManager.onUserStateError. As a Predicate it checks a list for content, an IndoorResult
 * for success, or passes a Boolean through. The BiFunction and the EditText bind listener ignore
 * kind; they pair a search text with a sort order and hand the EditText to
 * EncryptedEditTextPreference.
 */
package app.multisend;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import android.util.Log;
import android.widget.EditText;

import androidx.preference.EditTextPreference;

import app.dispatch3.NotifyActiveGsmCallLog;
import com.norvivex.flex.features.e2e.EncryptedEditTextPreference;
import com.norvivex.flex.features.ptv_call.domain.sip.PtvCallManager;
import app.crash.BackgroundTask;
import app.crash.LogWriter;
import download.EventBus;
import app.dispatch7.EmergencyInteractor;
import app.dispatch7.StopSensorDetectorMessage;
import app.callbacks7.HistoryListPresenter;
import indoor.model.IndoorResult;
import logging.Logger2;
import beacon.presenter.AccountSettings;

import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.Collection;
import java.util.Date;
import java.util.List;

/**
 * Instances carry no state besides the final kind, so one constant can be reused by any number of
 * subscriptions. Each instance implements all four interfaces, but a given kind only gives
 * meaningful results for the interface its branch expects.
 */
public final class ActionHandler
implements io.reactivex.functions.BiFunction,
io.reactivex.functions.Consumer,
EditTextPreference.OnBindEditTextListener,
io.reactivex.functions.Predicate {
    /**
     * Branch selector for accept and test only. A kind with no matching case in a switch falls to
     * that switch's default branch rather than failing.
     */
    public final int kind;
    /**
     * Kind 0 has no case in either switch. In test it reaches the default non-empty list check; in
     * accept it would reach the PtvCallManager default.
     */
    public static final ActionHandler LIST_NOT_EMPTY = new ActionHandler(0);
    /**
     * Kinds 1, 2, 4 to 6, 8 to 17 and 22 to 28 all run the same Throwable logging steps in accept;
     * only kind 11 adds a step.
     */
    public static final ActionHandler ERROR_LOG_1 = new ActionHandler(1);
    public static final ActionHandler ERROR_LOG_2 = new ActionHandler(2);
    /**
     * accept has no case 3, so accept(t) goes to the default branch and calls
     * PtvCallManager.onUserStateError(t).
     */
    public static final ActionHandler CALL_MANAGER_ERROR_3 = new ActionHandler(3);
    public static final ActionHandler ERROR_LOG_4 = new ActionHandler(4);
    public static final ActionHandler ERROR_LOG_5 = new ActionHandler(5);
    public static final ActionHandler ERROR_LOG_6 = new ActionHandler(6);
    /**
     * Kind 7 posts NotifyActiveGsmCallLog.INSTANCE in accept and never reads its argument.
     */
    public static final ActionHandler RUN_TASK_7 = new ActionHandler(7);
    public static final ActionHandler ERROR_LOG_8 = new ActionHandler(8);
    public static final ActionHandler ERROR_LOG_9 = new ActionHandler(9);
    public static final ActionHandler ERROR_LOG_10 = new ActionHandler(10);
    public static final ActionHandler ERROR_LOG_11 = new ActionHandler(11);
    public static final ActionHandler ERROR_LOG_12 = new ActionHandler(12);
    public static final ActionHandler ERROR_LOG_13 = new ActionHandler(13);
    public static final ActionHandler ERROR_LOG_14 = new ActionHandler(14);
    public static final ActionHandler ERROR_LOG_15 = new ActionHandler(15);
    public static final ActionHandler ERROR_LOG_16 = new ActionHandler(16);
    public static final ActionHandler ERROR_LOG_17 = new ActionHandler(17);
    /**
     * Kind 18 is the only kind whose test reads an IndoorResult and returns its isSuccess() value.
     */
    public static final ActionHandler FILTER_ENABLED_18 = new ActionHandler(18);
    /**
     * Kind 19 makes test return the Boolean it is given, unboxed.
     */
    public static final ActionHandler BOOLEAN_TRUE_19 = new ActionHandler(19);
    /**
     * Kind 20 expects an EmergencyInteractor in accept, not a Throwable.
     */
    public static final ActionHandler CANCEL_JOBS_20 = new ActionHandler(20);
    /**
     * Like kind 3, kind 21 has no case in accept and reaches the PtvCallManager default.
     */
    public static final ActionHandler CALL_MANAGER_ERROR_21 = new ActionHandler(21);
    public static final ActionHandler ERROR_LOG_22 = new ActionHandler(22);
    public static final ActionHandler ERROR_LOG_23 = new ActionHandler(23);
    public static final ActionHandler ERROR_LOG_24 = new ActionHandler(24);
    public static final ActionHandler ERROR_LOG_25 = new ActionHandler(25);
    public static final ActionHandler ERROR_LOG_26 = new ActionHandler(26);
    public static final ActionHandler ERROR_LOG_27 = new ActionHandler(27);
    public static final ActionHandler ERROR_LOG_28 = new ActionHandler(28);
    /**
     * Kind 29 is not a case in accept either, so errors passed here go to
     * PtvCallManager.onUserStateError.
     */
    public static final ActionHandler CALL_MANAGER_ERROR_29 = new ActionHandler(29);

    /**
     * Any int is accepted without checks. For example, new ActionHandler(30).accept(t) would call
     * PtvCallManager.onUserStateError(t), and its test(list) would run the non-empty check.
     */
    public ActionHandler(int kind) {
        this.kind = kind;
    }

    /**
     * The result is built the same way for every kind. The caller receives a kotlin.Pair holding
     * the same two references that went into the posted LogInitFilter.
     */
    @Override
    public final Object apply(Object first, Object second) {
        // first must be a String and second an AccountSettings.SortOrder, otherwise these casts
        // throw ClassCastException before anything is posted.
        String searchText = (String)first;
        AccountSettings.SortOrder sortOrder = (AccountSettings.SortOrder)second;
        // The LogInitFilter event is posted before the result is built and returned, so
        // subscribers receive the same two values the caller gets back in kotlin.Pair.
        EventBus.post(new LogInitFilter(searchText, sortOrder));
        return new kotlin.Pair<>(searchText, sortOrder);
    }

    /**
     * Dispatches on kind. Every branch except 7 casts its argument, so the caller must pass the
     * type that branch expects (Throwable or EmergencyInteractor) or a ClassCastException is
     * thrown.
     */
    @Override
    public final void accept(Object object) {
        switch (this.kind) {
            // ERROR_LOG_28. The logging branches share this sequence: an optional Crashlytics
            // report, then a file write and rotation only if a writer exists, then
            // printStackTrace.
            case 28: {
                // A value that is not a Throwable fails here, before any reporting happens.
                Throwable throwable = (Throwable)object;
                // The controller is only handed the error while Logger2.crashReportingEnabled is set. The file
                // writing and printStackTrace below run either way.
                if (Logger2.crashReportingEnabled) {
                    // recordException stores the throwable as a non-fatal report in Crashlytics.
                    // It is skipped entirely while the flag is false.
                    FirebaseCrashlytics.getInstance().recordException(throwable);
                }
                // Logger2.logWriter is dereferenced with no null check, so it must be set before
                // any logging kind runs. Only its writer field may be null.
                LogWriter logWriter = Logger2.logWriter;
                PrintWriter printWriter = logWriter.writer;
                if (printWriter != null) {
                    // The line is a millisecond timestamp in year-month-day
                    // hour:minute:second.millis form, then a space, then the full
                    // Log.getStackTraceString text. A new SimpleDateFormat is built on each call,
                    // so no formatter instance is shared between callers.
                    printWriter.println(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(new Date()) + " "
                            + Log.getStackTraceString(throwable));
                    // Closing and rotating come after the trace line is printed, and in that
                    // order, in every logging branch. The BackgroundTask below receives this same
                    // logWriter and throwable, with 0 as its third argument.
                    logWriter.close();
                    logWriter.rotate();
                    (logWriter.rotateThread = new Thread(new BackgroundTask(logWriter, throwable, 0))).start();
                    // The byte counter is reset only on this path. When writer is null, nothing is
                    // written, nothing rotates and bytesWritten keeps its value.
                    logWriter.bytesWritten = 0L;
                }
                // Runs whatever the flag and the writer state, so the trace always reaches
                // System.err even when neither Crashlytics nor the file received it.
                throwable.printStackTrace();
                break;
            }
            // ERROR_LOG_27 follows the same logging steps as kind 28.
            case 27: {
                Throwable throwable = (Throwable)object;
                if (Logger2.crashReportingEnabled) {
                    FirebaseCrashlytics.getInstance().recordException(throwable);
                }
                LogWriter logWriter = Logger2.logWriter;
                PrintWriter printWriter = logWriter.writer;
                if (printWriter != null) {
                    printWriter.println(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(new Date()) + " "
                            + Log.getStackTraceString(throwable));
                    logWriter.close();
                    logWriter.rotate();
                    (logWriter.rotateThread = new Thread(new BackgroundTask(logWriter, throwable, 0))).start();
                    logWriter.bytesWritten = 0L;
                }
                throwable.printStackTrace();
                break;
            }
            // ERROR_LOG_26 has the same body as kind 28: report, conditional file write and
            // rotation, printStackTrace.
            case 26: {
                Throwable throwable = (Throwable)object;
                if (Logger2.crashReportingEnabled) {
                    FirebaseCrashlytics.getInstance().recordException(throwable);
                }
                LogWriter logWriter = Logger2.logWriter;
                PrintWriter printWriter = logWriter.writer;
                if (printWriter != null) {
                    printWriter.println(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(new Date()) + " "
                            + Log.getStackTraceString(throwable));
                    logWriter.close();
                    logWriter.rotate();
                    (logWriter.rotateThread = new Thread(new BackgroundTask(logWriter, throwable, 0))).start();
                    logWriter.bytesWritten = 0L;
                }
                throwable.printStackTrace();
                break;
            }
            // ERROR_LOG_25 uses the shared logging sequence unchanged.
            case 25: {
                Throwable throwable = (Throwable)object;
                if (Logger2.crashReportingEnabled) {
                    FirebaseCrashlytics.getInstance().recordException(throwable);
                }
                LogWriter logWriter = Logger2.logWriter;
                PrintWriter printWriter = logWriter.writer;
                if (printWriter != null) {
                    printWriter.println(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(new Date()) + " "
                            + Log.getStackTraceString(throwable));
                    logWriter.close();
                    logWriter.rotate();
                    (logWriter.rotateThread = new Thread(new BackgroundTask(logWriter, throwable, 0))).start();
                    logWriter.bytesWritten = 0L;
                }
                throwable.printStackTrace();
                break;
            }
            // ERROR_LOG_24 uses the shared logging sequence unchanged.
            case 24: {
                Throwable throwable = (Throwable)object;
                if (Logger2.crashReportingEnabled) {
                    FirebaseCrashlytics.getInstance().recordException(throwable);
                }
                LogWriter logWriter = Logger2.logWriter;
                PrintWriter printWriter = logWriter.writer;
                if (printWriter != null) {
                    printWriter.println(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(new Date()) + " "
                            + Log.getStackTraceString(throwable));
                    logWriter.close();
                    logWriter.rotate();
                    (logWriter.rotateThread = new Thread(new BackgroundTask(logWriter, throwable, 0))).start();
                    logWriter.bytesWritten = 0L;
                }
                throwable.printStackTrace();
                break;
            }
            // ERROR_LOG_23 uses the shared logging sequence unchanged.
            case 23: {
                Throwable throwable = (Throwable)object;
                if (Logger2.crashReportingEnabled) {
                    FirebaseCrashlytics.getInstance().recordException(throwable);
                }
                LogWriter logWriter = Logger2.logWriter;
                PrintWriter printWriter = logWriter.writer;
                if (printWriter != null) {
                    printWriter.println(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(new Date()) + " "
                            + Log.getStackTraceString(throwable));
                    logWriter.close();
                    logWriter.rotate();
                    (logWriter.rotateThread = new Thread(new BackgroundTask(logWriter, throwable, 0))).start();
                    logWriter.bytesWritten = 0L;
                }
                throwable.printStackTrace();
                break;
            }
            // ERROR_LOG_22. This is the last logging kind before the non-logging case 20; 21 has
            // no case and reaches the default.
            case 22: {
                Throwable throwable = (Throwable)object;
                if (Logger2.crashReportingEnabled) {
                    FirebaseCrashlytics.getInstance().recordException(throwable);
                }
                LogWriter logWriter = Logger2.logWriter;
                PrintWriter printWriter = logWriter.writer;
                if (printWriter != null) {
                    printWriter.println(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(new Date()) + " "
                            + Log.getStackTraceString(throwable));
                    logWriter.close();
                    logWriter.rotate();
                    (logWriter.rotateThread = new Thread(new BackgroundTask(logWriter, throwable, 0))).start();
                    logWriter.bytesWritten = 0L;
                }
                throwable.printStackTrace();
                break;
            }
            // CANCEL_JOBS_20. StopSensorDetectorMessage.instance is posted first, and only
            // afterwards are the interactor's two disposable holders cleared, emergency before
            // sensor.
            case 20: {
                // Passing a Throwable here, as the other branches expect, would throw
                // ClassCastException.
                EmergencyInteractor emergencyInteractor = (EmergencyInteractor)object;
                EventBus.post(StopSensorDetectorMessage.instance);
                emergencyInteractor.emergencyDisposables.clear();
                emergencyInteractor.sensorDisposables.clear();
                break;
            }
            // ERROR_LOG_17 uses the shared logging sequence unchanged.
            case 17: {
                Throwable throwable = (Throwable)object;
                if (Logger2.crashReportingEnabled) {
                    FirebaseCrashlytics.getInstance().recordException(throwable);
                }
                LogWriter logWriter = Logger2.logWriter;
                PrintWriter printWriter = logWriter.writer;
                if (printWriter != null) {
                    printWriter.println(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(new Date()) + " "
                            + Log.getStackTraceString(throwable));
                    logWriter.close();
                    logWriter.rotate();
                    (logWriter.rotateThread = new Thread(new BackgroundTask(logWriter, throwable, 0))).start();
                    logWriter.bytesWritten = 0L;
                }
                throwable.printStackTrace();
                break;
            }
            // ERROR_LOG_16 uses the shared logging sequence unchanged.
            case 16: {
                Throwable throwable = (Throwable)object;
                if (Logger2.crashReportingEnabled) {
                    FirebaseCrashlytics.getInstance().recordException(throwable);
                }
                LogWriter logWriter = Logger2.logWriter;
                PrintWriter printWriter = logWriter.writer;
                if (printWriter != null) {
                    printWriter.println(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(new Date()) + " "
                            + Log.getStackTraceString(throwable));
                    logWriter.close();
                    logWriter.rotate();
                    (logWriter.rotateThread = new Thread(new BackgroundTask(logWriter, throwable, 0))).start();
                    logWriter.bytesWritten = 0L;
                }
                throwable.printStackTrace();
                break;
            }
            // ERROR_LOG_15 uses the shared logging sequence unchanged.
            case 15: {
                Throwable throwable = (Throwable)object;
                if (Logger2.crashReportingEnabled) {
                    FirebaseCrashlytics.getInstance().recordException(throwable);
                }
                LogWriter logWriter = Logger2.logWriter;
                PrintWriter printWriter = logWriter.writer;
                if (printWriter != null) {
                    printWriter.println(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(new Date()) + " "
                            + Log.getStackTraceString(throwable));
                    logWriter.close();
                    logWriter.rotate();
                    (logWriter.rotateThread = new Thread(new BackgroundTask(logWriter, throwable, 0))).start();
                    logWriter.bytesWritten = 0L;
                }
                throwable.printStackTrace();
                break;
            }
            // ERROR_LOG_14 uses the shared logging sequence unchanged.
            case 14: {
                Throwable throwable = (Throwable)object;
                if (Logger2.crashReportingEnabled) {
                    FirebaseCrashlytics.getInstance().recordException(throwable);
                }
                LogWriter logWriter = Logger2.logWriter;
                PrintWriter printWriter = logWriter.writer;
                if (printWriter != null) {
                    printWriter.println(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(new Date()) + " "
                            + Log.getStackTraceString(throwable));
                    logWriter.close();
                    logWriter.rotate();
                    (logWriter.rotateThread = new Thread(new BackgroundTask(logWriter, throwable, 0))).start();
                    logWriter.bytesWritten = 0L;
                }
                throwable.printStackTrace();
                break;
            }
            // ERROR_LOG_13 uses the shared logging sequence unchanged.
            case 13: {
                Throwable throwable = (Throwable)object;
                if (Logger2.crashReportingEnabled) {
                    FirebaseCrashlytics.getInstance().recordException(throwable);
                }
                LogWriter logWriter = Logger2.logWriter;
                PrintWriter printWriter = logWriter.writer;
                if (printWriter != null) {
                    printWriter.println(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(new Date()) + " "
                            + Log.getStackTraceString(throwable));
                    logWriter.close();
                    logWriter.rotate();
                    (logWriter.rotateThread = new Thread(new BackgroundTask(logWriter, throwable, 0))).start();
                    logWriter.bytesWritten = 0L;
                }
                throwable.printStackTrace();
                break;
            }
            // ERROR_LOG_12 uses the shared logging sequence unchanged.
            case 12: {
                Throwable throwable = (Throwable)object;
                if (Logger2.crashReportingEnabled) {
                    FirebaseCrashlytics.getInstance().recordException(throwable);
                }
                LogWriter logWriter = Logger2.logWriter;
                PrintWriter printWriter = logWriter.writer;
                if (printWriter != null) {
                    printWriter.println(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(new Date()) + " "
                            + Log.getStackTraceString(throwable));
                    logWriter.close();
                    logWriter.rotate();
                    (logWriter.rotateThread = new Thread(new BackgroundTask(logWriter, throwable, 0))).start();
                    logWriter.bytesWritten = 0L;
                }
                throwable.printStackTrace();
                break;
            }
            // ERROR_LOG_11 reads HistoryListPresenter.DEFAULT_LIMIT before the Crashlytics check.
            // The remaining steps match kind 28.
            case 11: {
                Throwable throwable = (Throwable)object;
                // Reading the field makes sure HistoryListPresenter is initialized.
                int defaultLimit = HistoryListPresenter.DEFAULT_LIMIT;
                if (Logger2.crashReportingEnabled) {
                    FirebaseCrashlytics.getInstance().recordException(throwable);
                }
                LogWriter logWriter = Logger2.logWriter;
                PrintWriter printWriter = logWriter.writer;
                if (printWriter != null) {
                    printWriter.println(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(new Date()) + " "
                            + Log.getStackTraceString(throwable));
                    logWriter.close();
                    logWriter.rotate();
                    (logWriter.rotateThread = new Thread(new BackgroundTask(logWriter, throwable, 0))).start();
                    logWriter.bytesWritten = 0L;
                }
                throwable.printStackTrace();
                break;
            }
            // ERROR_LOG_10 uses the shared logging sequence unchanged.
            case 10: {
                Throwable throwable = (Throwable)object;
                if (Logger2.crashReportingEnabled) {
                    FirebaseCrashlytics.getInstance().recordException(throwable);
                }
                LogWriter logWriter = Logger2.logWriter;
                PrintWriter printWriter = logWriter.writer;
                if (printWriter != null) {
                    printWriter.println(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(new Date()) + " "
                            + Log.getStackTraceString(throwable));
                    logWriter.close();
                    logWriter.rotate();
                    (logWriter.rotateThread = new Thread(new BackgroundTask(logWriter, throwable, 0))).start();
                    logWriter.bytesWritten = 0L;
                }
                throwable.printStackTrace();
                break;
            }
            // ERROR_LOG_9 uses the shared logging sequence unchanged.
            case 9: {
                Throwable throwable = (Throwable)object;
                if (Logger2.crashReportingEnabled) {
                    FirebaseCrashlytics.getInstance().recordException(throwable);
                }
                LogWriter logWriter = Logger2.logWriter;
                PrintWriter printWriter = logWriter.writer;
                if (printWriter != null) {
                    printWriter.println(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(new Date()) + " "
                            + Log.getStackTraceString(throwable));
                    logWriter.close();
                    logWriter.rotate();
                    (logWriter.rotateThread = new Thread(new BackgroundTask(logWriter, throwable, 0))).start();
                    logWriter.bytesWritten = 0L;
                }
                throwable.printStackTrace();
                break;
            }
            // ERROR_LOG_8 uses the shared logging sequence unchanged.
            case 8: {
                Throwable throwable = (Throwable)object;
                if (Logger2.crashReportingEnabled) {
                    FirebaseCrashlytics.getInstance().recordException(throwable);
                }
                LogWriter logWriter = Logger2.logWriter;
                PrintWriter printWriter = logWriter.writer;
                if (printWriter != null) {
                    printWriter.println(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(new Date()) + " "
                            + Log.getStackTraceString(throwable));
                    logWriter.close();
                    logWriter.rotate();
                    (logWriter.rotateThread = new Thread(new BackgroundTask(logWriter, throwable, 0))).start();
                    logWriter.bytesWritten = 0L;
                }
                throwable.printStackTrace();
                break;
            }
            // RUN_TASK_7. The argument is never cast or read, so accept works here with a value of
            // any type.
            case 7: {
                EventBus.post(NotifyActiveGsmCallLog.INSTANCE);
                break;
            }
            // ERROR_LOG_6 uses the shared logging sequence unchanged.
            case 6: {
                Throwable throwable = (Throwable)object;
                if (Logger2.crashReportingEnabled) {
                    FirebaseCrashlytics.getInstance().recordException(throwable);
                }
                LogWriter logWriter = Logger2.logWriter;
                PrintWriter printWriter = logWriter.writer;
                if (printWriter != null) {
                    printWriter.println(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(new Date()) + " "
                            + Log.getStackTraceString(throwable));
                    logWriter.close();
                    logWriter.rotate();
                    (logWriter.rotateThread = new Thread(new BackgroundTask(logWriter, throwable, 0))).start();
                    logWriter.bytesWritten = 0L;
                }
                throwable.printStackTrace();
                break;
            }
            // ERROR_LOG_5 uses the shared logging sequence unchanged.
            case 5: {
                Throwable throwable = (Throwable)object;
                if (Logger2.crashReportingEnabled) {
                    FirebaseCrashlytics.getInstance().recordException(throwable);
                }
                LogWriter logWriter = Logger2.logWriter;
                PrintWriter printWriter = logWriter.writer;
                if (printWriter != null) {
                    printWriter.println(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(new Date()) + " "
                            + Log.getStackTraceString(throwable));
                    logWriter.close();
                    logWriter.rotate();
                    (logWriter.rotateThread = new Thread(new BackgroundTask(logWriter, throwable, 0))).start();
                    logWriter.bytesWritten = 0L;
                }
                throwable.printStackTrace();
                break;
            }
            // ERROR_LOG_4 uses the shared logging sequence unchanged.
            case 4: {
                Throwable throwable = (Throwable)object;
                if (Logger2.crashReportingEnabled) {
                    FirebaseCrashlytics.getInstance().recordException(throwable);
                }
                LogWriter logWriter = Logger2.logWriter;
                PrintWriter printWriter = logWriter.writer;
                if (printWriter != null) {
                    printWriter.println(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(new Date()) + " "
                            + Log.getStackTraceString(throwable));
                    logWriter.close();
                    logWriter.rotate();
                    (logWriter.rotateThread = new Thread(new BackgroundTask(logWriter, throwable, 0))).start();
                    logWriter.bytesWritten = 0L;
                }
                throwable.printStackTrace();
                break;
            }
            // ERROR_LOG_2 uses the shared logging sequence unchanged.
            case 2: {
                Throwable throwable = (Throwable)object;
                if (Logger2.crashReportingEnabled) {
                    FirebaseCrashlytics.getInstance().recordException(throwable);
                }
                LogWriter logWriter = Logger2.logWriter;
                PrintWriter printWriter = logWriter.writer;
                if (printWriter != null) {
                    printWriter.println(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(new Date()) + " "
                            + Log.getStackTraceString(throwable));
                    logWriter.close();
                    logWriter.rotate();
                    (logWriter.rotateThread = new Thread(new BackgroundTask(logWriter, throwable, 0))).start();
                    logWriter.bytesWritten = 0L;
                }
                throwable.printStackTrace();
                break;
            }
            // ERROR_LOG_1 uses the shared logging sequence unchanged.
            case 1: {
                Throwable throwable = (Throwable)object;
                if (Logger2.crashReportingEnabled) {
                    FirebaseCrashlytics.getInstance().recordException(throwable);
                }
                LogWriter logWriter = Logger2.logWriter;
                PrintWriter printWriter = logWriter.writer;
                if (printWriter != null) {
                    printWriter.println(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(new Date()) + " "
                            + Log.getStackTraceString(throwable));
                    logWriter.close();
                    logWriter.rotate();
                    (logWriter.rotateThread = new Thread(new BackgroundTask(logWriter, throwable, 0))).start();
                    logWriter.bytesWritten = 0L;
                }
                throwable.printStackTrace();
                break;
            }
            // Reached by kinds 0, 3, 18, 19, 21 and 29, and by any other int given to the
            // constructor. The argument must be a Throwable; this path does no Crashlytics report,
            // file write or printStackTrace of its own.
            default: {
                PtvCallManager.onUserStateError((Throwable)object);
                break;
            }
        }
    }

    /**
     * Ignores kind, so any instance can be registered as the bind listener. All setup of the
     * EditText is delegated to EncryptedEditTextPreference.setupSingleLineEditText.
     */
    @Override
    public final void onBindEditText(EditText editText) {
        EncryptedEditTextPreference.setupSingleLineEditText(editText);
    }

    /**
     * Only kinds 18 and 19 have their own cases. Every other kind, including LIST_NOT_EMPTY, runs
     * the list check in default.
     */
    @Override
    public final boolean test(Object object) {
        boolean bl;
        switch (this.kind) {
            default: {
                // The argument must be a List, or the cast throws. An empty list gives false and a
                // one-element list gives true.
                Collection collection = (List)object;
                bl = !collection.isEmpty();
                break;
            }
            case 18: {
                // Returns isSuccess() directly, so a failed result is filtered out and a
                // successful one passes.
                IndoorResult indoorResult = (IndoorResult)object;
                bl = indoorResult.isSuccess();
                break;
            }
            case 19: {
                // The Boolean is unboxed into bl. TRUE passes and FALSE is filtered out, while a
                // null Boolean would throw NullPointerException during unboxing. As the last label
                // in the switch, its missing break has no effect.
                Boolean value = (Boolean)object;
                bl = value;
            }
        }
        // bl is assigned on every path through the switch, so it holds the chosen branch's answer
        // here.
        return bl;
    }
}
