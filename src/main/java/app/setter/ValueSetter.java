package app.setter;

/**
 * Receives a value.
 */
public interface ValueSetter<T, U> {

	/**
	 * Sets the given value.
	 *
	 * @param value the value to set
	 */
	void set(Object value);
}
