/*
 * Returns the SpeechController held by AppComponentHolder; no Koin lookup or construction happens
 * here.
 */
package app.di2

import app.connect.AppComponentHolder
import app.speech.SpeechController
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

val ServiceLookupFactoryDefinition: Function2<Scope, ParametersHolder, Any> = { it, _ ->
    AppComponentHolder.getComponent(SpeechController::class.java)
}
