package app.delegate

import kotlin.reflect.KProperty

/**
 * Base contract for property delegates. Implementations can compute and return values
 * based on the receiver instance and the property reference.
 */
interface PropertyDelegate<in T, out V> {
	/**
	 * Returns the current value of the delegated property.
	 * @param thisRef the receiver instance
	 * @param property the property metadata
	 */
	operator fun getValue(thisRef: T, property: KProperty<*>): V
}
