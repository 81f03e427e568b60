package app.feature3

/**
 * A feature the FeatureManager holds, under the name some features use.
 */
typealias UserInterfaceNode3 = ItemSource
