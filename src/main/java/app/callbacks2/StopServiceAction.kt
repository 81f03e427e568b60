/*
 * Stops the app's background service from the login activity, using an explicit Intent that names
 * the service class.
 */
package app.callbacks2

import android.content.Intent
import com.norvivex.flex.app.main.view.LoginActivity
import com.norvivex.flex.service.NorvivexService

/** 登录»: 停止服务 */
class StopServiceAction(private val activity: LoginActivity) : () -> Unit {
    override fun invoke() {
        activity.stopService(Intent(activity, NorvivexService::class.java))
    }
}
