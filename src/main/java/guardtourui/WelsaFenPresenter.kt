package guardtourui

import app.map3.WelsaFen
import guardtourdata.WelsaFenRepository
import io.reactivex.ObservableTransformer
import io.reactivex.subjects.BehaviorSubject

/**
 * Guard tour screen state: the known tours and the selected tour id, for the signed-in account.
 */
interface WelsaFenPresenter {

    val tours: BehaviorSubject<Collection<WelsaFen>>

    val selectedTourId: BehaviorSubject<Int>

    val repository: WelsaFenRepository

    val accountId: Int

    fun <T> bindToLifecycle(): ObservableTransformer<T, T>
}
