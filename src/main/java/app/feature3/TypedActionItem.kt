package app.feature3

/**
 * The name MultiListenFeature uses for the typed views a feature hands out for a target.
 */
typealias TypedActionItem<T> = FeatureView<T>
