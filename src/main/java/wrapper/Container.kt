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
