package app.base

/**
 * Marks an observer the service container registers; it is added to every listener map whose
 * interface it implements.
 */
interface BaseListener
