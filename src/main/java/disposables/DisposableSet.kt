package disposables

/**
 * A set of subscriptions disposed together.
 */
typealias DisposableSet = io.reactivex.disposables.CompositeDisposable
