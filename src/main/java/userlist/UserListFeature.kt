package userlist

import android.content.Context
import android.content.Intent
import android.os.Bundle
import app.connect.ClientRegistry
import app.feature3.ActionItem
import app.feature3.ActionItemBuilder
import app.feature3.FeatureView
import app.feature3.ItemDetails
import app.feature3.ItemSource
import app.selection.GroupSelection
import com.norvivex.flex.MainScreenProvider
import com.norvivex.flex.ptt100.R
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import userlist2.UserListFragment

/**
 * The user list feature: the drawer entry of the user list screen, the intent that opens it, and
 * the group selections handed to the list.
 */
class UserListFeature : ItemSource, KoinComponent {

    /**
     * Set by initialize, cleared by dispose2.
     */
    @JvmField
    var context: Context? = null

    /**
     * The drawer entry of the user list; null before initialize and after dispose2.
     */
    @JvmField
    var item: ActionItem? = null

    /**
     * Group selections made elsewhere (e.g. the call group dialog) for the list to apply.
     */
    @JvmField
    internal val selectionResults: PublishSubject<GroupSelection> = PublishSubject.create()

    /**
     * True while the feature is initialized.
     */
    @JvmField
    val activeState: BehaviorSubject<Boolean> = BehaviorSubject.createDefault(false)

    private val mainActivityHelper: MainScreenProvider by inject()

    override fun initialize(context: Context) {
        this.context = context
        val builder = ActionItemBuilder(context, UserListFeature::class.java)
        builder.titleRes = R.string.item_users
        builder.iconRes = R.drawable.ic_users_inactive
        builder.details = ItemDetails(UserListFragment::class.java.name, Bundle(), false, true)
        item = builder.build()
        activeState.onNext(true)
    }

    override fun dispose2() {
        activeState.onNext(false)
        item = null
        context = null
    }

    /**
     * The main screen brought forward on the user list.
     */
    fun createIntent(context: Context): Intent =
        mainActivityHelper.createMainIntent(context)
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            .putExtra("feature", UserListFeature::class.java.canonicalName)

    /**
     * Opens the user list with the user userId selected, in search when openSearch is true. Does
     * nothing before initialize.
     */
    fun openUser(userId: Int, openSearch: Boolean) {
        val ctx = context ?: return
        ctx.startActivity(createIntent(ctx)
            .putExtra("selectUserId", userId)
            .putExtra("open_user_list_search", openSearch))
    }

    override fun getState2(): ClientRegistry? = null

    override fun <T> getTypedItems(target: T): List<FeatureView<T>>? = null

    override fun getDefaultItem(): ActionItem? = item

    override fun getChildren(): Collection<Any?>? = null

    override fun isAvailable(context: Context): Boolean = true

    override fun getItemsFor(target: Any?): List<ActionItem>? = null
}
