package wrapper

import errors.BindViewException

/**
 * Represents an exception handler interface.
 */
public interface EventListener {

	/**
	 * Receives each BindViewException; nothing is returned, so handling happens only through side
	 * effects.
	 */
	public fun onEvent(exception: BindViewException)
}
