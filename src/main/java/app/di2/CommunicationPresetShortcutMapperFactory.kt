package app.di2

import com.google.gson.GsonBuilder
import com.norvivex.flex.features.communication_preset_shortcut.data.CommunicationPresetShortcutMapper
import cw.ParametersHolder
import fw.Scope2

object CommunicationPresetShortcutMapperFactory : (Scope2, ParametersHolder) -> CommunicationPresetShortcutMapper {
  /**
   * Each mapper gets a default Gson with no custom adapters, and null fields are left out when
   * serializing.
   */
  override fun invoke(scope: Scope2, params: ParametersHolder) = CommunicationPresetShortcutMapper(
    gson = GsonBuilder().create()
  )
}
