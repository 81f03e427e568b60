/*
 * Callback contract reporting that an operation succeeded or failed with an exception.
 */
package app.connection3

interface ConnectionCallback {
	open fun onSuccess()
	open fun onError(e: Exception)
}
