/*
 * Binds CallRequestManager and CallRequestPresenter as Koin factories, so each injection gets a
 * new instance and none is shared between callers.
 */
package app.di2

import callrequest.CallRequestPresenter
import app.callreq.CallRequestManager
import org.koin.core.module.Module

object ModuleBlockI : Function1<Module, Unit> {
    override fun invoke(module: Module) {
        module.factory<CallRequestManager>(definition = CallRequestManagerImplDefinition())

        module.factory<CallRequestPresenter>(definition = CallRequestPresenterDefinition())
    }
}
