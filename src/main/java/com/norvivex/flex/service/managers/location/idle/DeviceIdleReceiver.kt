package com.norvivex.flex.service.managers.location.idle

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.PowerManager
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

/**
 * Tells whether the device entered or left its idle (doze) mode, as each
 * ACTION_DEVICE_IDLE_MODE_CHANGED broadcast reports it.
 */
class DeviceIdleReceiver : BroadcastReceiver() {

    /** The filter this receiver is registered with. */
    val intentFilter: IntentFilter = IntentFilter(PowerManager.ACTION_DEVICE_IDLE_MODE_CHANGED)

    private val idleSubject: PublishSubject<Boolean> = PublishSubject.create()

    /** true when the device went idle, false when it woke up. */
    val idleStates: Observable<Boolean>
        get() = idleSubject

    override fun onReceive(context: Context, intent: Intent?) {
        if (intent?.action != PowerManager.ACTION_DEVICE_IDLE_MODE_CHANGED) return
        val powerManager = context.getSystemService(Context.POWER_SERVICE) as PowerManager
        idleSubject.onNext(powerManager.isDeviceIdleMode)
    }
}
