/*
 * Shows a full-screen, three-line status display with charging and battery indicators, and feeds
 * digit key presses to Telo300KMainViewModel. onCreate sets the window flags and inflates the
 * layout. On the TELO300K model it then shrinks the views to fit a 128x64 screen. After that it
 * subscribes to four view model streams, each of which fills its own line or indicator. onKeyDown
 * passes only the keys 0–9 to the view model and hands all other keys to the superclass.
 */
package com.norvivex.flex.service.hardware.telo.telo300.ui

import android.os.Bundle
import android.util.TypedValue
import android.view.KeyEvent
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import com.norvivex.flex.hardware.databinding.ActivityTelo300kMainBinding
import com.norvivex.flex.ptt100.R
import lifecycle.observe
import device.DeviceModels
import app.fenbetec.PttState
import model.SubjectOwner
import org.koin.androidx.viewmodel.ext.android.viewModel
import extensions.hide
import logging.log
import extensions.show
import viewmodel.Telo300KMainViewModel

class Telo300KMainActivity: AppCompatActivity() {

    /**
     * Koin resolves this lazily, so the first access is in onCreate, when the observers are
     * registered.
     */
    private val viewModel by viewModel<Telo300KMainViewModel>()

    /**
     * Assigned in onCreate before any observer reads it, so the observers can use it without a
     * null check.
     */
    private lateinit var binding: ActivityTelo300kMainBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        log { "onCreate" }
        super.onCreate(savedInstanceState)

        window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)

        window.setType(WindowManager.LayoutParams.TYPE_SYSTEM_OVERLAY)

        binding = ActivityTelo300kMainBinding.inflate(layoutInflater)

        setContentView(binding.root)

        // Fit the layout to the small 128x64 display
        if (DeviceModels.isCurrent(SubjectOwner.TELO300K)) {
            // Layout param sizes are raw pixels, so the root is pinned to exactly 128x64. The
            // three line heights below add up to 20+24+18 = 62, which leaves 2 pixels of the 64.
            val widthHeightBinaryLayout = binding.binaryScreenRootLayout.layoutParams
            widthHeightBinaryLayout.width = 128
            widthHeightBinaryLayout.height = 64
            binding.binaryScreenRootLayout.layoutParams = widthHeightBinaryLayout

            val widthHeightFirstLineLayout = binding.firstLineLayout.layoutParams
            widthHeightFirstLineLayout.width = WindowManager.LayoutParams.MATCH_PARENT
            widthHeightFirstLineLayout.height = 20
            binding.firstLineLayout.layoutParams = widthHeightFirstLineLayout

            val widthHeightSecondLineLayout = binding.secondLineLayout.layoutParams
            widthHeightSecondLineLayout.width = WindowManager.LayoutParams.MATCH_PARENT
            widthHeightSecondLineLayout.height = 24
            binding.secondLineLayout.layoutParams = widthHeightSecondLineLayout

            val widthHeightThirdLineLayout = binding.thirdLineLayout.layoutParams
            widthHeightThirdLineLayout.width = WindowManager.LayoutParams.MATCH_PARENT
            widthHeightThirdLineLayout.height = 18
            binding.thirdLineLayout.layoutParams = widthHeightThirdLineLayout

            val widthHeightChargingIcon = binding.chargingIcon.layoutParams
            widthHeightChargingIcon.width = 18
            widthHeightChargingIcon.height = 18
            binding.chargingIcon.layoutParams = widthHeightChargingIcon

            val widthHeightBatteryLevelIcon = binding.batteryLevelIcon.layoutParams
            widthHeightBatteryLevelIcon.width = 20
            widthHeightBatteryLevelIcon.height = 18
            binding.batteryLevelIcon.layoutParams = widthHeightBatteryLevelIcon

            // Text sizes are given in sp, so the system font scale still changes them.
            binding.firstLineText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
            binding.secondLineText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
            binding.thirdLineText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)

            binding.batteryLevelText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
            // On this model the percentage text takes the place of the battery icon. On other
            // models the icon stays as inflated.
            binding.batteryLevelText.show()
            binding.batteryLevelIcon.hide()
        }

        // A TextView's marquee only scrolls while the view is selected.
        binding.firstLineText.isSelected = true

        // A null value leaves the line unchanged, and an empty list clears it. For ["A","B"] the
        // line becomes the telo_emergency string followed by "A, B", because that string is passed
        // as the joinToString prefix.
        observe(viewModel.emergencyList) {
            if (it != null) {
                binding.firstLineText.text = when {
                    it.isEmpty() -> ""
                    else -> it.joinToString(", ", getString(R.string.telo_emergency))
                }
            }
        }

        // A null value keeps the previous message. Selection is set again after each new text so
        // the scrolling goes on.
        observe(viewModel.messageText) {
            if (it != null) {
                binding.secondLineText.text = it
                binding.secondLineText.isSelected = true
            }
        }

        // The value is a pair of group name and PttState. PTT_OFF blanks the third line, and every
        // other state shows the sender group name.
        observe(viewModel.pttStateWithText) {
            if (it != null) {
                val (senderGroupName, pttState) = it

                when (pttState) {
                    PttState.PTT_OFF -> binding.thirdLineText.text = ""
                    else -> binding.thirdLineText.text = senderGroupName
                }
            }
        }

        // The value is a pair of charging flag and level. Both indicators are updated even when
        // one of them is hidden.
        observe(viewModel.batteryState) {

            if (it != null) {
                val (charging, level) = it

                if (charging) {
                    binding.chargingIcon.show()
                } else {
                    binding.chargingIcon.hide()
                }

                // The thresholds are checked from the top, and the first match wins. A level of 85
                // gives the 80 drawable, 9 gives 0, anything above 100 gives 100, and negative
                // levels give 0.
                val batteryLevel = when {
                    level >= 95 -> R.drawable.telo_battery_100
                    level >= 80 -> R.drawable.telo_battery_80
                    level >= 60 -> R.drawable.telo_battery_60
                    level >= 40 -> R.drawable.telo_battery_40
                    level >= 20 -> R.drawable.telo_battery_20
                    level >= 10 -> R.drawable.telo_battery_10
                    else -> R.drawable.telo_battery_0
                }

                binding.batteryLevelIcon.setImageResource(batteryLevel)
                // The raw level is shown with no clamping, so 120 is shown as "120%".
                binding.batteryLevelText.text = "$level%"
            }
        }
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        log { "onKeyDown $keyCode, $event" }

        // This branches on event?.keyCode, not on the keyCode parameter. A null event yields null,
        // which is not in the range, so it goes to super.
        return when (event?.keyCode) {
            in KeyEvent.KEYCODE_0 .. KeyEvent.KEYCODE_9 -> {
                // The outer range check already limits the codes to 0–9, so the else branch only
                // makes the when exhaustive.
                val digit = when(event?.keyCode) {
                    KeyEvent.KEYCODE_0 -> '0'
                    KeyEvent.KEYCODE_1 -> '1'
                    KeyEvent.KEYCODE_2 -> '2'
                    KeyEvent.KEYCODE_3 -> '3'
                    KeyEvent.KEYCODE_4 -> '4'
                    KeyEvent.KEYCODE_5 -> '5'
                    KeyEvent.KEYCODE_6 -> '6'
                    KeyEvent.KEYCODE_7 -> '7'
                    KeyEvent.KEYCODE_8 -> '8'
                    KeyEvent.KEYCODE_9 -> '9'
                    else -> '0'
                }

                // Returning true consumes the key, so digit presses never reach the default
                // handling in super.
                viewModel.digitInput.input(digit)
                true
            }
            else -> super.onKeyDown(keyCode, event)
        }
    }
}
