/*
 * Registers the workgroup list use case as a factory, new on each lookup, and the user list view
 * model through the Koin view model DSL.
 */
package app.di2

import com.norvivex.flex.features.user_list.presentation.UserListViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import workgroups.WorkgroupListUseCase

object UserListModule : Function1<Module, Unit> {
    override fun invoke(definition: Module) {
        definition.factory<WorkgroupListUseCase>(definition = WorkgroupListUseCaseDefinition())
        definition.viewModel<UserListViewModel>(definition = UserListViewModelDefinition())
    }
}
