package device

import app.base.BaseController
import io.reactivex.Observable

/**
 * The device's power state as a service-container component: observeStatus emits whether the
 * device is charging, first the last known state, then each change.
 */
interface DeviceStatus : BaseController {
    fun observeStatus(): Observable<Boolean>
}
