/*
 * Keeps at most one FeatureContainer per feature class in a concurrent map. enable creates the
 * instance through its no-argument constructor on first use, or re-enables a container that is
 * still registered. disable clears the flag and then removes the container unless it is locked.
 * Each real change is reported twice, in order: first as a FeatureContainerOut snapshot to the
 * subclass's onContainerChanged, then as the live container on containerEvents. Calls that change
 * nothing only log.
 */
package feature

import app.connect.ServiceFacade
import app.di2.ClassResolver
import app.emergency4.EmergencyManager
import app.emergency4.FlagSetter
import app.feature3.ItemSource
import app.features3.FeatureMap
import app.solvenia.ValviRoFeature
import download.EventBus
import io.reactivex.subjects.PublishSubject
import java.util.ArrayDeque
import java.util.concurrent.ConcurrentHashMap

abstract class FeatureContainerRegistry(
    val featuresConfig:FeatureMap,
    @JvmField val serviceManagers: ServiceFacade,
    val apiMapper: ClassResolver)
{
    fun disable(featureClass:Class<out ItemSource>): FeatureContainer?
    {
        EventBus.debug{"disable featureClass=$featureClass"}
        var container:FeatureContainer? = null
        // An unregistered class returns null and triggers no events.
        if (storage.containsKey(featureClass))
        {
            container = getContainer(featureClass)
            if (null != container && container.enabled)
            {
                container.enabled = false
                onContainerChanged(FeatureContainerOut(container))
                containerEvents.onNext(container)
            } else
            {
                EventBus.debug{"disable Feature already disabled: featureClass=${featureClass.simpleName}"}
            }
            // locked containers stay registered while disabled
            if (null != container && !container.lock)
                storage.remove(featureClass)
        }
        return container
    }

    fun enable(featureClass:Class<out ItemSource>) : FeatureContainer?
    {
        EventBus.debug{"enable featureClass=$featureClass"}
        var container: FeatureContainer? = null
        if (!storage.containsKey(featureClass))
        {
            try
            {
                // An instantiation or access failure is logged, leaves nothing stored and makes
                // the method return null.
                val feature = featureClass.newInstance()
                container = FeatureContainer(featureClass, feature)
                storage.put(container.clazz, container)
            } catch (e: InstantiationException)
            {
                EventBus.warning { "put: enableFeature ${featureClass.simpleName} InstantiationException: ${e.message}" }
            } catch (e: IllegalAccessException)
            {
                EventBus.warning { "put: enableFeature ${featureClass.simpleName} IllegalAccessException: ${e.message}" }
            }
            // Null here only after a failed instantiation, in which case no events are sent.
            if (null != container)
            {
                onContainerChanged(FeatureContainerOut(container))
                containerEvents.onNext(container)
            }

        } else
        {
            container = getContainer(featureClass)
            if (null != container && !container.enabled)
            {
                container.enabled = true
                onContainerChanged(FeatureContainerOut(container))
                containerEvents.onNext(container)
            } else
            {
                EventBus.debug{"enable Feature already enabled: featureClass=${featureClass.simpleName}"}
            }
        }
        return container
    }
    abstract fun onContainerChanged(container:FeatureContainerOut)

    @JvmField val containerEvents: PublishSubject<FeatureContainer> = PublishSubject.create()
    @JvmField val intEvents: PublishSubject<Int> = PublishSubject.create()
    @JvmField val storage = ConcurrentHashMap<Class<out ItemSource>, FeatureContainer>()

    fun getContainer(key: Class<out ItemSource>): FeatureContainer? = storage[key]

    /**
     * Returns a new ArrayDeque on each read, so changing it does not touch the registry.
     */
    val enabledInstances: MutableCollection<ItemSource>
        get() {
            val list = storage.values.filter { it.enabled }.map { it.instance }
            return ArrayDeque(list)
        }

    /**
     * A live view of the map's values that reflects later enables and removals.
     */
    val allContainers: Collection<FeatureContainer>
        get() = storage.values

    /**
     * Only ValviRoFeature has an effect. Each call creates a new EmergencyManager whose
     * subscription ends with that manager's lifecycle.
     */
    fun subscribeTo(featureClass:Class<out ItemSource>, flag:Boolean)
    {
        // Any other class is ignored.
        if (featureClass == ValviRoFeature::class.java)
        {
            val emergencyManager = EmergencyManager()
            emergencyManager
                .observeCurrentCall()
                .takeUntil(emergencyManager.lifecycle)
                .doOnNext(FlagSetter(flag))
                .subscribe()

        }
    }
}
