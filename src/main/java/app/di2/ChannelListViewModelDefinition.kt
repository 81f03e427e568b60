/*
 * Creates a ChannelListViewModel from the Application registered in Koin's Android setup and three
 * more arguments resolved from the scope by their constructor parameter types.
 */
package app.di2

import com.norvivex.flex.features.channel_list.channels_view.ChannelListViewModel
import org.koin.android.ext.koin.androidApplication
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class ChannelListViewModelDefinition :
    Function2<Scope, ParametersHolder, ChannelListViewModel> {

    override fun invoke(scope: Scope, params: ParametersHolder): ChannelListViewModel {
        return ChannelListViewModel(
            scope.androidApplication(), scope.get(), scope.get(), scope.get()
        )
    }
}
