/*
 * Shows a yes/later prompt that asks whether to start a sensor check. The hint text is built from
 * a period taken from the fragment arguments or from saved state. The yes button passes that
 * period to the sensor check feature, and the later button clears that feature's state. The period
 * is stored across recreation under its own key.
 */
package com.norvivex.flex.features.sensor_check.view

import android.os.Bundle
import android.view.View
import com.norvivex.flex.app.YesNoEditDialogFragment
import com.norvivex.flex.ptt100.R
import app.connect.AppComponentHolder
import dialog.DialogController
import app.features3.FeatureManager
import app.solvenia.ValviRoFeature
import download.EventBus

class SensorCheckDialog : YesNoEditDialogFragment() {

    /**
     * Stays 0 until arguments or saved state supply a value; 0 or less selects the 24-hour hint.
     */
    private var periodMin = UNSET_PERIOD

    /**
     * Looked up lazily, so the sensor check feature is fetched only on the first button click.
     */
    /**
     * The controller that shows and removes the app's dialogs; the cancel buttons remove this
     * dialog through it. Looked up on first use, null while none is registered.
     */
    @JvmField val dialogController: Lazy<DialogController?> = EventBus.createLazy { AppComponentHolder.getComponent(DialogController::class.java) }

    /**
     * Both button listeners share this one instance, which is resolved through the feature manager
     * on first access.
     */
    @JvmField internal val sensorCheckService: Lazy<ValviRoFeature> = EventBus.createLazy { AppComponentHolder.getComponent(FeatureManager::class.java).getFeature(ValviRoFeature::class.java) }

    override fun onResume() {
        super.onResume()
        // Runs after view creation and state restore, so a period in the arguments overrides a
        // restored one; without arguments the current value is kept.
        periodMin = arguments?.getInt("sensor_check_period", periodMin) ?: periodMin
        EventBus.log { "startSensorCheckDialog: onResume: periodMin: $periodMin, args: $arguments" }
        if (periodMin <= 0 || periodMin == 1440) {
            setHintResId(R.string.dialog_sensor_check_text_24)
        } else {
            // Example: 5400 gives hours 5400/3600=1 and minutes 5400/60=90, 90%60=30; the text
            // then shows hours mod 24.
            val hours = periodMin / 3600
            val minutes = periodMin / 60 % 60
            setHintText(getString(R.string.dialog_sensor_check_text, hours % 24, minutes))
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putInt("periodMin", periodMin)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The listeners read periodMin at click time, so any later change made in onResume is the
        // value sent.
        val onYesClickListener = View.OnClickListener { sensorCheckService.value.startSensorCheck(periodMin) }
        val onNoClickListener = View.OnClickListener { sensorCheckService.value.clearState() }

        setTextResId(R.string.dialog_sensor_check_title)
        setYesButton(R.string.dialog_sensor_check_ok, onYesClickListener)
        setNoButton(R.string.dialog_sensor_check_later, onNoClickListener)
        setInputEnabled(false)
        periodMin = (savedInstanceState ?: arguments)?.getInt("sensor_check_period", periodMin) ?: periodMin

    }

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)

        if (savedInstanceState != null)
            // A missing key reads as 0, which is the unset value.
            periodMin = savedInstanceState.getInt("periodMin")
    }

    companion object {
        const val UNSET_PERIOD = 0
    }
}
