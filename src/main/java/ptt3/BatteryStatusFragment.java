/*
 * Watches battery status broadcasts while the fragment is started and sets or clears the host
 * activity's window flags to match. Status 2 or 5 briefly takes a wake lock, adds two window flags
 * and clears a third; any other status clears all three. onStart registers a new receiver and
 * onStop unregisters it and drops the reference, so each receiver lives only between those two
 * calls.
 */
package ptt3;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.PowerManager;
import android.util.Log;
import android.view.Window;

import androidx.fragment.app.FragmentActivity;

import app.callbacks2.BaseKoinFragment;
import app.crash.BackgroundTask;
import app.crash.LogWriter;
import logging.Logger2;
import app.ui.ContextUtilsKt;

import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.Date;

public class BatteryStatusFragment extends BaseKoinFragment {
    public static final String logTag = BatteryStatusFragment.class.getSimpleName();
    /**
     * Non-null only between onStart and onStop; onStop uses the null check to tell whether there
     * is a receiver to unregister.
     */
    public BatteryReceiver batteryReceiver;

    public final class BatteryReceiver extends BroadcastReceiver {
        public BatteryReceiver() {
        }

        @Override // android.content.BroadcastReceiver
        public final void onReceive(Context context, Intent intent) {
            // A broadcast without the status extra reads as -1 and so takes the clearing branch.
            int intExtra = intent.getIntExtra("status", -1);
            boolean z8 = intExtra == 2 || intExtra == 5;
            String str = BatteryStatusFragment.logTag;
            Logger2.info(str, "onReceive status=" + intExtra);
            FragmentActivity activity = BatteryStatusFragment.this.getActivity();
            if (activity == null) {
                Logger2.warn(str, "setWakeLock activity == null");
                return;
            }
            // i is 0 exactly when z8 is true, so the first branch runs only for status 2 or 5.
            int i = !z8 ? 1 : 0;
            if (i == 0) {
                Logger2.info(str, "setWakeLock wakeup");
                PowerManager powerManager = (PowerManager) activity.getApplicationContext().getSystemService("power");
                PowerManager.WakeLock newWakeLock = powerManager.newWakeLock(268435482, "northwind:power_wake_lock");
                // The lock is released right after the window flags change, so it is held only
                // while these calls run.
                newWakeLock.acquire();
                Window window = activity.getWindow();
                window.addFlags(128);
                window.addFlags(524288);
                window.clearFlags(4194304);
                newWakeLock.release();
                return;
            }
            Window window2 = activity.getWindow();
            window2.clearFlags(128);
            window2.clearFlags(524288);
            window2.clearFlags(4194304);
        }
    }

    @Override // androidx.fragment.app.Fragment
    public final void onStart() {
        Logger2.info(logTag, "onStart");
        super.onStart();
        this.batteryReceiver = new BatteryReceiver();
        if (getActivity() != null) {
            ContextUtilsKt.registerSecureReceiver(getActivity(), this.batteryReceiver, new IntentFilter("android.intent.action.BATTERY_CHANGED"));
        }
    }

    @Override // androidx.fragment.app.Fragment
    public final void onStop() {
        Logger2.info(logTag, "onStop");
        super.onStop();
        BatteryReceiver batteryReceiver = this.batteryReceiver;
        if (batteryReceiver != null) {
            try {
                getActivity().unregisterReceiver(batteryReceiver);
            } catch (IllegalArgumentException e) {
                if (Logger2.crashReportingEnabled) {
                    FirebaseCrashlytics.getInstance().recordException(e);
                }
                // When the log file is open, the stack trace is appended with a timestamp, then
                // the file is closed and rotated, a background task gets the writer and the
                // exception, and the byte counter restarts at zero.
                LogWriter logWriter = Logger2.logWriter;
                PrintWriter writer = logWriter.writer;
                if (writer != null) {
                    writer.println(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(new Date()) + " "
                            + Log.getStackTraceString(e));
                    logWriter.close();
                    logWriter.rotate();
                    (logWriter.rotateThread = new Thread(new BackgroundTask(logWriter, e, 0))).start();
                    logWriter.bytesWritten = 0L;
                }
                e.printStackTrace();
            } finally {
                // Cleared even when unregistering fails, so a later onStop does not try the same
                // receiver again.
                this.batteryReceiver = null;
            }
        }
    }
}
