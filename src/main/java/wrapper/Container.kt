package wrapper

import java.io.Serializable

/**
 * Represents a serializable container for a single value.
 *
 * @param A value type.
*/
public data class Container<A>(
    val value: A
) : Serializable

/**
 * The value, or the result of default when the container holds null.
 */
inline fun <A : Any> Container<out A?>.getOrElse(default: () -> A): A = value ?: default()
