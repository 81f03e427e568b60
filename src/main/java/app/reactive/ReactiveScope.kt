package app.reactive

/**
 * The place (screen, menu) that asks a ReactiveAction for its object.
 */
interface ReactiveScope
