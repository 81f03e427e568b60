package app.feature3

/**
 * Another name for a FeatureWrapper.
 */
typealias FeatureHelper<T> = FeatureWrapper<T>
