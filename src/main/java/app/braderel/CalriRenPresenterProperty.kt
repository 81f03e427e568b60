package app.braderel

import app.dispatch7.EmergencyInteractor
import app.dispatch7.EmergencyViewModel

/**
 * The yellow alarm presenter of an emergency interactor, as a function: what CalriRenFeature maps
 * its connected interactors to before it refreshes its state.
 */
object CalriRenPresenterProperty : (EmergencyInteractor) -> EmergencyViewModel {
    override fun invoke(interactor: EmergencyInteractor): EmergencyViewModel = interactor.calriRenPresenter
}
