/*
 * Koin definition that builds DaysAgoThresholdUseCase from the scope's AccountSettings and
 * SchedulerProvider, passed in that order. The definition parameters are ignored.
 */
package app.di2

import beacon.presenter.AccountSettings
import app.beacon.usecase.DaysAgoThresholdUseCase
import app.rx.SchedulerProvider
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder

object DaysAgoThresholdDefinition : Function2<Scope, ParametersHolder, Any> {

        override operator fun invoke(scope: Scope, parameters: ParametersHolder): Any {
            return DaysAgoThresholdUseCase(scope.get(AccountSettings::class, null, null), scope.get(SchedulerProvider::class, null, null))
        }
    }
