/*
 * Log message pairing the running app version with the server reply: the raw version passed in,
 * the reply's version field and its force flag.
 */
package app.dispatch6

import com.norvivex.connectiongateway.retrofit.updates.dto.VersionResponse

internal class GetLastVersionResponseLog(
    private val appVersion: String,
    private val seRawVersion: String,
    private val version: VersionResponse
) : () -> String {
    override fun invoke(): String = "getLastVersion curVersion=$appVersion " +
            "seRawVersion=$seRawVersion seVersion=${version.version} force=${version.forceInstall}"
}
