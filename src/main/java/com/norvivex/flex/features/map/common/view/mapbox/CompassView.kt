/*
 * Displays a compass made of a dial and two arrows, and checks on construction whether the device
 * has both an accelerometer and a magnetic sensor. If either sensor is missing, or looking one up
 * fails, the view posts a `SensorErrorMessage` and stays in a no-compass state. `registerSensors`
 * attaches one shared `CompassSensorListener` to both sensors. `animateVisibility` slides the view
 * in or out over one second, using the `animating` flag so that only one slide runs at a time.
 * `updatePivots` centres each arrow's rotation point and needs the arrows to be laid out first.
 */
package com.norvivex.flex.features.map.common.view.mapbox

import android.animation.ValueAnimator
import android.content.Context
import android.content.pm.PackageManager
import android.hardware.Sensor
import android.hardware.SensorManager
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.ImageView
import app.map7.CompassAnimationListener
import app.map7.CompassSensorListener
import app.map7.SensorErrorMessage
import com.norvivex.flex.ptt100.R
import download.EventBus

class CompassView(
    context: Context,
    attrs: AttributeSet?
) : FrameLayout(context, attrs, 0) {

    companion object {
        const val DEFAULT_STATE = 0
    }

    lateinit var compassArrowMap: ImageView
    lateinit var compassArrowUser: ImageView

    val sensorListener = CompassSensorListener(this)

    /**
     * This is true only when both hardware features are reported and both default sensors were
     * found.
     */
    var hasCompassSensors = false

    /**
     * This is set only when both features are reported, so call `registerSensors` only when
     * `hasCompassSensors` is true.
     */
    lateinit var sensorManager: SensorManager

    var magnetometer: Sensor? = null
    var accelerometer: Sensor? = null

    /**
     * While this is true, further `animateVisibility` calls return at once. It is cleared on both
     * end and cancel.
     */
    var animating = false

    var geomagneticValues: FloatArray? = null
    var gravityValues: FloatArray? = null

    init {
        LayoutInflater.from(context).inflate(R.layout.compass_view, this)

        compassArrowMap = findViewById<ImageView>(R.id.compassArrowMap)!!
        compassArrowUser = findViewById<ImageView>(R.id.compassArrowUser)!!
        // The result is discarded; `!!` only checks that the layout contains the dial and throws
        // if it does not.
        findViewById<ImageView>(R.id.compassDial)!!

        val packageManager = context.packageManager
        val hasAccelerometer = packageManager.hasSystemFeature(PackageManager.FEATURE_SENSOR_ACCELEROMETER)
        val hasCompass = packageManager.hasSystemFeature(PackageManager.FEATURE_SENSOR_COMPASS)

        hasCompassSensors = hasAccelerometer && hasCompass

        if (hasCompassSensors)
            try {
                sensorManager = context.getSystemService(Context.SENSOR_SERVICE) as SensorManager
                magnetometer = sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD) ?: throw IllegalStateException("magnetometer == null")
                accelerometer = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER) ?: throw IllegalStateException("magnetometer == null")
            }
            catch (e: Exception) {
                EventBus.post(SensorErrorMessage(e))
                magnetometer = null
                accelerometer = null
                hasCompassSensors = false
            }
    }

    fun animateVisibility(visible: Boolean) {
        if (animating)
            return

        animating = true
        // Before measuring, this is 0, so both ends become 0. For a height of 200, showing
        // animates from 240 to 0, and hiding from 0 to 240.
        val height = measuredHeight.toFloat()
        // Slides between the resting position and 1.2 view heights below it
        val start = if (visible) 1.2f * height else 0f
        val end = if (visible) 0f * height else 1.2f * height
        val animator = ValueAnimator.ofFloat(start, end)
        animator.duration = 1000

        animator.addListener(object : android.animation.Animator.AnimatorListener {
            // A cancel does the same as an end, so `animating` is always cleared. Otherwise later
            // calls would be ignored.
            override fun onAnimationCancel(animation: android.animation.Animator) {
                if (visible)
                    EventBus.show(this@CompassView)
                else
                    EventBus.hide(this@CompassView)

                animating = false
            }

            override fun onAnimationEnd(animation: android.animation.Animator) {
                if (visible)
                    EventBus.show(this@CompassView)
                else
                    EventBus.hide(this@CompassView)

                animating = false
            }

            // The view is shown even when hiding, so it stays visible while it slides out.
            override fun onAnimationStart(animation: android.animation.Animator) {
                translationY = if (visible) 1.2f else 0f
                EventBus.show(this@CompassView)
            }

            override fun onAnimationRepeat(animation: android.animation.Animator) {
            }
        })

        // Each frame's value goes to a `CompassAnimationListener` built with this view.
        animator.addUpdateListener(CompassAnimationListener(this))
        animator.start()
    }

    fun registerSensors() {
        // Both sensors feed the same listener at the UI rate.
        sensorManager.registerListener(sensorListener, magnetometer, SensorManager.SENSOR_DELAY_UI)
        sensorManager.registerListener(sensorListener, accelerometer, SensorManager.SENSOR_DELAY_UI)
    }

    /**
     * For an arrow 48 pixels wide, the pivot becomes 24, so the arrow rotates about its centre.
     * Before layout the width is 0 and the pivot stays at 0.
     */
    fun updatePivots() {
        compassArrowUser.pivotX = compassArrowUser.width / 2.0f
        compassArrowUser.pivotY = compassArrowUser.height / 2.0f

        compassArrowMap.pivotX = compassArrowMap.width / 2.0f
        compassArrowMap.pivotY = compassArrowMap.height / 2.0f
    }

    fun setNightMode(nightMode: Boolean) {
        // The compass looks the same in night mode
    }
}
