package classcache

import java.util.concurrent.ConcurrentHashMap
import kotlin.reflect.KClass

object ClassNameCache {

    @JvmField
    val cache = ConcurrentHashMap<KClass<*>, String>()

    @JvmStatic
    fun getJavaClassName(kClass: KClass<*>): String =
        cache[kClass] ?: kClass.java.name.also { cache[kClass] = it }
}
