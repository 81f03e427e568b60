package app.di2

import app.actions.BeaconScanArgs
import app.actions.BeaconScanViewModel
import app.actions.ExpertBeaconEditViewModel
import app.beacon.usecase.BeaconPlacementUseCases
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import overlay.OverlayFileLoader

/**
 * Returns Any, so callers must cast; which view model comes back depends on the flag.
 */
object BeaconPlacementViewModelDefinition : Function2<Scope, ParametersHolder, Any> {
    override fun invoke(methodSecondArg: Scope, methodFirstArg: ParametersHolder): Any {
        // The first parameter tells whether expert mode is on.
        // The second, if given, is the role code the simple screen gets as its mode.
        return if (methodFirstArg.elementAt<Boolean>(0, Boolean::class))
            // Both branches resolve the same two dependencies; only the class differs.
            ExpertBeaconEditViewModel(methodSecondArg.get<OverlayFileLoader>(null,null), methodSecondArg.get<BeaconPlacementUseCases>(null,null))
        else
            BeaconScanViewModel(methodSecondArg.get<OverlayFileLoader>(null,null), methodSecondArg.get<BeaconPlacementUseCases>(null,null), BeaconScanArgs(methodFirstArg.values.getOrNull(1) as? Int ?: 0))
    }
}
