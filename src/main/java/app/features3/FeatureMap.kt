package app.features3

import app.feature3.ItemSource

/**
 * Each feature class holds one condition, and registering a class again replaces its earlier
 * condition. Features are initialised in the order they were first registered.
 */
abstract class FeatureMap : LinkedHashMap<Class<out ItemSource>, FeatureCondition>()
