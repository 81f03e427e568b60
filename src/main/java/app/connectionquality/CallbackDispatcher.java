/*
 * Turns one class into thirty shared RxJava callbacks, each picked by the integer kind fixed at
 * construction. As a Consumer, most kinds take a Throwable and run the same logging path: record
 * it with Crashlytics when Logger2.crashReportingEnabled is set, append a timestamped stack trace
 * to Logger2.logWriter when its writer is open, then close and rotate that writer and start a
 * BackgroundTask thread, and finally print the trace to standard error. A few kinds instead post a
 * response or an error to EventBus, invoke a Kotlin Function0, only print, or do nothing with the
 * value. As a Predicate, kinds 2, 24 and 25 read a Boolean, and every other kind checks whether a
 * ConnectionInfo is Synchronised.
 */
package app.connectionquality;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import android.util.Log;

import com.norvivex.connectiongateway.retrofit.common.dto.BaseResponse;
import com.norvivex.flex.features.logout.PasswordDialog;

import logging.Logger2;
import download.EventBus;
import app.indoor2.DeepMapPresenter;
import elrolio.ElroLioFragment;
import app.taskdetail.ViewState;
import app.connection3.ConnectionInfo;
import indoor.model.LocationWithLevel;
import app.crash.LogWriter;
import app.crash.BackgroundTask;
import kotlin.jvm.functions.Function0;
import uu.Intrinsics;
import app.emergency8.ResponseEvent;
import app.errors.BatchTrainingErrorMessage;
import app.errors.IndoorPositionsRepoImpl;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Predicate;

import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * Each instance carries one kind and implements both RxJava interfaces, so the same constant can
 * be passed where a Consumer or a Predicate is expected. Which interface the caller uses decides
 * which of the two switch tables applies. Kind 24, for instance, logs a Throwable in accept but
 * passes a Boolean through unchanged in test.
 */
public final class CallbackDispatcher implements Consumer, Predicate {
    /**
     * For most kinds the names follow what accept does, but a kind's two methods can differ. Kinds
     * 2, 24 and 25 are predicates over Booleans, yet they still reach the logging path if passed
     * to accept. Every kind not matched in test falls through to the ConnectionInfo check.
     */
    public static final CallbackDispatcher LOG_EXCEPTION_0 = new CallbackDispatcher(0);
    public static final CallbackDispatcher LOG_ERROR_1 = new CallbackDispatcher(1);
    /**
     * In test, negates the Boolean, so false passes and true is filtered out.
     */
    public static final CallbackDispatcher IS_FALSE = new CallbackDispatcher(2);
    /**
     * Only prints the Throwable's stack trace and skips both Crashlytics and the log file.
     */
    public static final CallbackDispatcher PRINT_ERROR = new CallbackDispatcher(3);
    public static final CallbackDispatcher LOG_ERROR_4 = new CallbackDispatcher(4);
    public static final CallbackDispatcher LOG_EXCEPTION_5 = new CallbackDispatcher(5);
    public static final CallbackDispatcher LOG_ERROR_6 = new CallbackDispatcher(6);
    public static final CallbackDispatcher LOG_ERROR_7 = new CallbackDispatcher(7);
    /**
     * Wraps the BaseResponse in a ResponseEvent and posts it on EventBus.
     */
    public static final CallbackDispatcher POST_RESPONSE = new CallbackDispatcher(8);
    /**
     * Runs the received Function0 and discards whatever it returns.
     */
    public static final CallbackDispatcher INVOKE_CALLBACK = new CallbackDispatcher(9);
    public static final CallbackDispatcher LOG_ERROR_10 = new CallbackDispatcher(10);
    public static final CallbackDispatcher LOG_EXCEPTION_11 = new CallbackDispatcher(11);
    public static final CallbackDispatcher LOG_ERROR_12 = new CallbackDispatcher(12);
    public static final CallbackDispatcher LOG_ERROR_13 = new CallbackDispatcher(13);
    public static final CallbackDispatcher LOG_ERROR_14 = new CallbackDispatcher(14);
    public static final CallbackDispatcher LOG_ERROR_15 = new CallbackDispatcher(15);
    public static final CallbackDispatcher LOG_EXCEPTION_16 = new CallbackDispatcher(16);
    /**
     * Casts the value to Throwable and does nothing else, so the error is neither logged nor
     * printed; a non-Throwable value raises ClassCastException.
     */
    public static final CallbackDispatcher IGNORE_ERROR = new CallbackDispatcher(17);
    public static final CallbackDispatcher LOG_ERROR_18 = new CallbackDispatcher(18);
    public static final CallbackDispatcher LOG_ERROR_19 = new CallbackDispatcher(19);
    public static final CallbackDispatcher LOG_ERROR_20 = new CallbackDispatcher(20);
    public static final CallbackDispatcher LOG_ERROR_21 = new CallbackDispatcher(21);
    /**
     * Wraps the Throwable in a BatchTrainingErrorMessage and hands it to EventBus.postError, with
     * no local logging.
     */
    public static final CallbackDispatcher POST_ERROR = new CallbackDispatcher(22);
    public static final CallbackDispatcher LOG_ERROR_23 = new CallbackDispatcher(23);
    /**
     * Has two uses: test returns the Boolean as it is, while accept treats the value as a
     * Throwable and logs it.
     */
    public static final CallbackDispatcher IS_TRUE = new CallbackDispatcher(24);
    /**
     * In test, passes only when the Boolean value is true.
     */
    public static final CallbackDispatcher PASSWORD_ACCEPTED = new CallbackDispatcher(25);
    /**
     * In accept, casts the value to Integer and returns with no further effect.
     */
    public static final CallbackDispatcher IGNORE_INTEGER = new CallbackDispatcher(26);
    /**
     * Prints the stack trace only, like PRINT_ERROR, but is reached through the nested switch in
     * accept.
     */
    public static final CallbackDispatcher PRINT_STACK_TRACE = new CallbackDispatcher(27);
    public static final CallbackDispatcher LOG_ERROR_28 = new CallbackDispatcher(28);
    public static final CallbackDispatcher LOG_ERROR_29 = new CallbackDispatcher(29);
    // Selects which of the callback behaviours this shared instance performs.
    public final int kind;

    /**
     * Stores the kind without a range check. A kind outside 0 to 29 takes the logging branch in
     * accept and the ConnectionInfo check in test.
     */
    public CallbackDispatcher(int i3) {
        this.kind = i3;
    }

    /**
     * Branches on kind in a fixed order: 17 first, then 24, 28 and 18, then every kind except 29
     * into the main switch, leaving 29 for the final else. Kinds 19 to 27, which the main switch
     * lacks, go to a second, nested switch whose default runs the logging path for 2, 19, 25 and
     * any unknown kind.
     */
    @Override
    public final void accept(Object obj) {
        int i3 = this.kind;
        // Kind 17 is tested first, but its handling sits in the last else at the bottom of the
        // method.
        if (i3 != 17) {
            if (i3 == 24) {
                // Start of the logging path, which every logging kind repeats step for step. The
                // cast assumes a Throwable and throws ClassCastException for any other value.
                Throwable th2 = (Throwable) obj;
                Intrinsics.e(th2, "it");
                // Crashlytics recording depends only on this static flag; the file write and
                // printStackTrace below run either way.
                if (Logger2.crashReportingEnabled) {
                    FirebaseCrashlytics.getInstance().recordException(th2);
                }
                // Every logging kind acts on this same static writer, so rotation triggered by one
                // kind affects the file seen by all others.
                LogWriter logWriter = Logger2.logWriter;
                // The writer is read once into a local, so the null check and the println use the
                // same reference.
                PrintWriter printWriter = logWriter.writer;
                // A null writer skips the file write and all rotation steps, and leaves
                // bytesWritten as it was.
                if (printWriter != null) {
                    // A new SimpleDateFormat is built per call, so this non-thread-safe class is
                    // never shared between callers. The pattern gives a 23-character timestamp on
                    // a 24-hour clock, so 3:07:05.042 in the afternoon prints as 15:07:05.042. One
                    // space and the full stack trace text follow it.
                    printWriter.println(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(new Date()) + ' ' + Log.getStackTraceString(th2));
                    // Closing comes after the println, so the trace line reaches this writer
                    // before it is released.
                    logWriter.close();
                    // Keep this order. afterWrite follows the println, and stopWorker runs before
                    // worker is reassigned, so the earlier worker is handled before its reference
                    // is replaced by the new BackgroundTask thread.
                    logWriter.rotate();
                    (logWriter.rotateThread = new Thread(new BackgroundTask(logWriter, th2, 0))).start();
                    // The byte counter is zeroed only inside the non-null branch, after the
                    // background thread has started.
                    logWriter.bytesWritten = 0L;
                }
                // Printing to standard error happens whether or not the file writer was open.
                th2.printStackTrace();
            } else if (i3 == 28) {
                // Kind 28 repeats the kind 24 path exactly, so any change to logging needs the
                // same edit in every copy in this method.
                Throwable th3 = (Throwable) obj;
                Intrinsics.e(th3, "it");
                if (Logger2.crashReportingEnabled) {
                    FirebaseCrashlytics.getInstance().recordException(th3);
                }
                LogWriter logWriter2 = Logger2.logWriter;
                PrintWriter printWriter2 = logWriter2.writer;
                if (printWriter2 != null) {
                    printWriter2.println(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(new Date()) + ' ' + Log.getStackTraceString(th3));
                    logWriter2.close();
                    logWriter2.rotate();
                    (logWriter2.rotateThread = new Thread(new BackgroundTask(logWriter2, th3, 0))).start();
                    logWriter2.bytesWritten = 0L;
                }
                th3.printStackTrace();
            } else if (i3 == 18) {
                // Kind 18 runs the same logging path.
                Throwable th4 = (Throwable) obj;
                Intrinsics.e(th4, "it");
                if (Logger2.crashReportingEnabled) {
                    FirebaseCrashlytics.getInstance().recordException(th4);
                }
                LogWriter logWriter3 = Logger2.logWriter;
                PrintWriter printWriter3 = logWriter3.writer;
                if (printWriter3 != null) {
                    printWriter3.println(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(new Date()) + ' ' + Log.getStackTraceString(th4));
                    logWriter3.close();
                    logWriter3.rotate();
                    (logWriter3.rotateThread = new Thread(new BackgroundTask(logWriter3, th4, 0))).start();
                    logWriter3.bytesWritten = 0L;
                }
                th4.printStackTrace();
            } else if (i3 != 29) {
                // Reached by every kind other than 17, 18, 24, 28 and 29.
                switch (i3) {
                    case 0:
                        // Kind 0 runs the logging path.
                        Throwable th5 = (Throwable) obj;
                        Intrinsics.e(th5, "ex");
                        if (Logger2.crashReportingEnabled) {
                            FirebaseCrashlytics.getInstance().recordException(th5);
                        }
                        LogWriter logWriter4 = Logger2.logWriter;
                        PrintWriter printWriter4 = logWriter4.writer;
                        if (printWriter4 != null) {
                            printWriter4.println(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(new Date()) + ' ' + Log.getStackTraceString(th5));
                            logWriter4.close();
                            logWriter4.rotate();
                            (logWriter4.rotateThread = new Thread(new BackgroundTask(logWriter4, th5, 0))).start();
                            logWriter4.bytesWritten = 0L;
                        }
                        th5.printStackTrace();
                        // Each case ends in return, so no case falls through into the next one.
                        return;
                    case 1:
                        // Kind 1 logs the same way as kind 0.
                        Throwable th6 = (Throwable) obj;
                        int viewStateIndex = ViewState.DEFAULT_INDEX;
                        Intrinsics.e(th6, "it");
                        if (Logger2.crashReportingEnabled) {
                            FirebaseCrashlytics.getInstance().recordException(th6);
                        }
                        LogWriter logWriter5 = Logger2.logWriter;
                        PrintWriter printWriter5 = logWriter5.writer;
                        if (printWriter5 != null) {
                            printWriter5.println(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(new Date()) + ' ' + Log.getStackTraceString(th6));
                            logWriter5.close();
                            logWriter5.rotate();
                            (logWriter5.rotateThread = new Thread(new BackgroundTask(logWriter5, th6, 0))).start();
                            logWriter5.bytesWritten = 0L;
                        }
                        th6.printStackTrace();
                        return;
                    case 3:
                        // Kind 3 prints the trace and skips Crashlytics and the log file.
                        Throwable th7 = (Throwable) obj;
                        Intrinsics.f(th7, "obj");
                        th7.printStackTrace();
                        return;
                    case 4:
                        // Kind 4 runs the logging path.
                        Throwable th8 = (Throwable) obj;
                        Intrinsics.e(th8, "it");
                        if (Logger2.crashReportingEnabled) {
                            FirebaseCrashlytics.getInstance().recordException(th8);
                        }
                        LogWriter logWriter6 = Logger2.logWriter;
                        PrintWriter printWriter6 = logWriter6.writer;
                        if (printWriter6 != null) {
                            printWriter6.println(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(new Date()) + ' ' + Log.getStackTraceString(th8));
                            logWriter6.close();
                            logWriter6.rotate();
                            (logWriter6.rotateThread = new Thread(new BackgroundTask(logWriter6, th8, 0))).start();
                            logWriter6.bytesWritten = 0L;
                        }
                        th8.printStackTrace();
                        return;
                    case 5:
                        // Kind 5 runs the logging path.
                        Throwable th9 = (Throwable) obj;
                        Intrinsics.e(th9, "ex");
                        if (Logger2.crashReportingEnabled) {
                            FirebaseCrashlytics.getInstance().recordException(th9);
                        }
                        LogWriter logWriter7 = Logger2.logWriter;
                        PrintWriter printWriter7 = logWriter7.writer;
                        if (printWriter7 != null) {
                            printWriter7.println(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(new Date()) + ' ' + Log.getStackTraceString(th9));
                            logWriter7.close();
                            logWriter7.rotate();
                            (logWriter7.rotateThread = new Thread(new BackgroundTask(logWriter7, th9, 0))).start();
                            logWriter7.bytesWritten = 0L;
                        }
                        th9.printStackTrace();
                        return;
                    case 6:
                        // Kinds 6 and 7 both run the logging path.
                        Throwable th10 = (Throwable) obj;
                        Intrinsics.e(th10, "it");
                        if (Logger2.crashReportingEnabled) {
                            FirebaseCrashlytics.getInstance().recordException(th10);
                        }
                        LogWriter logWriter8 = Logger2.logWriter;
                        PrintWriter printWriter8 = logWriter8.writer;
                        if (printWriter8 != null) {
                            printWriter8.println(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(new Date()) + ' ' + Log.getStackTraceString(th10));
                            logWriter8.close();
                            logWriter8.rotate();
                            (logWriter8.rotateThread = new Thread(new BackgroundTask(logWriter8, th10, 0))).start();
                            logWriter8.bytesWritten = 0L;
                        }
                        th10.printStackTrace();
                        return;
                    case 7:
                        Throwable th11 = (Throwable) obj;
                        Intrinsics.e(th11, "it");
                        if (Logger2.crashReportingEnabled) {
                            FirebaseCrashlytics.getInstance().recordException(th11);
                        }
                        LogWriter logWriter9 = Logger2.logWriter;
                        PrintWriter printWriter9 = logWriter9.writer;
                        if (printWriter9 != null) {
                            printWriter9.println(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(new Date()) + ' ' + Log.getStackTraceString(th11));
                            logWriter9.close();
                            logWriter9.rotate();
                            (logWriter9.rotateThread = new Thread(new BackgroundTask(logWriter9, th11, 0))).start();
                            logWriter9.bytesWritten = 0L;
                        }
                        th11.printStackTrace();
                        return;
                    case 8:
                        // The value must be a BaseResponse; it is forwarded unchanged inside a new
                        // ResponseEvent.
                        BaseResponse baseResponse = (BaseResponse) obj;
                        EventBus.postResponse(new ResponseEvent(baseResponse));
                        return;
                    // Kind 9 treats the value as a zero-argument Kotlin function and calls it
                    // synchronously on the calling thread.
                    case 9:
                        ((Function0) obj).invoke();
                        return;
                    case 10:
                        // Kinds 10 through 16 each run the logging path in turn.
                        Throwable th12 = (Throwable) obj;
                        Intrinsics.e(th12, "it");
                        if (Logger2.crashReportingEnabled) {
                            FirebaseCrashlytics.getInstance().recordException(th12);
                        }
                        LogWriter logWriter10 = Logger2.logWriter;
                        PrintWriter printWriter10 = logWriter10.writer;
                        if (printWriter10 != null) {
                            printWriter10.println(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(new Date()) + ' ' + Log.getStackTraceString(th12));
                            logWriter10.close();
                            logWriter10.rotate();
                            (logWriter10.rotateThread = new Thread(new BackgroundTask(logWriter10, th12, 0))).start();
                            logWriter10.bytesWritten = 0L;
                        }
                        th12.printStackTrace();
                        return;
                    case 11:
                        Throwable th13 = (Throwable) obj;
                        Intrinsics.e(th13, "ex");
                        if (Logger2.crashReportingEnabled) {
                            FirebaseCrashlytics.getInstance().recordException(th13);
                        }
                        LogWriter logWriter11 = Logger2.logWriter;
                        PrintWriter printWriter11 = logWriter11.writer;
                        if (printWriter11 != null) {
                            printWriter11.println(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(new Date()) + ' ' + Log.getStackTraceString(th13));
                            logWriter11.close();
                            logWriter11.rotate();
                            (logWriter11.rotateThread = new Thread(new BackgroundTask(logWriter11, th13, 0))).start();
                            logWriter11.bytesWritten = 0L;
                        }
                        th13.printStackTrace();
                        return;
                    case 12:
                        Throwable th14 = (Throwable) obj;
                        Intrinsics.e(th14, "it");
                        if (Logger2.crashReportingEnabled) {
                            FirebaseCrashlytics.getInstance().recordException(th14);
                        }
                        LogWriter logWriter12 = Logger2.logWriter;
                        PrintWriter printWriter12 = logWriter12.writer;
                        if (printWriter12 != null) {
                            printWriter12.println(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(new Date()) + ' ' + Log.getStackTraceString(th14));
                            logWriter12.close();
                            logWriter12.rotate();
                            (logWriter12.rotateThread = new Thread(new BackgroundTask(logWriter12, th14, 0))).start();
                            logWriter12.bytesWritten = 0L;
                        }
                        th14.printStackTrace();
                        return;
                    case 13:
                        Throwable th15 = (Throwable) obj;
                        Intrinsics.e(th15, "it");
                        if (Logger2.crashReportingEnabled) {
                            FirebaseCrashlytics.getInstance().recordException(th15);
                        }
                        LogWriter logWriter13 = Logger2.logWriter;
                        PrintWriter printWriter13 = logWriter13.writer;
                        if (printWriter13 != null) {
                            printWriter13.println(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(new Date()) + ' ' + Log.getStackTraceString(th15));
                            logWriter13.close();
                            logWriter13.rotate();
                            (logWriter13.rotateThread = new Thread(new BackgroundTask(logWriter13, th15, 0))).start();
                            logWriter13.bytesWritten = 0L;
                        }
                        th15.printStackTrace();
                        return;
                    case 14:
                        // Kind 14 runs the logging path, like its neighbours.
                        Throwable th16 = (Throwable) obj;
                        Intrinsics.e(th16, "it");
                        if (Logger2.crashReportingEnabled) {
                            FirebaseCrashlytics.getInstance().recordException(th16);
                        }
                        LogWriter logWriter14 = Logger2.logWriter;
                        PrintWriter printWriter14 = logWriter14.writer;
                        if (printWriter14 != null) {
                            printWriter14.println(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(new Date()) + ' ' + Log.getStackTraceString(th16));
                            logWriter14.close();
                            logWriter14.rotate();
                            (logWriter14.rotateThread = new Thread(new BackgroundTask(logWriter14, th16, 0))).start();
                            logWriter14.bytesWritten = 0L;
                        }
                        th16.printStackTrace();
                        return;
                    case 15:
                        Throwable th17 = (Throwable) obj;
                        Intrinsics.e(th17, "it");
                        if (Logger2.crashReportingEnabled) {
                            FirebaseCrashlytics.getInstance().recordException(th17);
                        }
                        LogWriter logWriter15 = Logger2.logWriter;
                        PrintWriter printWriter15 = logWriter15.writer;
                        if (printWriter15 != null) {
                            printWriter15.println(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(new Date()) + ' ' + Log.getStackTraceString(th17));
                            logWriter15.close();
                            logWriter15.rotate();
                            (logWriter15.rotateThread = new Thread(new BackgroundTask(logWriter15, th17, 0))).start();
                            logWriter15.bytesWritten = 0L;
                        }
                        th17.printStackTrace();
                        return;
                    case 16:
                        // Kind 16 runs the logging path; it is the last kind in the main switch
                        // before the nested one.
                        Throwable th18 = (Throwable) obj;
                        Intrinsics.e(th18, "ex");
                        if (Logger2.crashReportingEnabled) {
                            FirebaseCrashlytics.getInstance().recordException(th18);
                        }
                        LogWriter logWriter16 = Logger2.logWriter;
                        PrintWriter printWriter16 = logWriter16.writer;
                        if (printWriter16 != null) {
                            printWriter16.println(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(new Date()) + ' ' + Log.getStackTraceString(th18));
                            logWriter16.close();
                            logWriter16.rotate();
                            (logWriter16.rotateThread = new Thread(new BackgroundTask(logWriter16, th18, 0))).start();
                            logWriter16.bytesWritten = 0L;
                        }
                        th18.printStackTrace();
                        return;
                    // Kinds not matched above are split again here: 2, 19, 20 to 23, 25 to 27, and
                    // any out-of-range value.
                    default:
                        switch (i3) {
                            case 20:
                                // Kinds 20 and 21 both run the logging path.
                                Throwable th19 = (Throwable) obj;
                                IndoorPositionsRepoImpl.Modes modes = IndoorPositionsRepoImpl.Modes;
                                Intrinsics.e(th19, "it");
                                if (Logger2.crashReportingEnabled) {
                                    FirebaseCrashlytics.getInstance().recordException(th19);
                                }
                                LogWriter logWriter17 = Logger2.logWriter;
                                PrintWriter printWriter17 = logWriter17.writer;
                                if (printWriter17 != null) {
                                    printWriter17.println(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(new Date()) + ' ' + Log.getStackTraceString(th19));
                                    logWriter17.close();
                                    logWriter17.rotate();
                                    (logWriter17.rotateThread = new Thread(new BackgroundTask(logWriter17, th19, 0))).start();
                                    logWriter17.bytesWritten = 0L;
                                }
                                th19.printStackTrace();
                                return;
                            case 21:
                                Throwable th20 = (Throwable) obj;
                                IndoorPositionsRepoImpl.Modes modes2 = IndoorPositionsRepoImpl.Modes;
                                Intrinsics.e(th20, "it");
                                if (Logger2.crashReportingEnabled) {
                                    FirebaseCrashlytics.getInstance().recordException(th20);
                                }
                                LogWriter logWriter18 = Logger2.logWriter;
                                PrintWriter printWriter18 = logWriter18.writer;
                                if (printWriter18 != null) {
                                    printWriter18.println(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(new Date()) + ' ' + Log.getStackTraceString(th20));
                                    logWriter18.close();
                                    logWriter18.rotate();
                                    (logWriter18.rotateThread = new Thread(new BackgroundTask(logWriter18, th20, 0))).start();
                                    logWriter18.bytesWritten = 0L;
                                }
                                th20.printStackTrace();
                                return;
                            case 22:
                                // The Throwable cast is evaluated as the constructor argument, so
                                // a non-Throwable value fails before anything is posted.
                                EventBus.postError(new BatchTrainingErrorMessage((Throwable) obj));
                                return;
                            case 23:
                                // Kind 23 logs the error the same way.
                                Throwable th21 = (Throwable) obj;
                                List<LocationWithLevel> list = DeepMapPresenter.demoLevels;
                                Intrinsics.e(th21, "it");
                                if (Logger2.crashReportingEnabled) {
                                    FirebaseCrashlytics.getInstance().recordException(th21);
                                }
                                LogWriter logWriter19 = Logger2.logWriter;
                                PrintWriter printWriter19 = logWriter19.writer;
                                if (printWriter19 != null) {
                                    printWriter19.println(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(new Date()) + ' ' + Log.getStackTraceString(th21));
                                    logWriter19.close();
                                    logWriter19.rotate();
                                    (logWriter19.rotateThread = new Thread(new BackgroundTask(logWriter19, th21, 0))).start();
                                    logWriter19.bytesWritten = 0L;
                                }
                                th21.printStackTrace();
                                return;
                            case 26:
                                // Kind 26 ends after the cast. A non-Integer value still raises
                                // ClassCastException, while an Integer or null has no effect.
                                Integer num = (Integer) obj;
                                int i4 = ElroLioFragment.DEFAULT_FLAGS;
                                return;
                            // Kind 27 prints the trace without the Crashlytics or file steps.
                            case 27:
                                ((Throwable) obj).printStackTrace();
                                return;
                            default:
                                // Catch-all logging for kinds 2, 19, 25 and any kind outside 0 to
                                // 29. Kinds 2 and 25 reach this branch when passed to accept,
                                // where a Boolean value fails the Throwable cast.
                                Throwable th22 = (Throwable) obj;
                                Intrinsics.e(th22, "it");
                                if (Logger2.crashReportingEnabled) {
                                    FirebaseCrashlytics.getInstance().recordException(th22);
                                }
                                LogWriter logWriter20 = Logger2.logWriter;
                                PrintWriter printWriter20 = logWriter20.writer;
                                if (printWriter20 != null) {
                                    printWriter20.println(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(new Date()) + ' ' + Log.getStackTraceString(th22));
                                    logWriter20.close();
                                    logWriter20.rotate();
                                    (logWriter20.rotateThread = new Thread(new BackgroundTask(logWriter20, th22, 0))).start();
                                    logWriter20.bytesWritten = 0L;
                                }
                                th22.printStackTrace();
                                return;
                        }
                }
            } else {
                // Only kind 29 reaches this else, and it runs the logging path.
                Throwable th23 = (Throwable) obj;
                Intrinsics.e(th23, "it");
                if (Logger2.crashReportingEnabled) {
                    FirebaseCrashlytics.getInstance().recordException(th23);
                }
                LogWriter logWriter21 = Logger2.logWriter;
                PrintWriter printWriter21 = logWriter21.writer;
                if (printWriter21 != null) {
                    printWriter21.println(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(new Date()) + ' ' + Log.getStackTraceString(th23));
                    logWriter21.close();
                    logWriter21.rotate();
                    (logWriter21.rotateThread = new Thread(new BackgroundTask(logWriter21, th23, 0))).start();
                    logWriter21.bytesWritten = 0L;
                }
                th23.printStackTrace();
            }
        } else {
            // Kind 17 only casts: a non-Throwable value throws ClassCastException, and null passes
            // without effect.
            Throwable th24 = (Throwable) obj;
        }
    }

    /**
     * Three Boolean kinds are matched here. Every other kind, including those whose accept logs
     * errors, treats the value as a ConnectionInfo.
     */
    @Override
    public final boolean test(Object obj) {
        // Starts as true and is cleared only in the default branch, when the state is not
        // Synchronised.
        boolean z2 = true;
        switch (this.kind) {
            case 2:
                Boolean bool2 = (Boolean) obj;
                Intrinsics.f(bool2, "it");
                // Inverts the value, so a false emission passes the filter and a true one is
                // dropped.
                return !bool2.booleanValue();
            case 24:
                Boolean bool24 = (Boolean) obj;
                Intrinsics.f(bool24, "it");
                // Returns the Boolean unchanged, so only true passes.
                return bool24.booleanValue();
            case 25:
                Boolean bool = (Boolean) obj;
                PasswordDialog.LogoutLauncher logoutLauncher = PasswordDialog.launcher;
                Intrinsics.f(bool, "passOk");
                // Passes only when the value is true, the same result as kind 24.
                return bool.booleanValue();
            default:
                // Default branch. For example, LOG_ERROR_29 used as a predicate lets a
                // ConnectionInfo through only in the Synchronised state and returns false for any
                // other state.
                ConnectionInfo connectionInfo = (ConnectionInfo) obj;
                Intrinsics.f(connectionInfo, "it");
                if (connectionInfo.getState() != ConnectionInfo.ConnectionState.Synchronised) {
                    z2 = false;
                }
                return z2;
        }
    }
}
