/*
 * Builds a TtsManager from the owner's storage and a DefaultSchedulerProvider created anew on each
 * invoke.
 */
package app.connect

import app.rx.DefaultSchedulerProvider
import app.speech.TtsManager

internal class TtsManagerFactory(
    private val owner: ServiceContainer,
) : () -> Any {
    override fun invoke(): Any = TtsManager(
        owner.storage,
        DefaultSchedulerProvider(),
    )
}
