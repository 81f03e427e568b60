package app.di2

import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import ptt3.UserStateViewModel

object ModuleBlockG : Function1<Module, Unit> {
    override fun invoke(module: Module) {
        // ViewModel scope: one UserStateViewModel per ViewModelStoreOwner, reused while the owner
        // lives.
        module.viewModel<UserStateViewModel>(definition = WcViewModelDefinition())
    }
}
