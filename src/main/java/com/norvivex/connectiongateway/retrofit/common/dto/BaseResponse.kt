package com.norvivex.connectiongateway.retrofit.common.dto

/**
 * Gson can fill these vals from JSON even though they have no setters.
 */
open class BaseResponse {
    /**
     * True if this response is successful
     */
    val success: Boolean

    /**
     * Message related with response
     */
    val message: String

    constructor(
        success: Boolean = false,
        message: String = ""
    ) {
        this.success = success
        this.message = message
    }

    /**
     * No-arg form gives both fields their defaults. CountResponse calls it.
     */
    constructor() : this(false, "")
}
