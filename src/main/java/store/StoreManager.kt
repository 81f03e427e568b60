package store

import app.base.BaseController
import nl.qbusict.cupboard.DatabaseCompartment

/**
 * The app's local database as a service-container component. getDatabase returns null while no
 * database is open, and callers then skip their reads and writes.
 */
interface StoreManager : BaseController {
    fun getDatabase(): DatabaseCompartment?
}
