/*
 * Contract for creating the lwp, connection and maptool managers.
 */
package app.connection4

interface ManagerFactory2 {
    fun createLwpManager(): LwpManager
    fun createConnectionManager(): ConnectionManager
    fun createMaptoolManager(): MaptoolController
}
