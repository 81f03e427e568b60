package features.indoor.view

import io.reactivex.Observable

/**
 * Exposes which indoor fragment to show, plus default and reset actions.
 */
interface FragmentNavigator {
    val fragmentTypes: Observable<IndoorFragmentType>
    fun showDefault()
    fun resetFragments()

    enum class IndoorFragmentType {
        INDOOR_USER_FRAGMENT,
        INDOOR_TRAIN_FRAGMENT
    }
}
