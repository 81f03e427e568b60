package videostreams

import androidx.lifecycle.ViewModel
import io.reactivex.disposables.Disposable
import io.reactivex.subjects.PublishSubject

/**
 * View model of the video streams screen: callDisposable is the pending start of a stream call,
 * errorSubject carries the string resource of an error to show (TaskDispatcher's default case
 * drops the call and reports a lost connection).
 */
class VideoStreamsViewModel : ViewModel() {
    @JvmField
    var callDisposable: Disposable? = null

    @JvmField
    val errorSubject: PublishSubject<Int> = PublishSubject.create()

    override fun onCleared() {
        callDisposable?.dispose()
        super.onCleared()
    }
}
