package app.contacts

import android.content.Context
import app.config.UserProfile2
import app.feature3.ActionClickListener

/**
 * The "remove from contact book" item's action: drops the user's contact-book entry from the cache
 * and, when the store and its database are present, from the database, and tells the provider's
 * observers the user id, as adding one does.
 */
class RemoveFromContactBook(private val provider: ContactBookActionProvider, private val user: UserProfile2) :
    ActionClickListener {
    override fun onClick(ctx: Context) {
        val cache = provider.contactSet
        if (cache != null) {
            val entry = cache.entriesByUserId.remove(user.userId) ?: cache.getEntry(user.userId)
            if (entry != null) {
                cache.dataSource?.getDatabase()?.delete(entry)
            }
        }
        provider.contactsChanged.onNext(user.userId)
    }
}
