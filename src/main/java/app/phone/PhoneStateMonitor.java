/*
 * Reacts to phone call state broadcasts. The constructor registers the receiver on the application
 * context. Ringing or off-hook plays a warning through SoundControl, applies a stopped playback
 * state and mutes playback. Idle unmutes and, two seconds later on the handler, calls
 * BluetoothManager.reconnectBtInCom.
 */
package app.phone;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;

import app.audio2.SoundControl;
import app.connect.AppComponentHolder;
import app.connect.ServiceContainer;
import app.controller.PlaybackController;

import logging.Logger2;

import com.norvivex.flex.service.bluetooth.BluetoothManager;

import kotlin.jvm.internal.Intrinsics;

public final class PhoneStateMonitor {
	public static PhoneStateMonitor instance;

	public final Context context;
	public final Handler handler;

	// Broadcast Receiver for PHONE_STATE
	public final BroadcastReceiver phoneStateReceiver = new BroadcastReceiver() {

			@Override public void onReceive(Context context, Intent intent) {
				// Any other action is ignored.
				if (!"android.intent.action.PHONE_STATE".equals(intent.getAction())) return;

				String stateStr = intent.getStringExtra("state");

				Logger2.log("ACTION_PHONE", "State " + stateStr + " intent " + intent.toString());

				// Ringing and off-hook take the same path, so an incoming call is handled before
				// it is answered.
				if ("RINGING".equals(stateStr) || "OFFHOOK".equals(stateStr)) {

					ServiceContainer container = AppComponentHolder.instance;
					// Throws if no container is set, so a broadcast that arrives before the app
					// components exist fails here.
					Intrinsics.checkNotNull(container);
					SoundControl soundControl =
							container.getComponent(SoundControl.class);

					soundControl.onWarning();
                    ServiceContainer container2 = AppComponentHolder.instance;
                    Intrinsics.checkNotNull(container2);
                    PlaybackController playbackController =
                            container2.getComponent(PlaybackController.class);
                    playbackController.applyState(false, -1);
                    playbackController.setMuted(true);
					return;
				}

				if ("IDLE".equals(stateStr)) {

					ServiceContainer container = AppComponentHolder.instance;
					Intrinsics.checkNotNull(container);
					container.getComponent(PlaybackController.class)
							.setMuted(false);


					// Delay is 2000 ms. Each idle broadcast posts its own run, so two idle events
					// in quick succession cause two calls.
					handler.postDelayed(new Runnable() {
						@Override
						public void run() {
							BluetoothManager.reconnectBtInCom();
						}
					}, 2000);
				}

			}
		};

	public PhoneStateMonitor(Context mainActivity) {
		context = mainActivity;

		IntentFilter filter = new IntentFilter(
				"android.intent.action.PHONE_STATE");

		// Because READ_PHONE_STATE is passed as the broadcast permission, only senders holding
		// that permission reach the receiver. The null scheduler runs onReceive on the main
		// thread.
		mainActivity
				.getApplicationContext()
				.registerReceiver(phoneStateReceiver, filter
								, "android.permission.READ_PHONE_STATE"
								, null);

		// A no-argument Handler binds to the looper of the thread that calls the constructor, and
		// the delayed reconnect runs on that thread.
		handler = new Handler();

	}

}
