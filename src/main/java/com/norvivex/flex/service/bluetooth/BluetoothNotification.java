/*
 * Posts an ongoing, publicly visible notification from the constructor that shows the given device
 * string. Tapping it starts NorvivexService with a reconnect action. stop cancels it again by the
 * same ID. The notification is visible as soon as an instance exists, so no separate show call is
 * needed.
 */
package com.norvivex.flex.service.bluetooth;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.norvivex.flex.ptt100.R;
import com.norvivex.flex.service.NorvivexService;

/**
 * Shows an ongoing Bluetooth device notification whose tap sends a reconnect action to
 * NorvivexService.
 */
public class BluetoothNotification
{
    /**
     * The ID is fixed for every instance. A new instance replaces whatever notification is
     * showing, and stop on any instance removes it.
     */
    public static final int NOTIFICATION_ID = 67768;
    private final Context mCtx;
    public final String mDevice;

    private final Intent mReconnectAudio;
    private final Intent mReconnectInCom;

    public BluetoothNotification( Context ctx, String device )
    {
        mCtx = ctx;
        mDevice = device;
        mReconnectAudio = new Intent( mCtx, NorvivexService.class );
        mReconnectAudio.setAction( "tasstaclient.action.RECONNECT_BT_SCO" );

        mReconnectInCom = new Intent( mCtx, NorvivexService.class );
        mReconnectInCom.setAction( "tasstaclient.action.RECONNECT_BT_COM" );

        // Posting here ties the notification's lifetime to the object rather than to a later call.
        // Callers must call stop to remove it.
        NotificationManager mgr = (NotificationManager)ctx.getSystemService( Context.NOTIFICATION_SERVICE );
        mgr.notify( NOTIFICATION_ID, getNotificationWithButton() );
    }
    private NotificationCompat.Builder getBuilder(){
        NotificationCompat.Builder builder = new NotificationCompat.Builder( mCtx, "norvivex" );
        builder.setSmallIcon( R.drawable.ic_notif_bluetooth );
        builder.setPriority( NotificationCompat.PRIORITY_DEFAULT );
        // An ongoing notification cannot be swiped away by the user, so it stays until stop
        // cancels NOTIFICATION_ID.
        builder.setOngoing( true );
        builder.setVisibility( NotificationCompat.VISIBILITY_PUBLIC );
        builder.setContentTitle( mCtx.getString( R.string.bt_notification_title ));
        builder.setContentText( mDevice );

        return builder;
    }
    private Notification getNotification(){
        NotificationCompat.Builder builder = getBuilder();
        // SDK_INT above 30 means API 31 and later, where a PendingIntent must declare its
        // mutability, so FLAG_IMMUTABLE is passed there. Earlier versions get no flags.
        int flags = Build.VERSION.SDK_INT > 30 ? PendingIntent.FLAG_IMMUTABLE : 0;
        builder.setContentIntent( PendingIntent.getService( mCtx, 0, mReconnectInCom, flags ));
        return builder.build();
    }
    private Notification getNotificationWithButton(){
        NotificationCompat.Builder builder = getBuilder();
        int flags = Build.VERSION.SDK_INT > 30 ? PendingIntent.FLAG_IMMUTABLE : 0;
        // A tap on the posted notification starts the service with the action set on
        // mReconnectAudio.
        builder.setContentIntent( PendingIntent.getService( mCtx, 0, mReconnectAudio, flags ));
        return builder.build();
    }
    public void stop()
    {
        NotificationManager mgr = (NotificationManager)mCtx.getSystemService( Context.NOTIFICATION_SERVICE );
        mgr.cancel( NOTIFICATION_ID );
    }

}
