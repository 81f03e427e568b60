/*
 * Registers a listener when constructed and removes it in onCleared. While registered, every add,
 * update, remove or list-wide change rebuilds the list of visible users. Each rebuild runs in the
 * background, maps the manager's visible users to id-and-name items and posts the new list, so
 * observers get it asynchronously on the main thread. usersLiveData and users are the same
 * LiveData, so observing either one gives the same updates.
 */
package app.belvaren

import androidx.lifecycle.MutableLiveData
import app.config.UserProfile2
import app.connect.AppComponentHolder
import app.presettitle.GetCommunicationPresetTitleUseCase
import app.rx.DisposableViewModel
import app.users2.UserListListener
import app.users2.UserManager
import communication.preset.PresetType
import communication.preset.TileController
import download.EventBus
import app.menu.ColorParser.runInBackground
import usersettings.UserSettingsReader

// Keeps the user list in sync with the user manager's changes
class UserListViewModel2(
        val type: PresetType,
        val presetId: Int,
        val userManager: UserManager,
        val shortcutInteractor: TileController,
        val getCommunicationPresetTitleUseCase: GetCommunicationPresetTitleUseCase,
        val getCurrentUserUuidUseCase: UserSettingsReader

) : DisposableViewModel() {



    inner class UserManagerListener : UserListListener {
        override fun onUserUpdate (user: UserProfile2) {
            EventBus.log { "onUserUpdate" }
            reloadUsers()
        }

        override fun onUserAdd (user: UserProfile2) {
            EventBus.log { "onUserAdd" }
            reloadUsers()
        }

        override fun onUserRemove (user: UserProfile2) {
            EventBus.log { "onUserRemove" }
            reloadUsers()
        }

        override fun onListUpdated () {
            EventBus.log { "onListUpdated" }
            reloadUsers()
        }

        /**
         * Changes to the current user leave the list as it is.
         */
        override fun onCurrentUserUpdate () {
        }

    }

    val usersLiveData = MutableLiveData<List<UserItem>>()

    /**
     * The same LiveData object as usersLiveData under a second name, so a post reaches observers
     * of both.
     */
    val users: MutableLiveData<List<UserItem>> = usersLiveData

    val userManagerListener = UserManagerListener()

    val presetTitleFlow = io.reactivex.subjects.PublishSubject.create<String>()

    val typeId = type.addLabelRes
    val typeLimit = type.iconRes

    init {
        EventBus.log { "init" }
        // Loads the first list before the listener is registered, so observers get data without
        // waiting for a change event.
        reloadUsers()

        AppComponentHolder.registerObserver(userManagerListener)
    }

    override fun onCleared () {
        EventBus.logLifecycle { "onCleared" }
        // Unregisters before calling super, so the manager stops calling reloadUsers on a model
        // that has been cleared.
        AppComponentHolder.unregisterObserver(userManagerListener)
        super.onCleared()
    }

    private fun reloadUsers() {
        runInBackground {
            // Uses postValue because this runs off the main thread; if several reloads post before
            // the main thread runs, observers see only the last list.
            usersLiveData.postValue(userManager.getVisibleUsers().map { u ->
                UserItem(u.userId, u.name)
            })
        }
    }

}
