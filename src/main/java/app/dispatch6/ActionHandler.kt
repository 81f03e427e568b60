package app.dispatch6

import app.connection3.PermissionChecker
import app.crash3.AlertListener
import app.gateway2.AppComponent
import com.norvivex.connectiongateway.GatewayService
import com.norvivex.flex.ptt100.R
import io.reactivex.functions.Consumer

/**
 * Kind 20: an LWP status code shown on the main screen's status indicator. The codes with a
 * message (2, 4, 7, 8, 9, as on the LWP notification) raise an alert, red for a lost network and
 * yellow otherwise; every other code clears the indicator.
 * Kind 17: each gateway component a PermissionChecker's connector delivers starts its LWP monitor.
 */
class ActionHandler(val target: Any, val kind: Int) : Consumer<Any> {
    override fun accept(value: Any) {
        when (kind) {
            17 -> {
                // Each gateway component the connector delivers starts the LWP monitor on it.
                val checker = target as PermissionChecker
                val component = value as AppComponent
                // The bound GatewayService hands out its binder before its REST gateway is
                // connected (the binder's members throw until then): the monitor starts once it is.
                val service = (component as? GatewayService.GatewayBinder)?.service
                if (service == null) checker.gatewayMonitor.start(checker.context, component)
                else service.pendingCalls.filter { it.value != null }.take(1)
                    // ...and once the feature refresh has set the features up (its initLatch, which the
                    // protocol's ServerSync awaits too): the monitor reads the emergency feature, whose
                    // container is listed before its initialize has made its emergency sender.
                    .observeOn(io.reactivex.schedulers.Schedulers.io())
                    .doOnNext { app.connect.AppComponentHolder.getComponent(app.features3.FeatureManager::class.java).initLatch?.await() }
                    .subscribe({ checker.gatewayMonitor.start(checker.context, component) }, app.errors.ErrorConsumers.LOG)
            }
            else -> {
                val indicator = target as AlertListener
                when (value as Int) {
                    2 -> indicator.onAlert(R.string.lwp_settings_limit_exceeded, AlertListener.AlertLevel.YELLOW)
                    4 -> indicator.onAlert(R.string.lwp_settings_disabled_by_charging, AlertListener.AlertLevel.YELLOW)
                    7, 8 -> indicator.onAlert(R.string.lwp_settings_inactive, AlertListener.AlertLevel.YELLOW)
                    9 -> indicator.onAlert(R.string.lwp_settings_lost_network, AlertListener.AlertLevel.RED)
                    else -> indicator.onCleared()
                }
            }
        }
    }
}
