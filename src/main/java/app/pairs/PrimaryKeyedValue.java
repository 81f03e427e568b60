package app.pairs;

/**
 * Equals only other PrimaryKeyedValue objects, because equality compares exact classes.
 */
public final class PrimaryKeyedValue<T> extends KeyedValue<T> {

	/**
	 * Constructs immutable KeyedValue object.
	 */
	public PrimaryKeyedValue(String key, T value) {
		super(key, value);
	}
}
