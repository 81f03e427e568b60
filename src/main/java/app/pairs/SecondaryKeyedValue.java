package app.pairs;

/**
 * Equals only other SecondaryKeyedValue objects, because equality compares exact classes.
 */
public final class SecondaryKeyedValue<T> extends KeyedValue<T> {

	/**
	 * Constructs immutable KeyedValue object.
	 */
	public SecondaryKeyedValue(String key, T value) {
		super(key, value);
	}
}
