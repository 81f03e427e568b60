package api

import io.reactivex.functions.Predicate

/**
 * Shared predicates over Boolean streams.
 */
object BooleanFilters {
    /**
     * Passes only false values.
     */
    @JvmField
    val negatedBooleanFilter: Predicate<Boolean> = Predicate { !it }
}
