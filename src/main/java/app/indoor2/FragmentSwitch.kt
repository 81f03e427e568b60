/*
 * Tracks which indoor fragment should be shown. A BehaviorSubject starting at the user fragment
 * holds the current type, so each subscriber to fragmentTypes first gets the current type and then
 * every switch; showDefault selects the user fragment and resetFragments the training fragment.
 */
package app.indoor2

import features.indoor.view.FragmentNavigator
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.Observable

class FragmentSwitch : FragmentNavigator {
    val stateSubject: BehaviorSubject<FragmentNavigator.IndoorFragmentType> =
            BehaviorSubject.createDefault(FragmentNavigator.IndoorFragmentType.INDOOR_USER_FRAGMENT)

    override fun showDefault() {
        stateSubject.onNext(FragmentNavigator.IndoorFragmentType.INDOOR_USER_FRAGMENT)
    }

    override val fragmentTypes: Observable<FragmentNavigator.IndoorFragmentType> get() = stateSubject

    override fun resetFragments() {
        stateSubject.onNext(FragmentNavigator.IndoorFragmentType.INDOOR_TRAIN_FRAGMENT)
    }
}
