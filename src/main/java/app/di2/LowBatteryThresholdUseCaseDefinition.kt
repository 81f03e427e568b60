/*
 * Koin definition that builds LowBatteryThresholdUseCase from the scope's AccountSettings and
 * SchedulerProvider, passed in that order. The definition parameters are ignored.
 */
package app.di2

import beacon.presenter.AccountSettings
import app.beacon.usecase.LowBatteryThresholdUseCase
import app.rx.SchedulerProvider
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder

object LowBatteryThresholdUseCaseDefinition : Function2<Scope, ParametersHolder, Any> {

        override operator fun invoke(scope: Scope, parameters: ParametersHolder): Any {
            return LowBatteryThresholdUseCase(scope.get(AccountSettings::class, null, null), scope.get(SchedulerProvider::class, null, null))
        }
    }
