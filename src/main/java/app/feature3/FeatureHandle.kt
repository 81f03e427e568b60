package app.feature3

/**
 * The name Koin and the presenters use for a FeatureWrapper.
 */
typealias FeatureHandle<T> = FeatureWrapper<T>
