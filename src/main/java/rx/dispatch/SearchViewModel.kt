package rx.dispatch

import androidx.lifecycle.MutableLiveData
import app.errors.ErrorConsumers
import app.fenbetec.ChannelApi
import app.rx.DisposableViewModel
import app.rx.SchedulerProvider
import logging.log
import io.reactivex.disposables.Disposable

/**
 * The user search of the Telo TE300K: the typed digits are looked up through the device's channel
 * API, the matches are kept as a history the arrow keys step through (historyIndex is 1-based, 0
 * meaning none chosen), and searchResult holds the name and online state of the shown user, an
 * empty name when nothing matched. selectedId is the id the call key starts a call to, 0 for none.
 */
class SearchViewModel(
    private val schedulerProvider: SchedulerProvider,
    val featuresFacade: ChannelApi
) : DisposableViewModel() {
    val searchResult: MutableLiveData<Pair<String, Boolean>> = MutableLiveData()

    var history: List<ChannelApi.User> = emptyList()
    var historyIndex = 0
    var selectedId = 0

    private var searchDisposable: Disposable? = null

    /** A new search replaces the one still running. */
    fun search(searchString: String) {
        log { "search $searchString" }
        searchDisposable?.dispose()
        val disposable = featuresFacade.observeUsersIn(searchString)
            .subscribeOn(schedulerProvider.ioScheduler())
            .observeOn(schedulerProvider.mainScheduler())
            .subscribe({ users -> onUsers(users) }, ErrorConsumers.LOG)
        searchDisposable = disposable
        addDisposable(disposable)
    }

    private fun onUsers(users: List<ChannelApi.User>) {
        history = users
        val first = users.firstOrNull()
        if (first == null) {
            historyIndex = 0
            selectedId = 0
            searchResult.value = Pair("", false)
        } else {
            historyIndex = 1
            selectedId = first.id
            selectUser(first)
        }
    }

    /**
     * Shows the user; with none (an empty search result) the shown name is empty and offline.
     */
    fun selectUser(user: ChannelApi.User?) {
        log { "selectUser ${user?.id}" }
        searchResult.value = Pair(user?.name ?: "", user?.online ?: false)
    }
}
