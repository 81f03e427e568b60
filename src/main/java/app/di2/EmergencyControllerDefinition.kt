/*
 * Builds EmergencyControllerImpl from DialogController and UserStateSource, both looked up in the
 * scope; parameters are ignored.
 */
package app.di2

import emergency3.EmergencyControllerImpl
import app.user.UserStateSource
import org.koin.core.parameter.ParametersHolder
import dialog.DialogController
import org.koin.core.scope.Scope

val EmergencyControllerDefinition: Function2<Scope, ParametersHolder, Any> = { scope, _ ->
  EmergencyControllerImpl(scope.get(DialogController::class), scope.get(UserStateSource::class))
}
