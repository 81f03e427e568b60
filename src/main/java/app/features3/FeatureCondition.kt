/*
 * Describes what a feature needs: a minimum SDK number, server-side and user-side arrays of
 * ConfigCondition, and two flags. Each ConfigCondition tests one config key through a lookup
 * function passed in by the caller. It either checks the value for string equality with "1" or
 * checks whether a transformed value is in a list. The secondary constructors build the arrays
 * from plain key names, while only the primary constructor accepts prebuilt conditions such as
 * InListCondition.
 */
package app.features3

data class FeatureCondition(
    var minSdk: Int = 0,
    var serverValues: Array<ConfigCondition> = emptyArray(),
    var userValues: Array<ConfigCondition> = emptyArray(),
    var meetAllConditions: Boolean = false,
    var useLocalMode: Boolean = false
) {
    constructor(vararg keys: String) : this(userValues = keys.map { StringValueCondition(it) }.toTypedArray())

    constructor(
        minSdk: Int,
        serverKeys: Array<String>,
        userKeys: Array<String>,
        meetAllConditions: Boolean = false,
        useLocalMode: Boolean = false
    ) : this(
        minSdk,
        StringValueCondition.factory.toConditions(serverKeys),
        StringValueCondition.factory.toConditions(userKeys),
        meetAllConditions,
        useLocalMode
    )

    interface ConfigCondition {
        fun matches(getValue: (String) -> Any?): Boolean
    }

    // Matches when the transformed config value is one of the given values
    class InListCondition<T>(
        val key: String,
        val values: List<T>,
        val transform: (String) -> T
    ) : ConfigCondition {
        @Suppress("UNCHECKED_CAST")
        override fun matches(getValue: (String) -> Any?): Boolean {
            // The unchecked cast lets the raw lookup result, possibly null or not a String, reach
            // transform; contains then compares the mapped value with equals against each listed
            // value.
            return values.contains((transform as (Any?) -> T)(getValue(key)))
        }
        override fun toString(): String = "$key in [${values}]"
    }

    class StringValueCondition(val config: String) : ConfigCondition {
        override fun matches(getValue: (String) -> Any?): Boolean {
            // Only the String "1" matches, so a missing key (null), "0", "true" or an Int 1 all
            // fail.
            return getValue(config) == "1"
        }
        override fun toString(): String = config

        class Factory {
            fun toConditions(keys: Array<String>): Array<ConfigCondition> {
                return keys.map { StringValueCondition(it) }.toTypedArray()
            }
        }

        companion object {
            val factory = Factory()
        }
    }
}
