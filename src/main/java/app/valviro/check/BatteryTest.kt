/*
 * Checks battery charge against a critical percentage, using the sticky ACTION_BATTERY_CHANGED
 * intent captured once in the constructor. The constructor must run first because it stores the
 * snapshot that execute later reads. So execute reports the level as it was at construction, not a
 * fresh reading. execute emits a single TestResult for the BATTERY_LEVEL step and completes.
 */
package app.valviro.check

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.BatteryManager
import com.norvivex.flex.valviro.mvp.tests.beans.SensorCheckStep
import com.norvivex.flex.valviro.mvp.tests.beans.SensorCheckStep.BATTERY_LEVEL
import com.norvivex.flex.valviro.mvp.tests.beans.TestResult
import com.norvivex.flex.ptt100.R
import io.reactivex.Observable
import logging.Logger2

class BatteryTest : SensorTest {

    private val context: Context
    private val criticalLevel: Int
    private var batteryIntent: Intent?

    constructor(context: Context, criticalLevel: Int?) {
        this.context = context
        // A null threshold becomes 0, so any positive percentage passes.
        this.criticalLevel = if (criticalLevel != null) criticalLevel else 0
        Logger2.log("BatteryTest", "init")
        var emptyReceiver: BroadcastReceiver = BatteryReceiver()
        // Registering for a sticky broadcast returns its last intent at once. The no-op receiver
        // is unregistered right after, so only that intent is kept.
        batteryIntent = context.registerReceiver(emptyReceiver,
                IntentFilter(Intent.ACTION_BATTERY_CHANGED), "android.permission.BATTERY_STATS", null)
        context.unregisterReceiver(emptyReceiver)
    }

    override fun execute(): Observable<TestResult> {
        Logger2.log("BatteryTest", "test")
        if (batteryIntent != null) {
            val level = batteryIntent!!.getIntExtra(BatteryManager.EXTRA_LEVEL, -1)
            val scale = batteryIntent!!.getIntExtra(BatteryManager.EXTRA_SCALE, -1)
            // Converts raw level and scale to a percentage, e.g. level 45 with scale 50 gives 90.
            val batteryLevel = (level.toFloat() * 100 / scale).toInt()
            Logger2.log("BatteryTest", "test intent level=$level scale=$scale")
            Logger2.log("BatteryTest", "test batteryLevel current=" + batteryLevel + " critical=" + criticalLevel)
            // Only a strictly greater level passes: with critical 20, a level of 20 gets code 800
            // and the charge message.
            if (batteryLevel > criticalLevel) return Observable.just(TestResult(BATTERY_LEVEL, -1));
            else return Observable.just(TestResult(BATTERY_LEVEL, 800, context.getString(R.string.test_battarey_charge)))
        } else {
            return Observable.just(TestResult(BATTERY_LEVEL, 800));
        }
    }

    override fun stop() {
        Logger2.log("BatteryTest", "stop")
    }

    override fun getCancelAction(): Runnable? {
        return null
    }

    override fun getStep(): SensorCheckStep {
        return BATTERY_LEVEL
    }

    class BatteryReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
        }

    }
}
