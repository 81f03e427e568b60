/*
 * Builds a download log line that embeds the Retrofit response's string form.
 */
package app.filetransfer

import okhttp3.ResponseBody
import retrofit2.Response
import kotlin.jvm.internal.Lambda

class DownloadResponseLog(val response: Response<ResponseBody>) : Lambda<String>(0), () -> String { override fun invoke() = "downloadFile response=$response" }
