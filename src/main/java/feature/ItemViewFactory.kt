package feature

import app.feature3.FeatureView

/**
 * The status view a feature contributes for an item, under the name some features use.
 */
typealias ItemViewFactory<T> = FeatureView<T>
