/*
 * Routes the feature that a launch intent names to the matching action on the main screen.
 * featureIntentHandler sends feature.Feature sources to their own onIntent and every other
 * ItemSource through IntentDispatchHandler, which reads launchIntent extras and checks
 * actionIntent's action. IntentDispatchHandler works in a fixed order: centring the map, copying
 * extras and navigating, dropping the "feature" extra, queueing a pending launch action, then
 * type-specific stops. Each type check is a separate if, so one source that matches several runs
 * all of them.
 */
package com.norvivex.flex.app.main.view

import android.content.Intent
import app.channel.debug.HandleIntentLog
import app.channel.debug.VideoStreamsFeature
import app.channel.debug.ViewMode
import app.config.UserProfile2
import app.connect.AppComponentHolder
import app.di.RemoteVideoFeature
import app.feature3.ItemSource
import app.map4.MapFeature
import app.remoteaudio.RemoteAudioFeature
import app.users2.UserManager
import download.EventBus
import extensions.getIntExtraOrDefault
import launch.PendingLaunchAction
import java.util.Objects

// Dispatch intents to required feature
private class IntentDispatchHandler(
    val launchIntent: Intent,
    val actionIntent: Intent,
    val mainActivity: MainDrawerActivity) : Function1<ItemSource, Unit> {
    override fun invoke(source: ItemSource) {
        if (source is MapFeature) {
            val mapPresenter = source.mapPresenter
            launchIntent.extras?.let { mapPresenter.setMapCenter(it) }
        }
        // The extras are copied before "feature" is removed below, so the arguments still carry
        // it; nothing is copied without a default item or arguments.
        source.defaultItem?.details?.getArguments2()?.putAll(launchIntent.extras)
        source.defaultItem?.also { mainActivity.drawerViewModel.navigate(it, false) }

        launchIntent.removeExtra("feature")

        // Only the open-feature action queues a PendingLaunchAction, titled by the default item,
        // whose title may be null.
        if (actionIntent.action == "main_drawer_activity_open_feature") {
            mainActivity.pendingLaunchAction = PendingLaunchAction(source.defaultItem?.details?.title,
                ClearIntentExtrasAction(launchIntent, source))
        }

        // If UserManager is absent or returns no user for selectUserId (default -1), a blank
        // UserProfile2 receives the stop message.
        if (source is RemoteAudioFeature) {
            val user = AppComponentHolder.instance!!.getComponent(UserManager::class.java)?.getUserById(
                launchIntent.getIntExtraOrDefault("selectUserId", -1)) ?: UserProfile2()
            source.messenger.sendMessage(user, "remote_audio_stopped", ByteArray(0))
        }

        if (source is RemoteVideoFeature) {
            val user = AppComponentHolder.instance!!.getComponent(UserManager::class.java)?.getUserById(
                launchIntent.getIntExtra("selectUserId", -1)) ?: UserProfile2()
            source.stopRemoteVideo(user)
        }

        if (source is VideoStreamsFeature) {
            EventBus.post(HandleIntentLog(launchIntent))
            val channelId = if (launchIntent.hasExtra("channelId"))
                launchIntent.getIntExtra("channelId", -1) else -1
            // The mode extra is an ordinal into ViewMode; with no mode, VN_NO falls to the empty
            // branch, so nothing is switched or stopped.
            val viewMode = if (launchIntent.hasExtra("mode"))
                ViewMode.values()[launchIntent.getIntExtra("mode", 0)] else ViewMode.VN_NO
            val stop = if (launchIntent.hasExtra("stop"))
                launchIntent.getBooleanExtra("stop", false) else false
            // For capture and player modes, stop=false switches to channelId, which is -1 when the
            // channelId extra is missing.
            when (viewMode) {
                ViewMode.VN_CAPTURE -> {
                    if (!stop) source.getManager().switchChannel(channelId)
                    else source.getManager().stopCapture()
                }
                ViewMode.VN_PLAYER -> {
                    if (!stop) source.getManager().switchChannel(channelId)
                    else source.getManager().stopPlayer()
                }
                else -> {}
            }
        }
    }
}

/**
 * What the main screen runs on the feature a "feature" intent names: a feature.Feature takes the
 * intent itself (onIntent); any other feature is opened by IntentDispatchHandler.
 */
fun featureIntentHandler(launchIntent: Intent, actionIntent: Intent, mainActivity: MainDrawerActivity): (ItemSource) -> Unit = { source ->
    if (source is feature.Feature) source.onIntent(mainActivity, launchIntent)
    else IntentDispatchHandler(launchIntent, actionIntent, mainActivity).invoke(source)
}
