/*
 * Holds one shared condition with no keys and local mode on.
 */
package app.features3

object ConditionDefaults {
    val DEFAULT = FeatureCondition(useLocalMode = true)
}
