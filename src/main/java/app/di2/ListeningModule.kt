/*
 * Wires the listening feature into a Koin module: the groups config mapper, the groups provider,
 * the two channel state bindings and the listening store are single instances shared by all
 * lookups, while the listener, the channel listening and the mute controller are built fresh for
 * each lookup.
 */
package app.di2

import app.channel2.ChannelStateProvider
import app.channel2.ChannelStateSource
import com.norvivex.flex.mappers.ListeningGroupsConfigMapper
import listening.ChannelListening
import app.listening2.ListeningGroupsProvider
import listening2.ListeningListener
import listening2.ListeningStore
import app.mute.MuteController
import org.koin.core.module.Module

object ListeningModule : Function1<Module, Unit> {
    override fun invoke(definition: Module) {
        definition.single<ListeningGroupsConfigMapper>(definition = ListeningGroupsConfigBinding())
        definition.single<ListeningGroupsProvider>(definition = ListeningGroupsServiceDefinition())
        // ChannelStateSource and ChannelStateProvider are separate bindings, each with its own
        // definition and its own single instance.
        definition.single<ChannelStateSource>(definition = PdDServiceDefinition())
        definition.single<ChannelStateProvider>(definition = PdHServiceDefinition())
        definition.single<ListeningStore>(definition = ListeningManagerDefinition())
        definition.factory<ListeningListener>(definition = ListeningUpdaterDefinition())
        definition.factory<ChannelListening>(definition = ChannelListeningManagerDefinition())
        definition.factory<MuteController>(definition = MuteManagerDefinition())
    }
}
