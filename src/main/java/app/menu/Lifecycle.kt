package app.menu

/**
 * Lifecycle of a model object.
 */
interface Lifecycle {
    /**
     * Starts the model object.
     */
    fun init()

    /**
     * Stops the model object.
     */
    fun stop()
}
