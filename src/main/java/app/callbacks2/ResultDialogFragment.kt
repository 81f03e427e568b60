/*
 * Concrete message dialog, retained across configuration changes, that passes the user's choice to
 * doOnResult. That callback must be assigned before a click, or the lateinit access throws.
 */
package app.callbacks2

import download.EventBus

class ResultDialogFragment : MessageDialogFragment() {

    init {
        EventBus.logDebug(InitLogMessage)
        retainInstance = true
    }

    var dialogTag: String? = null
    lateinit var doOnResult: (Boolean) -> Unit

    object InitLogMessage : () -> String {
        override fun invoke() = "init"
    }

    override fun onResult(accept: Boolean) {

        class ResultTagLogMessage : () -> String {
            override fun invoke() = "onResult tag=$tag"
        }
        // Logs the fragment's own tag, not dialogTag.
        EventBus.logDebug(ResultTagLogMessage())
        doOnResult(accept)
    }
}
