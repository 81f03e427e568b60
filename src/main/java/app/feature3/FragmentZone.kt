package app.feature3

/**
 * The status view a feature contributes for an item, under the name some features use.
 */
typealias FragmentZone<T> = FeatureView<T>
