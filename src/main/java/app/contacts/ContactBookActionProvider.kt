/*
 * Builds the contact-book entries for a user's action menu. Each UserProfile2 gets exactly one
 * entry: remove if the user's id is a key in the cached contacts, otherwise add. initialize
 * creates the cache and starts one Rx subscription that keeps inContactBook current. The remove
 * entry reads that flag when it is built. dispose2 ends the subscription and drops the cache.
 */
package app.contacts

import android.content.Context
import app.channellist.ContextAction
import app.connect.AppComponentHolder
import app.connect.ClientRegistry
import app.features3.FeatureManager
import app.list.UserBookCache
import store.StoreManager
import app.feature3.ActionItem
import app.feature3.FeatureView
import app.feature3.ItemSource
import app.feature3.MenuItemFactory
import app.location.ValueEmitter
import app.config.UserProfile2
import userlist.UserListFeature
import app.mapping.ResultMapper
import com.norvivex.connectiongateway.retrofit.sse.dto.Event
import com.norvivex.flex.ptt100.R
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.plusAssign
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import app.filecache.SwitchingConsumer
import app.callbacks4.SwitchFunction

class ContactBookActionProvider : ItemSource {

    /**
     * Created in initialize and nulled in dispose2; while null, getItemsFor treats every profile
     * as absent and offers the add entry.
     */
    @JvmField
    var contactSet: UserBookCache? = null

    @JvmField
    val contactsChanged = PublishSubject.create<Any>()

    /**
     * Starts as false, so a remove entry built before the subscription delivers a value is created
     * with false as its fourth argument.
     */
    private val inContactBook = BehaviorSubject.createDefault(false)

    private val disposables = CompositeDisposable()

    override fun initialize(ctx: Context) {
        contactSet = UserBookCache(AppComponentHolder.getComponent(StoreManager::class.java))

        val stopSignal = PublishSubject.create<Any>()
        // never subscribed to
        PublishSubject.create<Any>()
        // Takes only the first UserListFeature emission that passes HANDLER_19, maps it to its
        // value, then switches to that value's active-state stream. Later feature emissions are
        // ignored, but the inner Boolean stream keeps feeding inContactBook through ValueEmitter
        // until disposal; errors go to crashLogger4.
        disposables += AppComponentHolder.getComponent(FeatureManager::class.java)!!
            .observeFeature(UserListFeature::class.java)
            .takeUntil(stopSignal)
            .filter(SwitchFunction.HANDLER_19)
            .take(1L)
            .map(ResultMapper.extractFeatureValue)
            .switchMap(ResultMapper.getActiveState as io.reactivex.functions.Function<Any, io.reactivex.Observable<Boolean>>)
            .subscribe(ValueEmitter(inContactBook, 2), SwitchingConsumer.crashLogger4)
    }

    override fun dispose2() {
        disposables.dispose()
        // Later calls to getItemsFor then return the add entry for every profile.
        contactSet = null
    }

    /**
     * Membership is a lookup of userId in the contacts map: with id 42 present the remove entry is
     * built, and with 42 absent the add entry is built.
     */
    override fun getItemsFor(item: Any?): List<ActionItem> = if (item is UserProfile2) {
        // A key present but mapped to null also counts as not contained.
        val contained = contactSet?.contacts?.get(item.userId) != null
        // Unlike the add entry, the remove entry's fourth argument comes from the live
        // inContactBook flag.
        if (contained) {
            listOf(
                MenuItemFactory.create(
                    R.string.remove_from_contact_book,
                    R.drawable.ic_remove_contact,
                    8,
                    inContactBook.value!!,
                    ContactBookActionProvider::class.java,
                    RemoveFromContactBook(this, item),
                )
            )
        } else {
            // The add entry's fourth argument is fixed at false, and its action is a ContextAction
            // with code 3.
            listOf(
                MenuItemFactory.create(
                    R.string.add_to_contact_book,
                    R.drawable.ic_add_contact,
                    8,
                    false,
                    ContactBookActionProvider::class.java,
                    ContextAction(this, item, 3),
                )
            )
        }
    } else {
        // Anything other than a UserProfile2 gets an empty list rather than null.
        emptyList()
    }

    /**
     * Always true, so every filtering decision is made in getItemsFor.
     */
    override fun isAvailable(context: Context): Boolean = true

    override fun getDefaultItem(): ActionItem? = null

    override fun getState2(): ClientRegistry? = null

    override fun <T> getTypedItems(item: T): MutableList<FeatureView<T>>? {
        return null
    }

    override fun getChildren(): MutableCollection<Event>? {
        return null
    }

}
