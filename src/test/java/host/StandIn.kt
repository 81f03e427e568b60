package host

import io.reactivex.Observable
import java.lang.reflect.Proxy

/**
 * An interface answered call by call by name: a call [answer] leaves unanswered (null) gets a
 * never-ending stream, false, 0 or null.
 */
inline fun <reified T> standIn(crossinline answer: (String, Array<Any?>) -> Any? = { _, _ -> null }): T =
    Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, method, args ->
        answer(method.name, args ?: emptyArray()) ?: when (method.returnType) {
            Observable::class.java -> Observable.never<Any>()
            java.lang.Boolean.TYPE -> false
            Integer.TYPE -> 0
            java.lang.Long.TYPE -> 0L
            java.lang.Float.TYPE -> 0f
            else -> null
        }
    } as T
