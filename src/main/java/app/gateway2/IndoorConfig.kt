package app.gateway2

/**
 * The indoor settings of one server's connection gateway that the indoor requests wait by.
 */
data class IndoorConfig(
    /**
     * How long a training request may take, in milliseconds.
     */
    val trainingTimeOutMillis: Long
)
