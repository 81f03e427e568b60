package app.di2

import app.presettitle.GetCommunicationPresetTitleUseCase
import communication.preset.TileController
import kotlin.jvm.internal.Lambda
import org.koin.core.error.DefinitionParameterException
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import org.koin.ext.getFullName
import shortcut.ShortcutPresenter
import shortcut3.CommunicationPresetShortcutEntity
import unnamed.ValueMappers

class AgParamDefinition : Lambda<Any>(2), Function2<Scope, ParametersHolder, Any> {
    override fun invoke(scope: Scope, params: ParametersHolder): Any {
        // getOrNull matches by type, not position, so the CommunicationPresetShortcutEntity may appear anywhere
        // among the parameters.
        val orNull = params.getOrNull<CommunicationPresetShortcutEntity>(CommunicationPresetShortcutEntity::class)
        if (orNull != null) {
            return ShortcutPresenter(orNull, scope.get(TileController::class, null, null), scope.get(GetCommunicationPresetTitleUseCase::class, null, null))
        }
        // Without a CommunicationPresetShortcutEntity no presenter is built. The message names the type's fully
        // qualified name inside single quotes.
        throw DefinitionParameterException(ValueMappers.newStringBuilder("No value found for type '").append(CommunicationPresetShortcutEntity::class.getFullName()).append('\'').toString())
    }

    companion object {
        @JvmField
        val instance: AgParamDefinition = AgParamDefinition()
    }
}
