/*
 * Exposes a stream of which indoor fragment to show. execute delegates to showDefault, and
 * observeUpdates returns fragmentTypes unchanged.
 */
package features.indoor.view

import io.reactivex.Observable

interface FragmentNavigator {
    val fragmentTypes: Observable<IndoorFragmentType>
    fun showDefault()
    fun resetFragments()

    /**
     * Goes back to the default fragment.
     */
    fun execute() = showDefault()

    fun observeUpdates(): Observable<IndoorFragmentType> = fragmentTypes

    enum class IndoorFragmentType {
        INDOOR_USER_FRAGMENT,
        INDOOR_TRAIN_FRAGMENT
    }
}
