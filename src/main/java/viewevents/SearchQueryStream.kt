package viewevents

import androidx.appcompat.widget.SearchView
import io.reactivex.Observer
import io.reactivex.android.MainThreadDisposable

/**
 * The query text of a SearchView: the current query, then each change as it is typed.
 */
class SearchQueryStream(private val view: SearchView) : InitialValueStream<CharSequence>() {

    override fun getInitialValue(): CharSequence = view.query

    override fun subscribeListener(observer: Observer<in CharSequence>) {
        val listener = Listener(view, observer)
        observer.onSubscribe(listener)
        view.setOnQueryTextListener(listener)
    }

    private class Listener(
        private val view: SearchView,
        private val observer: Observer<in CharSequence>
    ) : MainThreadDisposable(), SearchView.OnQueryTextListener {

        override fun onQueryTextChange(newText: String): Boolean {
            if (!isDisposed) {
                observer.onNext(newText)
                return true
            }
            return false
        }

        override fun onQueryTextSubmit(query: String): Boolean = false

        override fun onDispose() {
            view.setOnQueryTextListener(null)
        }
    }
}
