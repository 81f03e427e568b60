/*
 * Builds a CallUserControllerImpl around the UserDataMapper resolved from the Koin scope and
 * returns it typed as the CallUserController interface.
 */
package app.di2

import app.call3.CallUserController

import app.call3.CallUserControllerImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import mapper.UserDataMapper

class CallUserControllerBinding : Function2<Scope, ParametersHolder, CallUserController> {
    override fun invoke(p1: Scope, p2: ParametersHolder): CallUserController {
        return CallUserControllerImpl(p1.get<UserDataMapper>(UserDataMapper::class, null, null))
    }
}
