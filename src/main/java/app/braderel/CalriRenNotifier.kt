/*
 * Prepares an alarm notification: a builder with icon, title and group on channel "norvivex", and
 * a pending intent that opens the main screen for the alarm feature. Property initializers and the
 * init block run in written order. So the notifier registers id 240 with ConnectionManager after
 * the builder exists and before the intent is built. Construction needs AppComponentHolder set up
 * and a MainScreenProvider in Koin. cancelNotification removes whatever was posted under id 240.
 */
package app.braderel

import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.os.Build
import android.widget.Toast
import androidx.core.app.NotificationCompat
import app.audio2.SoundControl
import com.norvivex.flex.MainScreenProvider
import com.norvivex.flex.ptt100.R
import app.connect.AppComponentHolder
import app.connection3.ConnectionManager
import logging.Logger2

class CalriRenNotifier(context: Context) {
	/**
	 * This is resolved on first access, which happens while contentIntent is built in this
	 * constructor.
	 */
	private val appLazy = org.koin.java.KoinJavaComponent.inject<MainScreenProvider>(MainScreenProvider::class.java)
	@JvmField val builder: NotificationCompat.Builder =
			NotificationCompat.Builder(context, "norvivex").apply {
				setSmallIcon(R.drawable.ic_notif_yellow_alarm)
				setContentTitle(context.getString(R.string.lwp_yellow_alarm_notify_title_message))
				setGroup("norvivex_ya")
			}

	init {
		AppComponentHolder.instance!!
				.getComponent(ConnectionManager::class.java)
				.addNotification(NOTIFICATION_ID_YELLOW_ALARM)
	}

	private val resources: Resources = context.resources
	private val notificationManager: NotificationManager =
			context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
	/**
	 * The notification id doubles as the request code. CLEAR_TASK with NEW_TASK opens the main
	 * screen in a fresh task, and the "feature" extra names CalriRenFeature.
	 */
	private val contentIntent: PendingIntent = PendingIntent.getActivity(context,
			NOTIFICATION_ID_YELLOW_ALARM,
			appLazy.value.createMainIntent(context)
					.run {
						addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
						addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
						putExtra("feature", CalriRenFeature::class.java.canonicalName)
					},
			if (Build.VERSION.SDK_INT > Build.VERSION_CODES.R)
				PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
			else PendingIntent.FLAG_UPDATE_CURRENT
	)
	@JvmField val soundPlayer = AppComponentHolder.instance!!.getComponent(SoundControl::class.java)
	private val toast: Toast = Toast.makeText(context, R.string.lwp_yellow_alarm_toast_message, Toast.LENGTH_SHORT)

	fun cancelNotification() {
		notificationManager.cancel(NOTIFICATION_ID_YELLOW_ALARM)
	}

	companion object {
		private const val NOTIFICATION_ID_YELLOW_ALARM = 240
	}
}
