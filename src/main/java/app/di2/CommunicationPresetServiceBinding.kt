/*
 * Assembles CommunicationPresetServiceImpl from the ShortcutRepository, UserManager and
 * ChannelManager resolved in the Koin scope, together with six feature references passed in
 * constructor order.
 */
package app.di2

import app.broadcast.BroadcastCallFeature
import app.callbacks.ChatFeature
import app.channel.ChannelManager
import app.channel.debug.VideoStreamsFeature
import app.dispatch3.FdxCallFeature
import app.feature3.FeatureHandle
import app.feature3.ItemSource
import app.feature3.FeatureWrapper
import app.bridevel.BrideVelPlugin
import app.users2.UserManager
import communication.preset.CommunicationPresetServiceImpl
import communication.preset.ShortcutRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class CommunicationPresetServiceBinding : Function2<Scope, ParametersHolder, Any> {
    override fun invoke(p1: Scope, p2: ParametersHolder): Any {
        // Five of the feature references are FeatureWrapper objects built here from a Java class,
        // so each call makes new ones instead of taking them from Koin; the FeatureHandle is
        // resolved from the scope instead, with PtvCallHolderLookupProvider supplying
        // PtvCallHolder's class as its parameter.
        return CommunicationPresetServiceImpl(
                p1.get<ShortcutRepository>(ShortcutRepository::class, null, null),
                p1.get<UserManager>(UserManager::class, null, null),
                p1.get<ChannelManager>(ChannelManager::class, null, null),
                FeatureWrapper<BroadcastCallFeature>(BroadcastCallFeature::class.java),
                FeatureWrapper<FdxCallFeature>(FdxCallFeature::class.java),
                FeatureWrapper<BrideVelPlugin>(BrideVelPlugin::class.java),
                p1.get<FeatureHandle<out ItemSource>>(FeatureHandle::class, null, PtvCallHolderLookupProvider()),
                FeatureWrapper<VideoStreamsFeature>(VideoStreamsFeature::class.java),
                FeatureWrapper<ChatFeature>(ChatFeature::class.java)
        )
    }
}
