/*
 * Koin definition that builds a CommunicationPresetShortcutMapper with a new default Gson instance
 * on each call, taking nothing from the scope or params.
 */
package app.di2

import com.google.gson.GsonBuilder
import com.norvivex.flex.features.communication_preset_shortcut.data.CommunicationPresetShortcutMapper
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object CommunicationPresetShortcutMapperFactory : (Scope, ParametersHolder) -> CommunicationPresetShortcutMapper {
  override fun invoke(scope: Scope, params: ParametersHolder) = CommunicationPresetShortcutMapper(
    gson = GsonBuilder().create()
  )
}
