/*
 * Receives hardware-key broadcasts from a range of device models. It forwards push-to-talk, SOS
 * press and release, and channel up and down to the PTT controller. On construction it also
 * subscribes to the controller's PTT-state and channel streams. Those subscriptions are kept in a
 * companion container that every instance shares. Each intent is logged before dispatch, and
 * unknown actions are ignored.
 */
package app.jalderen

import android.content.Context
import android.content.Intent
import app.connect.ErrorHandler
import app.device.receiver.AbstractReceiver
import app.connection3.ConnectionInfo
import app.fenbetec.PttFeatures
import app.fenbetec.PttState
import download.EventBus
import app.rx.disposables.CompositeDisposable
import util.Disposables

class JalderenKeyReceiver(private val controller: PttFeatures) : AbstractReceiver() {

    init {
        // The subscriptions are shared by all instances; those of an earlier one are dropped first.
        subscriptions.clear()
        // Errors on the two streams go to different handlers, LOG_ERROR_NP for PTT states and
        // LOG_ERROR for channels.
        subscriptions.add(controller.observePttStates()
                .subscribe(::onKeyBleSwitched, ErrorHandler.LOG_ERROR_NP))

        subscriptions.add(controller.observeChannels()
                .subscribe(::onKeyChannelsSwitched, ErrorHandler.LOG_ERROR))
    }

    private fun onKeyChannelsSwitched(channel: ConnectionInfo) {
    }

    private fun onKeyBleSwitched(state: Pair<String, PttState>) {
    }

    override fun onReceive(context: Context, intent: Intent?) {
        EventBus.log { "onReceive ${Disposables.intentToString(intent)}" }
        // The actions named pttUp.down and pttDown.down step to the next and previous channel.
        // Only PTT.down and PTT.up drive push-to-talk.
        intent?.action?.let { action ->
            when (action) {
                "android.intent.action.PTT.down" -> controller.pttDown()
                "android.intent.action.PTT.up" -> controller.pttUp()
                "android.intent.action.BSOS.down" -> controller.setSosActive(true)
                "android.intent.action.BSOS.up" -> controller.sosUp()
                "android.intent.action.pttUp.down" -> controller.nextChannel()
                "android.intent.action.pttDown.down" -> controller.previousChannel()
            }
        }
    }

    override fun actions() = actions

    companion object {
        /**
         * Shared by all instances and read by the Jalderen log messages.
         */
        var connected = false
        
        /**
         * Belongs to the class rather than an instance. Within this class, only a new instance's
         * initializer clears it, so subscriptions outlive the receiver that made them until
         * another one is constructed.
         */
        val subscriptions = CompositeDisposable()

        val actions = arrayOf(
                "android.intent.action.PTT.down",
                "android.intent.action.PTT.up",
                "android.intent.action.BSOS.down",
                "android.intent.action.BSOS.up",
                "android.intent.action.pttUp.down",
                "android.intent.action.pttDown.down"
        )

        /**
         * Each spelling variant is listed on its own, for example both S900_Plus and S900Plus.
         */
        val deviceModels = arrayOf(
                "S900", "S900_Plus", "S900Plus",
                "S900A", "S900A_Plus",
                "S900B", "S900B_Plus",
                "S950Plus",
                "H600", "H600A", "H600B",
                "H800",
                "A1", "A1Pro", "A1Pro-A", "A1Pro-C", "i800",
                "A3", "A3Pro", "A3Pro-A", "A3Pro-C",
                "M1", "M1Pro")
    }
}
