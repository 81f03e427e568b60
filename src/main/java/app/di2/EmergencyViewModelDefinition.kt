/*
 * Koin definition function that builds an EmergencyViewModel from mixed sources. Two values come
 * from the caller's parameters and three streams from the emergency feature wrapper. UserManager
 * and FeatureLauncher come from the scope, and SoundControl and ConnectionManager from
 * AppComponentHolder.
 */
package app.di2

import app.emergency11.EmergencyViewModel
import app.users2.UserManager
import app.connect.AppComponentHolder
import app.audio2.SoundControl
import app.connection3.ConnectionManager
import app.feature3.FeatureWrapper
import emergency2.EmergencyManager
import launcher.FeatureLauncher
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder

object EmergencyViewModelDefinition : Function2<Scope, ParametersHolder, Any> {

        override operator fun invoke(scope: Scope, parameters: ParametersHolder): Any {
            // Callers pass the initial event id as a Long at index 0 and the journal flag as a
            // Boolean at index 1.
            val initialEventId: Long = parameters.elementAt(0, Long::class)
            val openEventJournal: Boolean = parameters.elementAt(1, Boolean::class)
            val featureHelper = FeatureWrapper(EmergencyManager::class.java)
            // Whenever a new manager is emitted, switchMap drops the previous manager's stream, so
            // only the latest manager's events pass through.
            val incomingEmergencyEvents =
                featureHelper.observeEnabled().switchMap { manager -> manager.incomingEmergencyEvents }

            val incomingEmergencyFinished =
                featureHelper.observeEnabled().switchMap { manager -> manager.incomingEmergencyFinished }
            // This uses map, not switchMap, so the stream carries each manager's
            // emergencyActivityStarted value as is instead of subscribing to it.
            val emergencyActivityStarted =
                featureHelper.observeEnabled().map { manager -> manager.emergencyActivityStarted }
            val userManager: UserManager = scope.get(UserManager::class, null, null)
            // The non-null assertions require AppComponentHolder to be initialised before this
            // runs; otherwise they throw NullPointerException.
            val serviceContainer = AppComponentHolder.instance!!
            val soundControl =
                serviceContainer.getComponent(SoundControl::class.java)
            val instance = AppComponentHolder.instance!!
            val connectionManager = instance.getComponent(ConnectionManager::class.java)
            return EmergencyViewModel(
                incomingEmergencyEvents,
                incomingEmergencyFinished,
                emergencyActivityStarted,
                userManager,
                soundControl,
                connectionManager,
                scope.get(FeatureLauncher::class, null, null),
                initialEventId,
                openEventJournal
            )
        }
    }
