package unnamed

import app.base.BaseController
import app.connect.AppComponentHolder
import app.connect.ServiceContainer
import app.feature3.ItemSource
import app.features3.FeatureManager
import io.reactivex.functions.Consumer

/**
 * Finds the loaded feature of class clazz through the running container's FeatureManager.
 * The statics fetch a service of a container.
 */
class ServiceLookup<T : ItemSource>(private val clazz: Class<T>) {

    /**
     * Runs consumer with the feature when the container runs and the feature is loaded; else
     * does nothing.
     */
    fun ifPresent(consumer: Consumer<in T>) {
        val container = AppComponentHolder.instance ?: return
        val feature = container.getComponent(FeatureManager::class.java).getFeature(clazz) ?: return
        consumer.accept(feature)
    }

    companion object {
        /**
         * The service of class clazz, or null without a container.
         */
        @JvmStatic
        fun <S : BaseController?> get(container: ServiceContainer?, clazz: Class<S>): S? =
            container?.getComponent(clazz)

        /**
         * The service of class clazz; the container must exist.
         */
        @JvmStatic
        fun <S : BaseController?> require(container: ServiceContainer?, clazz: Class<S>): S =
            checkNotNull(container) { "No service container" }.getComponent(clazz)
    }
}
