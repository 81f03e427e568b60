/*
 * Maps each of the six fixed status categories to the builder that produces it.
 */
package app.features.status

interface CategoryProvider {

    enum class Category {
        LICENSED,
        EMERGENCY,
        CHANNELS,
        MAP,
        REMOTE_CONTROL,
        MISCELLANEOUS,
    }

    fun categoryFor(category: Category): CategoryBuilder
}
