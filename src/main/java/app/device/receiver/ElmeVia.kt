/*
 * Wraps another receiver as an Android broadcast receiver. register builds an intent filter from
 * the wrapped source's actions, registers through either the secure helper or the plain call (as
 * chosen at construction), and marks itself registered. unregister acts only when that mark is
 * set. Each incoming intent is forwarded to the wrapped source unless it is a key broadcast that
 * the event flags say to drop.
 */
package app.device.receiver

import com.google.firebase.crashlytics.FirebaseCrashlytics
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.util.Log
import app.fenbetec.PttKeyReceiver
import app.ui.registerSecureReceiver
import download.EventBus
import drarenix.TeloKeyReceiver
import logging.Logger2
import app.crash.BackgroundTask
import app.hardware.KnobReceiverT522
import device.DeviceModels
import app.ptt6.ElmeVia as TeloHardware
import app.hardware.PttKeyReceiver as SosKeyReceiver
import app.util.describe
import java.text.SimpleDateFormat
import java.util.Date

open class ElmeVia(
  internal val actionSource: AbstractReceiver,
  private val secure: Boolean
) : BroadcastReceiver(), ReceiverLifecycle, BroadcastReceiverHandler {
  /**
   * Cleared after unregister even when unregisterReceiver throws, so a second unregister does
   * nothing.
   */
  var registered = false

  override fun register(context: Context) {
    EventBus.log { "registerIgnoringModel device=${Build.MANUFACTURER} model=${Build.MODEL}" }
    EventBus.info { "registerIgnoringModel isStatic=${PttKeyReceiver.staticEvent} isDynamic=${PttKeyReceiver.dynamicEvent}" }

    val intentFilter = IntentFilter()
    for (action in actionSource.actions()) {
      intentFilter.addAction(action)
    }

    if (secure) {
      context.registerSecureReceiver(this, intentFilter)
    } else {
      context.registerReceiver(this, intentFilter)
    }

    registered = true
  }

  override fun unregister(context: Context) {
    EventBus.log { "unregister" }
    if (registered) {
      try {
        context.unregisterReceiver(this)
      } catch (e: Exception) {
        if (Logger2.crashReportingEnabled) {
          FirebaseCrashlytics.getInstance().recordException(e)
        }
        // When a file writer is open, the stack trace is appended with a timestamp. The log is
        // then closed, rotated and handed to a background task on a new thread, and its byte count
        // is reset.
        val fileLog = Logger2.logWriter
        val writer = fileLog.writer
        if (writer != null) {
          writer.println(
            SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(Date()) + " " + Log.getStackTraceString(e)
          )
          fileLog.close()
          fileLog.rotate()
          val logThread = Thread(BackgroundTask(fileLog, e, 0))
          fileLog.rotateThread = logThread
          logThread.start()
          fileLog.bytesWritten = 0L
        }
        e.printStackTrace()
      }
      registered = false
    }
  }

  override fun onReceive(context: Context, intent: Intent?) {
    EventBus.log {
      "${actionSource::class.java.simpleName} onReceive secure=$secure" +
          " isStatic=${PttKeyReceiver.staticEvent} isDynamic=${PttKeyReceiver.dynamicEvent}" +
          " action=${intent?.action} intent=${intent.describe()} hash=${hashCode()}"
    }

    // A null intent is only logged and is never forwarded.
    if (intent == null) return

    val action = intent.action
    if (action != null) {
      // Only the first six entries of the key action list count as key broadcasts.
      val isKeyBroadcast = PttKeyReceiver.KEY_ACTIONS.take(6).any { it == action }

      // Secure path: the broadcast is a drop candidate when the source is a PttKeyReceiver and the
      // opposite flag is set, meaning dynamic for a static source and static for a dynamic one.
      val isEnabledStatic = secure && actionSource is PttKeyReceiver && (
          (actionSource.isStatic && PttKeyReceiver.dynamicEvent) ||
              (!actionSource.isStatic && PttKeyReceiver.staticEvent)
          )

      // Plain path: either flag being set is enough.
      val isDisabledStatic = !secure &&
          (PttKeyReceiver.staticEvent || PttKeyReceiver.dynamicEvent)

      if (isKeyBroadcast && (isEnabledStatic || isDisabledStatic)) {
        // On the listed model groups, PTT down and up are exempt from the drop and go straight to
        // the wrapped source.
        val skipPttIntents = (DeviceModels.containsCurrent(TeloKeyReceiver.deviceModels) ||
            DeviceModels.containsCurrent(TeloHardware.supportedDevices) ||
            DeviceModels.containsCurrent(KnobReceiverT522.T522_MODELS) ||
            DeviceModels.containsCurrent(SosKeyReceiver.SOS_MODELS)) &&
            listOf("android.intent.action.PTT.down", "android.intent.action.PTT.up")
                .any { it == action }
        val notPttIntent = !skipPttIntents

        if (notPttIntent) {
          val staticSourceOnTeloModel =
            actionSource is PttKeyReceiver && actionSource.isStatic &&
                DeviceModels.containsCurrent(TeloKeyReceiver.deviceModels)
          val bothEventsForStaticSource =
            PttKeyReceiver.staticEvent && PttKeyReceiver.dynamicEvent &&
                staticSourceOnTeloModel

          // Example: a secure static source on a model outside these lists, with dynamicEvent set,
          // drops all six key actions. A static source on a model in the TeloKeyReceiver list
          // keeps the broadcast only when both flags are set.
          if (!bothEventsForStaticSource) {
            EventBus.log { "onReceive skip $action: handled at NorvivexApiBroadcastReceiver" }
            return
          }
        }
      }
    }

    actionSource.onReceive(context, intent)
  }

  override fun actions(): Array<String> = actionSource.actions()
}
