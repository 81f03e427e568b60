package app.di2

import beacon.presenter.AccountSettings
import app.beacon.usecase.DaysAgoThresholdUseCase
import app.rx.SchedulerProvider
import org.koin.core.scope.Scope
import cw.a_2

object DaysAgoThresholdDefinition : kotlin.jvm.functions.Function2<Scope, a_2, Any> {

        override operator fun invoke(scope: Scope, parameters: a_2): Any {
            // AccountSettings then SchedulerProvider, both unqualified, as for
            // LowBatteryThresholdUseCase; parameters are ignored.
            return DaysAgoThresholdUseCase(scope.get(AccountSettings::class, null, null), scope.get(SchedulerProvider::class, null, null))
        }
    }
