/*
 * Holds a load state with optional progress, data and message; the two-argument constructor means
 * success.
 */
package app.ui

data class Resource<out T> constructor(
    val state: ResourceState,
    val progress: Int = 0,
    val data: T? = null,
    val message: String? = null
) {
    constructor(data: T?, message: String?) : this(ResourceState.Success, 0, data, message)
}
