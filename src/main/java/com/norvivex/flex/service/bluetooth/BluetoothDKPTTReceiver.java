/*
 * Turns Bluetooth broadcasts from a headset into app actions. ACL connect is only logged. A
 * vendor-specific headset event carries an argument array whose first entry names the key and
 * whose second holds its value: TALK drives PlaybackController.applyState, SOS starts an emergency
 * call through emergencyCallFeature, CHAN subscribes the channel list presenter to sorted or
 * unsorted channels, and CALL is only logged. An ACL disconnect of the device named by
 * DELKING_DEVICE_NAME clears the talk state. The only state kept between broadcasts is
 * lastSOSTime, and it holds only while the same receiver instance handles them.
 */
package com.norvivex.flex.service.bluetooth;

import logging.Logger2;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothHeadset;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import app.channellist.ChannelListPresenter;
import app.controller.PlaybackController;
import app.connect.AppComponentHolder;
import app.feature3.FeatureWrapper;

import emergency2.AudioSession;

import util.Disposables;

public class BluetoothDKPTTReceiver extends BroadcastReceiver
{
    private AudioSession        emergencyCallFeature = new AudioSession();
    private FeatureWrapper<ChannelListPresenter> channelListFeature = new FeatureWrapper<>( ChannelListPresenter.class );
    private static final String CHANNEL_STRING    = "CHAN";

    private static final String PTT_TALK_STRING   = "TALK";
    private static final String SOS_STRING   = "SOS";
    private static final String CALL_STRING   = "CALL";

    /**
     * Epoch milliseconds of the last accepted SOS press. Starting at 0 makes the first press on an
     * instance always pass the TIME_SOS_PERIOD_MS check.
     */
    private long lastSOSTime = 0;
    public static final String SOSBUTTONINTENT = "android.intent.action.SOS_BUTTON";
    public static final String PTT_TALK_DOWN_INTENT = "android.intent.action.PTT.down";
    public static final String PTT_TALK_UP_INTENT   = "android.intent.action.PTT.up";
    public static final String CALL_ACCEPT_INTENT = "android.intent.action.CALL.accept";
    public static final String CALL_REJECT_INTENT = "android.intent.action.CALL.reject";

    public static boolean isRegistered = false;
    private static final long TIME_SOS_PERIOD_MS = 500;
    private static final String TAG                        = "BluetoothDKPTTReceiver";
    private static final String DELKING_DEVICE_NAME               = "DellKing PTT Mic";

    @Override
    public void onReceive(Context context, Intent intent)
    {
        if ( intent == null ){
            return;
        }
        Logger2.debug( TAG, "=>onReceive " + Disposables.intentToString( intent ));
        String action = intent.getAction();
        if ( action == null ){
            return;
        }
       if ( BluetoothDevice.ACTION_ACL_CONNECTED.equals(action))
       {
         Logger2.info(TAG,  "CONNECTED" );
       }
       else if ( BluetoothHeadset.ACTION_VENDOR_SPECIFIC_HEADSET_EVENT.equals( action )){
           Bundle extras = intent.getExtras();
           if (extras != null) {
               Object[] args = (Object[])extras.get(BluetoothHeadset.EXTRA_VENDOR_SPECIFIC_HEADSET_EVENT_ARGS);
               // Only arrays with a String in args[0] and a non-null args[1] are handled. Shorter
               // arrays or other shapes fall through with no effect.
               if ( ( args != null ) && ( args.length > 1 )  && ( args[0] != null ) && ( args[1] != null ) && ( args[0] instanceof String ) ){
                   String eventName = (String)args[0];

                   Logger2.debug( TAG, "DellKing Debug BT eventName: " + eventName );

                   if ( eventName.equals( PTT_TALK_STRING )) {
                       Logger2.info( TAG,  "DellKing Debug BT PTT " );
                       // A non-Integer value ends handling. A value of 1 applies the talk state as
                       // true and 0 as false, both with the same second argument. Any other number
                       // does nothing.
                       if ( !( args[1] instanceof Integer )) {
                           return;
                       }
                       if ( ((int) args[1] == 1)) {
                           AppComponentHolder.getComponent( PlaybackController.class ).applyState( true, 4 );
                       } else if ((int) args[1] == 0) {
                           AppComponentHolder.getComponent( PlaybackController.class ).applyState( false, 4 );
                       }
                   }else if ( eventName.equals( SOS_STRING )) {
                       if ( !( args[1] instanceof Integer )) {
                           return;
                       }
                       int eventValue = (int) args[1];

                       Logger2.info( TAG, "=>DellKing Debug BT SOS eventValue=" + eventValue );

                       // Only value 1 can start a call, so other values never place a call.
                       if ( eventValue == 1 ) {
                           long curTime = System.currentTimeMillis();

                           // Debounce: with lastSOSTime 1000, a press at 1300 gives 300, which is
                           // not above 500, so it is ignored and lastSOSTime stays 1000. A press
                           // at 1600 gives 600 and starts the call. Math.abs also lets a press
                           // through if the clock has moved back by more than 500 ms.
                           if ( Math.abs( curTime - lastSOSTime ) > TIME_SOS_PERIOD_MS ){
                             Logger2.info( TAG,  "=DellKing Debug BT SOS call" );
                             lastSOSTime = curTime;
                             emergencyCallFeature.startCall( false, true );
                         }
                       }
                   }else if ( eventName.equals( CALL_STRING )) {
                       // The value in args[1] is neither type-checked nor used for CALL.
                       Logger2.info( TAG,  "DellKing Debug BT CALL" );
                   }
                   else if ( eventName.equals( CHANNEL_STRING )) {
                       Logger2.info( TAG,  "DellKing Debug BT CHANNEL" );
                       if ( !( args[1] instanceof Integer )) {
                           return;
                       }
                       // A value of 1 subscribes sorted channels and 0 subscribes unsorted ones,
                       // both passing false. Other numbers change nothing.
                       if ( ((int) args[1] == 1)) {
                           channelListFeature.onEnabled( channelListPresenter -> channelListPresenter.subscribeSortedChannels( false ));
                       } else if ((int) args[1] == 0) {
                           channelListFeature.onEnabled( channelListPresenter -> channelListPresenter.subscribeUnsortedChannels( false ));
                       }
                   }
               }
           }

     	} else if ( BluetoothDevice.ACTION_ACL_DISCONNECTED.equals( action )){

           // A missing device extra, or a disconnect of any device with another name, leaves the
           // talk state as it is.
           BluetoothDevice device = intent.getParcelableExtra( BluetoothDevice.EXTRA_DEVICE );
           if ( device != null && DELKING_DEVICE_NAME.equals( device.getName() )){ // release PTT when the DellKing mic disconnects
               AppComponentHolder.getComponent(PlaybackController.class).applyState( false, 4 );

           }

       }
    }

    /** Ends the channel subscriptions that the CHAN key events started on the presenter. */
    public static void stopChannelListening(ChannelListPresenter channelListPresenter) {
        channelListPresenter.dispose2();
    }
}
