/*
 * Lazy log text joining the version type, the AppConfig2 flavor and the ClientVariant key on one
 * line.
 */
package app.update

import com.norvivex.flex.AppConfig2
import com.norvivex.flex.ClientVariant

class VersionLog(
	val versionType: Int,
	val buildConfig: AppConfig2,
	val flavorConfig: ClientVariant
) : Function0<String> {
	override fun invoke(): String {
		return "versionType=" + versionType + " bcflavor=" + buildConfig.getFlavor() + " flavor=" + flavorConfig.key
	}
}
