package app.di2

import app.async.UserConfigUseCase
import app.async.UserOptionUseCase
import app.call3.CallUserController
import app.call3.DynamicCallController
import org.koin.core.module.Module
import usercall.UserCallService
import app.missedcalls.UserActionJournalManager
import app.ambient.MissedCallsLed
import android.app.NotificationManager
import android.content.Context
import app.missedcalls.MissedCallNotificationManager
import app.missedcalls.MissedCallNotifier
import app.users2.UserManager
import com.norvivex.flex.AppController
import org.koin.android.ext.koin.androidContext
import callstate.CallStateRelay

/**
 * The two controllers are singles shared per container; the use cases and UserCallService are
 * factories, so each injection gets a new instance.
 */
object CallControlModule : Function1<Module, Unit> {
    override fun invoke(definition: Module) {
        definition.single<DynamicCallController>(definition = DynamicCallControllerSingleton)
        definition.factory<UserOptionUseCase>(definition = UserOptionFactory)
        definition.factory<UserConfigUseCase>(definition = UserConfigFactory)
        definition.single<CallUserController>(definition = CallUserControllerBinding())
        definition.factory<UserCallService>(definition = UserCallServiceFactory)
        // The call states the floating call widget follows; one per container.
        definition.single<CallStateRelay> { CallStateRelay() }
        // MainDrawerActivity injects it; one per container, over the application context.
        definition.single<AppController> { AppController(androidContext()) }
        // One journal manager per container; the CallState feature reads it with getOrNull.
        definition.single<UserActionJournalManager>(definition = UserActionJournalManagerDefinition)
        // The missed-call LED of the journal manager.
        definition.single<MissedCallsLed> { MissedCallsLed() }
        // The journal manager's missed-call notifications, posted through the system's
        // notification manager.
        definition.single<MissedCallNotifier> {
            MissedCallNotificationManager(
                androidContext(),
                get<UserManager>(),
                androidContext().getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            )
        }
    }
}
