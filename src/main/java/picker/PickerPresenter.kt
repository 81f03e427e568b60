package picker

import io.reactivex.subjects.BehaviorSubject

/**
 * Presenter of a number picker: each value the user picks is logged and published on
 * pickedSubject (TaskDispatcher kind 24), the latest one kept for new observers.
 */
class PickerPresenter {
    @JvmField
    val pickedSubject: BehaviorSubject<Int> = BehaviorSubject.create()
}
