/*
 * Creates a new, unshared ServiceComponent each time it is invoked.
 */
package app.connect

import component.ServiceComponent

object ServiceComponentFactory : Function0<ServiceComponent> {
    override fun invoke(): ServiceComponent {
        return ServiceComponent()
    }
}
