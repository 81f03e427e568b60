package recents

import androidx.lifecycle.MutableLiveData
import pttmodel.PttEvent

/**
 * Contacts that fast PTT can reach, and the short sorted list of them that is shown.
 */
interface RecentContactsTracker {

    val activeContacts: MutableSet<PttEvent.Contact>

    val recentContacts: MutableLiveData<List<PttEvent.Contact>>
}
