package app.menu

import android.text.Editable
import android.text.TextWatcher
import app.pelletia.CallbackDispatcher
import app.scheduler.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.BiPredicate
import io.reactivex.subjects.PublishSubject
import io.reactivex.subjects.Subject
import java.util.concurrent.TimeUnit

class DebouncedTextWatcher(
    intervalMillis: Long = DEFAULT_INTERVAL_MILLIS,
    comparer: BiPredicate<in String, in String> = DEFAULT_COMPARER,
    @JvmField val onTextSettled: (text: String?) -> Unit
) : TextWatcher {
    private val textSubject: Subject<String> = PublishSubject.create()
    private var subscription: Disposable? = null

    init {
        if (subscription != null) {
            subscription!!.dispose()
        }
        subscription = textSubject.debounce(intervalMillis, TimeUnit.MILLISECONDS)
            .distinctUntilChanged(comparer)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { text -> onTextSettled(text) },
                { error -> error.printStackTrace() }
            )
    }

    constructor(comparer: BiPredicate<in String, in String>?, onTextSettled: (text: String) -> Unit) :
        this(DEFAULT_INTERVAL_MILLIS, (comparer ?: DEFAULT_COMPARER) as BiPredicate<in String, in String>, { text -> text?.let(onTextSettled) })

    fun dispose() {
        subscription?.dispose()
    }

    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
    }

    override fun afterTextChanged(s: Editable?) {
        s?.let {
            if (subscription?.isDisposed == true) {
                return
            }
            textSubject.onNext(s.toString())
        }
    }

    companion object {
        const val NO_FLAGS: Int = 0
        private val DEFAULT_COMPARER = CallbackDispatcher.locationNotifier
        private const val DEFAULT_INTERVAL_MILLIS: Long = 1000
    }
}
