/*
 * Builds a log line from the hash, the optional forced name and the Retrofit response's string
 * form.
 */
package app.filetransfer

import okhttp3.ResponseBody
import retrofit2.Response
import kotlin.jvm.internal.Lambda

class DownloadFileResponseLog(val hash: String, val forceName: String?, val response: Response<ResponseBody>) : Lambda<String>(0), () -> String {
    override fun invoke() = "downloadFile hash=$hash forceName=$forceName response=$response"
}
