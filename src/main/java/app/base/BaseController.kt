package app.base

/**
 * Marks a component the service container hands out through getComponent.
 */
interface BaseController
