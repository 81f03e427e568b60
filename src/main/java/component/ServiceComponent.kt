package component

import org.koin.core.component.KoinComponent

/**
 * The component a service resolves its dependencies through; it reaches the started Koin.
 */
class ServiceComponent : KoinComponent
