/*
 * Routes RxJava emissions and menu clicks to small actions for beacon scanning, emergencies,
 * number settings, snackbars, progress, alert vibration, gateway connection, feature storage, file
 * upload errors and user menus. The constructor's target and argument are cast to whatever types
 * the selected branch expects. Used as a Function3, it instead merges three lists into one
 * filtered, optionally sorted list. The caller must pair each kind with matching target and
 * argument types, because a mismatch throws ClassCastException only when the callback fires. The
 * same kind number means different actions in accept and onClick.
 */
package actions2

import android.bluetooth.le.BluetoothLeScanner
import android.content.Context
import android.os.Vibrator
import audio.AlertPlayer
import app.beacon.scan.BluetoothBeaconScanner
import app.bridevel.BrideVelPlugin
import com.google.android.material.snackbar.Snackbar
import com.norvivex.connectiongateway.GatewayService
import com.norvivex.connectiongateway.retrofit.common.dto.RestParameters
import com.norvivex.connectiongateway.retrofit.emergency.dto.EmergencyEventType
import com.norvivex.connectiongateway.retrofit.gateway.dto.LwpUserProperties
import app.feature.FeatureHost
import app.connection4.EmcConnectionManager
import app.connection4.InitEmcTryConnectMessage
import app.connection4.ResultHandler
import emergency.EmergencyManager
import emergency.EmergencySentLog
import qn.ContactSearcher as ErrorHandler
import app.feature3.ActionClickListener
import app.filetransfer.FileTransferService
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function3
import items.ItemsPresenter
import items.ItemsView
import items.RefreshItemsCommand
import java.io.File
import kotlin.jvm.internal.Ref
import logging.Logger2
import logging.logD
import presenters.NumberSettingPresenter
import progress.ProgressPresenter
import progressview.ProgressView
import feature.FeatureContainerRegistry
import feature.FeatureContainer
import app.feature3.ItemSource
import app.menu.StackTraceCarrier
import screens.NoticeScreen
import selection.SelectionManager
import renmenix.RenmeNixManager
import app.config.UserProfile2
import views.SettingView

// One callback class for several handlers; kind selects the handler that runs.
class DispatchingCallback(val target: Any?, val argument: Any?, val kind: Int) :
    Consumer<Any>, ActionClickListener, Function3<Any, Any, Any, Any> {

    /**
     * Joins the three lists in the order p1, p2, p3 and keeps the elements the target predicate
     * accepts. It sorts them with argument when that is non-null, and because sortedWith is
     * stable, equal elements keep that order. Example: lists [a], [b], [c] with a predicate
     * rejecting b and no comparator give [a, c].
     */
    @Suppress("UNCHECKED_CAST")
    override fun apply(p1: Any, p2: Any, p3: Any): Any {
        val filter = target as (Any?) -> Boolean
        val comparator = argument as Comparator<Any?>?
        val fromFeatures = p1 as List<*>
        val individual = p2 as List<*>
        val statusMessage = p3 as List<*>
        val all = ArrayList<Any?>()
        all.addAll(fromFeatures)
        all.addAll(individual)
        all.addAll(statusMessage)
        val filtered = all.filter { filter(it) }
        return if (comparator != null) filtered.sortedWith(comparator) else filtered
    }

    /**
     * Kinds with no branch here, including 0 and 7, fall through to the else branch. Such
     * callbacks must therefore carry a StackTraceCarrier.ChainFactory target and emit a Throwable.
     */
    override fun accept(p1: Any) {
        when (kind) {
            1 -> {
                // stopScan matches the callback by instance, so argument must be the same object
                // that was passed when the scan started.
                val scanner = target as BluetoothLeScanner
                val callback = argument as BluetoothBeaconScanner.ScanResultCallback
                scanner.stopScan(callback)
            }
            2 -> {
                val manager = target as EmergencyManager
                val type = argument as EmergencyEventType
                logD(EmergencySentLog(type))
                manager.setPending(false)
            }
            3 -> {
                val manager = target as EmergencyManager
                val properties = argument as LwpUserProperties?
                val enabled = p1 as Boolean
                // Both the relay's current value and its second element must be non-null,
                // otherwise this branch throws NullPointerException.
                val type = manager.emergencyTypeChangeRelay.value!!.second!!
                manager.sendEmergencyGivenConnectionState(enabled, type, properties, true)
            }
            4 -> {
                val presenter = target as NumberSettingPresenter
                val view = argument as SettingView
                val text = p1 as String
                try {
                    val previous = presenter.value
                    // Text that is not a whole number in Int range throws NumberFormatException,
                    // which is caught below, so the presenter keeps its old value. Example: with
                    // previous 40, text "42" stores 42, marks the setting changed and refreshes
                    // the view, while text "40" stores 40 and skips the refresh.
                    val parsed = Integer.valueOf(text)
                    presenter.value = parsed
                    if (previous != parsed) {
                        presenter.changed = true
                        presenter.refresh(view, true)
                    }
                } catch (e: NumberFormatException) {
                    e.printStackTrace()
                }
            }
            5 -> {
                val snackbar = target as Snackbar?
                val screen = argument as NoticeScreen
                // A null snackbar is not shown, but it is still stored on the screen and replaces
                // any earlier reference.
                snackbar?.show()
                screen.snackbar = snackbar
            }
            6 -> {
                val view = target as ProgressView
                val presenter = argument as ProgressPresenter
                val pair = p1 as Pair<*, *>
                // The pair's values may be any Number type and are truncated to Int, so (3L, 10L)
                // becomes 3 and 10.
                view.showProgress(
                    presenter.state.get(),
                    (pair.first as Number).toInt(),
                    (pair.second as Number).toInt()
                )
            }
            8 -> {
                val starter = target as FeatureHost
                val context = argument as Context
                starter.applyAction(context, true)
            }
            9 -> {
                val presenter = target as ItemsPresenter
                val view = argument as ItemsView
                presenter.viewCommands.execute(RefreshItemsCommand(view))
            }
            10 -> {
                val timeoutMs = target as Ref.LongRef
                val player = argument as AlertPlayer
                val remaining = timeoutMs.element
                // Each call takes 500 ms off the countdown. Example: starting at 1000, the first
                // call leaves 500 and vibrates for 250 ms, and the second leaves 0 and does not
                // vibrate.
                if (remaining > 0L) {
                    timeoutMs.element = remaining - 500L
                }
                // Keeps vibrating until the timeout has run down to zero.
                if (timeoutMs.element != 0L) {
                    (player.context.getSystemService("vibrator") as Vibrator).vibrate(250L)
                }
            }
            11 -> {
                val rest = target as RestParameters
                val manager = argument as EmcConnectionManager
                val service = p1 as GatewayService
                logD(InitEmcTryConnectMessage)
                val trafficRecorder = manager.serviceManagers.networkStatus
                // Success goes to ResultHandler and failure to ErrorHandler, both built around the
                // same manager, so the manager gets the outcome either way.
                service.initEmcManager(rest, trafficRecorder)
                    .subscribe(ResultHandler(manager, 1), ErrorHandler(manager, 18))
            }
            12 -> {
                val registry = target as FeatureContainerRegistry
                val featureClass = argument as Class<out ItemSource>
                val state = p1 as FeatureContainer
                registry.storage.put(featureClass, state)
            }
            13 -> {
                val file = target as File
                val listener = argument as FileTransferService.UploadCallback
                val error = p1 as Throwable
                // The file is removed, if present, before the listener is told about the error,
                // and the error is logged last.
                if (file.exists()) {
                    file.delete()
                }
                listener.onError()
                Logger2.logException(error)
            }
            else -> {
                val transformer = target as StackTraceCarrier.ChainFactory<*>
                val error = p1 as Throwable
                // The message joins the carrier's second value, the identity hash of argument and
                // the error. Example: second "upload" and hash 1234 give "upload1234 onError:"
                // followed by the error's text.
                Logger2.d(
                    transformer.first,
                    transformer.second + System.identityHashCode(argument) + " onError:" + error
                )
            }
        }
    }

    /**
     * Kind numbers here are independent of those in accept, and any kind other than 0, 1 or 2
     * deselects the user.
     */
    override fun onClick(context: Context?) {
        when (kind) {
            0 -> {
                val feature = target as E2eFeature
                val user = argument as UserProfile2
                logD(EncryptionKeyLog(user))
                // With a null notifier nothing is sent, but the log entry is still written.
                // SharedKeyMap requires the feature's keyStore to be set.
                feature.notifier?.sendConfigNotification(user, "SHARE_KEY_NOTIFICATION", SharedKeyMap(feature))
            }
            1 -> {
                val plugin = target as BrideVelPlugin
                val user = argument as UserProfile2
                plugin.callManager.showContact(user)
            }
            2 -> {
                // The remote picture feature's back-camera action; the front camera goes through
                // app.callbacks.SwitchCallback.
                val manager = target as RenmeNixManager
                val user = argument as UserProfile2
                manager.load(user.userId, false)
            }
            else -> {
                val manager = target as SelectionManager
                manager.setSelected((argument as UserProfile2).userId, false)
            }
        }
    }
}
