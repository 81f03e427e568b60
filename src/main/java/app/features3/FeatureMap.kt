package app.features3

import app.feature3.ItemSource

/**
 * Each feature class holds one condition, and registering a class again replaces its earlier
 * condition.
 */
abstract class FeatureMap : HashMap<Class<out ItemSource>, FeatureCondition>()
