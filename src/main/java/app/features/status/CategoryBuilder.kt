/*
 * Contract for objects that produce a status Category when create() is called.
 */
package app.features.status

import statusmodel.Category

interface CategoryBuilder {

    fun create(): Category
}
