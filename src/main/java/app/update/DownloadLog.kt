/*
 * Lazy log text for a download, showing availableVersion and force as 1 or 0.
 */
package app.update

class DownloadLog(
	val manager: UpdateManager,
	val force: Boolean
) : Function0<String> {
	override fun invoke(): String {
		return "download seV=%s force=%d".format(
			manager.availableVersion,
			if (force) 1 else 0
		)
	}
}
