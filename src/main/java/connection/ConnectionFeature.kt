package connection

import android.content.Context
import app.connect.ClientRegistry
import app.feature3.ActionItem
import app.feature3.FeatureView
import app.feature3.ItemSource
import app.features3.FeatureManager
import app.gateway.mapping.SwitchSourceMapper
import app.logging.ErrorLoggers
import app.mapping.ResultMapper
import app.users2.UserManager
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.plusAssign
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import unnamed.ActionDispatcher2

/**
 * The beacon placement entry of the navigation drawer (FeatureRegistry enables it for the
 * deployer, maintainer and supervisor roles). The entry follows the current user's "trgm" role:
 * SwitchSourceMapper builds it for the role and ActionDispatcher2 stores it in connectionState,
 * restarting this feature when a later role brings a new entry.
 */
class ConnectionFeature : ItemSource, KoinComponent {
    @JvmField
    val eventProvider: Lazy<FeatureManager> = inject()

    private val userManager: UserManager by inject()

    /**
     * The drawer entry for the current role; null until the first role arrives.
     */
    @JvmField
    var connectionState: ActionItem? = null

    private val disposables = CompositeDisposable()

    override fun initialize(context: Context) {
        disposables += userManager.observeCurrentUser()
            .switchMap { user -> ResultMapper.queryTrigram(user) as Observable<*> }
            .distinctUntilChanged()
            .map(SwitchSourceMapper(null, context, 6))
            .subscribe(ActionDispatcher2(this, 7), ErrorLoggers.crashLoggerFirst)
    }

    /**
     * Clears the entry too, so the first role after a restart is only stored and does not restart
     * the feature again.
     */
    override fun dispose2() {
        disposables.clear()
        connectionState = null
    }

    override fun getDefaultItem(): ActionItem? = connectionState

    override fun getState2(): ClientRegistry? = null

    override fun getItemsFor(obj: Any?): List<ActionItem>? = null

    override fun <T> getTypedItems(target: T): List<FeatureView<T>>? = null

    override fun getChildren(): Collection<Any?>? = null

    override fun isAvailable(context: Context): Boolean = true
}
