/*
 * Groups the user, the server URL and the IMEI. Only serverUrl can be reassigned.
 */
package com.norvivex.connectiongateway.retrofit.common.dto

data class RestParameters(
    val user: BaseRestUser,
    var serverUrl: String,
    val imei: String
)
