/*
 * Prepares the notification used by the WelsaFen feature. On construction it registers NOT_ID with
 * the ConnectionManager component and builds a PendingIntent that reopens the main screen with the
 * feature's class name as the "feature" extra. That intent becomes the tap action of a builder
 * kept in notificationBuilder.
 */
package app.welsafen

import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.core.app.NotificationCompat
import app.audio2.SoundControl
import com.norvivex.flex.MainScreenProvider
import com.norvivex.flex.ptt100.R
import app.connect.AppComponentHolder
import app.connection3.ConnectionManager
import org.koin.core.component.KoinComponent
import org.koin.core.component.get

class WelsaFenNotifier(
    private val context: Context
) : KoinComponent {

    private val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
    /**
     * Resolved through Koin on first read, which happens in init; SYNCHRONIZED makes concurrent
     * first reads share one instance.
     */
    private val flexLazy = lazy(LazyThreadSafetyMode.SYNCHRONIZED) { get<MainScreenProvider>() }

    private val welsaFen by lazy {
        // The !! throws if no SoundControl component is registered, but only on first access,
        // because the delegate is lazy.
        AppComponentHolder.getComponent(SoundControl::class.java)!! as SoundControl
    }

    private val notificationBuilder: NotificationCompat.Builder

    init {
        AppComponentHolder.getComponent(ConnectionManager::class.java).addNotification(NOT_ID)

        // Using NOT_ID as the request code ties this PendingIntent to the notification id;
        // FLAG_UPDATE_CURRENT replaces the extras of a matching existing one.
        val contentIntent: PendingIntent = PendingIntent.getActivity(
            context,
            NOT_ID,
            flexLazy.value.createMainIntent(context)
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                .putExtra("feature", WelsaFenFeature::class.java.canonicalName),
            if (Build.VERSION.SDK_INT > 30) {
                // From API 31 Android requires every PendingIntent to declare mutability, so the
                // immutable flag is added above API 30.
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            } else {
                PendingIntent.FLAG_UPDATE_CURRENT
            }
        )

        notificationBuilder = NotificationCompat.Builder(context, "norvivex").apply {
            setSmallIcon(R.drawable.ic_notif_guard_tour)
            setContentIntent(contentIntent)
            // Tapping the notification fires contentIntent and dismisses it.
            setAutoCancel(true)
        }
    }

}

private const val NOT_ID = 237
