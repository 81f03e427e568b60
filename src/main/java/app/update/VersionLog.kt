package app.update

import android.support.v4.media.c
import com.norvivex.flex.AppConfig2
import com.norvivex.flex.ClientVariant

class VersionLog(
	val versionType: Int,
	val buildConfig: AppConfig2,
	val flavorConfig: ClientVariant
) : Function0<String> {
	override fun invoke(): String {
		return "versionType=" + c.m(versionType) + " bcflavor=" + buildConfig.flavor + " flavor=" + flavorConfig.flavor
	}
}
