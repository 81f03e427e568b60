/*
 * Builds and toggles one ongoing notification whose text, icon, channel, tap action and sound code
 * are all fixed by a selector at construction. show posts the notification and plays the matching
 * sound; hide cancels it and reports the same code to the sound controller. The shown flag makes
 * repeated calls to either method do nothing and pairs each hide with an earlier show.
 */
package app.notify;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.os.Build;

import com.norvivex.flex.MainScreenProvider;
import com.norvivex.flex.ptt100.R;

import app.connect.AppComponentHolder;

import app.solvenia.ValviRoFeature;

import kotlin.Lazy;

import app.audio2.SoundControl;

import logging.Logger2;

/**
 * TourSensorNotification - ongoing notification for the sensor check and
 * for the dispatcher on/off state.
 */
public final class TourSensorNotification {

    /** Service for accessing main screen provider */
    public Lazy<MainScreenProvider> service;

    /** Notification builder for creating notifications */
    public androidx.core.app.NotificationCompat.Builder builder;

    /** Notification manager for displaying notifications */
    public NotificationManager notificationManager;

    /** Notification ID */
    public int notificationId;

    /** Notification type code passed to the sound control */
    public int notificationCode;

    /** Whether the notification is currently shown */
    public boolean shown;

    /** Whether this is a dispatcher notification */
    public boolean dispatcherMode;

    /** PendingIntent to execute when notification is tapped */
    public final PendingIntent contentIntent;

    /** Sound and vibration controller */
    public final SoundControl tracker;

    /**
     * Initialize notification based on type.
     * @param context Application context
     * @param selector Notification type selector (0=sensor check, 1=dispatcher ON, 2=dispatcher OFF)
     */
    public TourSensorNotification(Context context, int selector) {
        // The main screen provider is fetched only when a tap intent is built, which happens in
        // the sensor-check branch alone.
        this.service = org.koin.java.KoinJavaComponent.inject(MainScreenProvider.class);
        this.shown = false;
        this.dispatcherMode = false;
        String str;
        int icon;

        // Each selector gets its own id: 0, 1 and 2 give 250, 251 and 252. The three notifications
        // can therefore be shown and cancelled independently.
        notificationId = selector + 250;
        // Selectors 1 and 2 are the dispatcher states. Every other value, not only 0, takes the
        // sensor-check branch.
        if (selector != 1) {
            if (selector != 2) {
                str = context.getString(R.string.maptool_sensor_check_notify);
                // Tapping opens the main screen with the feature class name as an extra. The
                // notification id doubles as the request code, and the flag set depends on the SDK
                // level, with an extra flag above API 30.
                PendingIntent activity = PendingIntent.getActivity(context, notificationId, this.service.getValue().createMainIntent(context).addFlags(32768).addFlags(268435456).putExtra("feature", ValviRoFeature.class.getCanonicalName()), Build.VERSION.SDK_INT > 30 ? 67108864 | 134217728 : 134217728);
                this.contentIntent = activity;
                icon = R.drawable.ic_notif_sensor_check;
                this.notificationCode = 9;
                this.dispatcherMode = false;
            } else {
                str = context.getString(R.string.maptool_sensor_check_notify_dispatcher_off);
                // Dispatcher notifications have no tap action.
                this.contentIntent = null;
                this.notificationCode = 16;
                this.dispatcherMode = true;
                icon = R.drawable.ic_notif_dispatcher_off;
            }
        } else {
            str = context.getString(R.string.maptool_sensor_check_notify_dispatcher_on);
            this.contentIntent = null;
            this.notificationCode = 15;
            this.dispatcherMode = true;
            icon = R.drawable.ic_notif_dispatcher_on;
        }

        androidx.core.app.NotificationCompat.Builder notificationBuilder = new androidx.core.app.NotificationCompat.Builder(context, "norvivex");
        notificationBuilder.setSmallIcon(icon);
        notificationBuilder.setContentTitle(str);
        notificationBuilder.setPriority(0);
        notificationBuilder.setOngoing(true);
        notificationBuilder.setGroup("norvivex");
        notificationBuilder.setVisibility(1);
        this.builder = notificationBuilder;
        // Only selector 0 uses the sensor-check channel. Any other selector, including values that
        // took the sensor-check branch above, goes to the dispatcher channel.
        if (selector == 0) {
            this.builder.setChannelId("norvivex_sc");
        } else {
            this.builder.setChannelId("norvivex_dispatcher");
        }
        if (this.contentIntent != null) {
            this.builder.setContentIntent(this.contentIntent);
        }
        context.getResources();
        this.notificationManager = (NotificationManager) context.getSystemService("notification");
        // The sound controller is looked up once here and shared by show and hide.
        this.tracker = AppComponentHolder.getComponent(SoundControl.class);
    }

    public void show() {
        if (!this.shown) {
            this.shown = true;
            Logger2.o("a", "=>create id=" + this.notificationId);
            // The timestamp is refreshed on each show, so a re-shown notification carries the time
            // it appeared again.
            this.builder.setWhen(System.currentTimeMillis());
            this.notificationManager.notify(this.notificationId, this.builder.build());
            this.tracker.playSound(this.notificationCode, false, this.dispatcherMode);
        }
    }

    public void hide() {
        // Cancelling and the secondary event happen only after a matching show, so hide before
        // show, or twice in a row, has no effect.
        if (this.shown) {
            this.shown = false;
            this.notificationManager.cancel(this.notificationId);
            this.tracker.postSecondaryEvent(this.notificationCode);
            Logger2.o("a", "<=delete id=" + this.notificationId);
        }
    }
}
