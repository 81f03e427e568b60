/*
 * Background loop that fetches the available version, then waits one hour (3,600,000 ms). It stops
 * when running is false or the thread is interrupted.
 */
package app.update

class UpdateCheckLoop(val manager: UpdateManager) : Runnable {
	override fun run() {
		while (manager.running && !Thread.interrupted()) {
			manager.fetchAvailableVersion()

			try {
				synchronized(this) { (this as java.lang.Object).wait(3600000L) }
			} catch (e: InterruptedException) {
				break
			}

		}
	}
}
