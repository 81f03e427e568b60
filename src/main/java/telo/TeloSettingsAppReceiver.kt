package telo

import android.content.Context
import android.content.Intent
import app.device.receiver.AbstractReceiver
import app.fenbetec.PttFeatures
import app.ptt6.PttActions
import com.norvivex.flex.MainScreenProvider
import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import app.ptt6.ElmeVia as TeloPttStart

/**
 * The receiver of the Telo 300K settings app's broadcasts: its PTT-app setting sends
 * "com.android.action.START_PTT" to the chosen PTT app, which app.ptt6.ElmeVia handles on the
 * Telo models. With no PTT request held on any source (the PTT features' hasPermission: the
 * playback controller's isActive, which the device's PTT key, source 6, sets) the app is started
 * from its launcher; with one, the main screen (the Telo's 128x64 binary screen) comes forward.
 */
class TeloSettingsAppReceiver(private val features: PttFeatures) : AbstractReceiver(), PttActions, KoinComponent {

    private val handler = TeloPttStart(this) { features.hasPermission() }

    override fun actions(): Array<String> = handler.actions()

    override fun onReceive(context: Context, intent: Intent?) = handler.onReceive(context, intent)

    override fun startApp(context: Context) {
        context.packageManager.getLaunchIntentForPackage(context.packageName)?.let {
            context.startActivity(it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        }
    }

    override fun openBinaryScreen(context: Context) {
        context.startActivity(get<MainScreenProvider>().createMainIntent(context).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }
}
