package app.features.status

import app.statusmodel.StatusCategory

internal interface CategoryBuilder {

    /**
     * Each shown implementation builds a fresh category on every call.
     */
    fun create(): StatusCategory
}
