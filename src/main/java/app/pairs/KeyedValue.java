package app.pairs;

import java.util.Arrays;

/**
 * Represents a key-value pair, where the value type is indicated by the type param.
 */
public class KeyedValue<T> {

	/**
	 * Key of the value.
	 */
	public final String key;

	/**
	 * Value associated with the key.
	 */
	public final T value;

	/**
	 * Constructs immutable KeyedValue object.
	 */
	public KeyedValue(String key, T value) {
		this.key = key;
		this.value = value;
	}

	/**
	 * Compares key and value; array values are compared deeply.
	 *
	 * @param o The reference object with which to compare.
	 * @return {@code true} if these objects are the same; {@code false} otherwise.
	 */
	@Override
	public final boolean equals(Object o) {
		if (this == o) {
			return true;
		}
		// Exact class comparison means a PrimaryKeyedValue never equals a SecondaryKeyedValue,
		// even with the same key and value.
		if (o == null || getClass() != o.getClass()) {
			return false;
		}

		KeyedValue<?> kv = (KeyedValue<?>)o;

		// The key must not be null, because a null key throws NullPointerException here and in
		// hashCode.
		return key.equals(kv.key) &&
				(value != null ?
						value instanceof Object[] ? kv.value instanceof Object[] && Arrays.deepEquals((Object[])value, (Object[])kv.value) : value.equals(kv.value)
						: kv.value == null);
	}

	/**
	 * Combines the hashes of key and value.
	 *
	 * @return 32bit int value representing the key:value pair.
	 */
	@Override
	public final int hashCode() {
		// For example, a key hashing to 5 with a null value gives 31 * 5 + 0 = 155.
		return (31 * key.hashCode()) + (value != null ? value instanceof Object[] ? Arrays.deepHashCode((Object[])value) : value.hashCode() : 0);
	}

	/**
	 * Returns a string representation of the object in key: value format.
	 *
	 * @return a string representation of the object.
	 */
	@Override
	public final String toString() {
		return String.format("%s: %s", key, value);
	}
}
