/*
 * Holds a downloaded file's length, name and content type, together with a nullable input stream.
 */
package com.norvivex.connectiongateway.retrofit.updates.dto

import java.io.InputStream

data class DownloadResponse(val length: Long, val filename: String,
                            val contentType: String, val stream: InputStream?)
