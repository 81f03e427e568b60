package app.delegate

import kotlin.reflect.KProperty

abstract class ObservableProperty<V> : PropertyDelegate<Any?, V> {
	@Suppress("UNCHECKED_CAST")
	private var value: V = emptyList<Any?>() as V
	
	/**
	 * Updates the stored value and then calls [onValueChanged] with the previous and the new value.
	 */
	operator fun setValue(thisRef: Any?, property: KProperty<*>, value: V) {
		// onValueChanged runs after the store, so reading the property inside it already gives
		// newValue. Equal values still trigger it.
		val oldValue = this.value
		this.value = value
		onValueChanged(property, oldValue, value)
	}
	
	override fun getValue(thisRef: Any?, property: KProperty<*>): V {
		return value
	}
	
	/**
	 * Called after the value has been changed.
	 * @param property the property metadata
	 * @param oldValue the previous value
	 * @param newValue the current (new) value
	 */
	protected abstract fun onValueChanged(property: KProperty<*>, oldValue: V, newValue: V)
}
