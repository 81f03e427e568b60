/*
 * A list cell that wraps one CommunicationPresetShortcutEntity and is enabled when it is
 * constructed. Its view is a CommunicationPresetShortcutView given a presenter that Koin resolves
 * under a named qualifier, with the entity as the injection parameter. Equality and the hash code
 * combine the base ViewItem result with the entity, so two cells match only when both agree.
 */
package app.communication.presets

import android.content.Context
import android.view.ViewGroup
import cellitem.ViewItem
import features.FeatureToggle
import logging.logDebug
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import org.koin.core.parameter.parametersOf
import org.koin.core.qualifier.named
import presenter.BasePresenter
import shortcut.CommunicationPresetShortcutView
import shortcut.CommunicationPresetView
import shortcut3.CommunicationPresetShortcutEntity

class CommunicationPresetShortcutPresenter(var preset: CommunicationPresetShortcutEntity) : ViewItem(),
    KoinComponent {

    /**
     * by inject is lazy, so the presenter is resolved on first access, normally in createView,
     * with the preset value at that moment; reassigning preset afterwards does not change a
     * presenter that is already resolved.
     */
    val presenter: BasePresenter<CommunicationPresetView, FeatureToggle> by inject(
        named("CommunicationPresetShortcutPresenter"),
        parameters = { parametersOf(preset) })

    init {
        logDebug { "init" }
        enabled = true
    }

    override fun createView(context: Context): ViewGroup = CommunicationPresetShortcutView(context).apply {
        setPresenter(this@CommunicationPresetShortcutPresenter.presenter)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CommunicationPresetShortcutPresenter) return false
        if (!super.equals(other)) return false
        return preset == other.preset
    }

    /**
     * Mixes the same two parts that equals compares, so cells that are equal produce equal hashes.
     */
    override fun hashCode(): Int = 31 * super.hashCode() + preset.hashCode()

}
