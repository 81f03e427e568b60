package result

import errors.BindViewException

/**
 * Put on a presenter's error stream when a request succeeds, so the view clears its error.
 */
object RequestSucceeded : BindViewException() {
    override fun a(): String = "NoException"
}
