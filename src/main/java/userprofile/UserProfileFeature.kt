/*
 * Supplies a menu action that opens the profile screen of a given user. It also builds the profile
 * interactor from the stored server id, the current user and the injected schema and emergency
 * services. initialize must run first, because it sets the interactor that dispose2 stops and
 * getInteractor returns.
 */
package userprofile

import android.content.Context
import android.os.Bundle
import app.actions3.NavigationAction
import app.config.UserProfile2
import app.connect.AppComponentHolder
import app.connect.ClientRegistry
import app.emergency4.EmergencyController
import profileschema.DefaultProfileSchemaProvider
import settings.SettingsStore
import app.users2.UserManager
import userprofile3.UserProfileFragment
import com.norvivex.connectiongateway.retrofit.sse.dto.Event
import app.feature3.FeatureView
import app.feature3.IAction
import app.feature3.ItemDetails
import app.feature3.ItemSource
import app.feature3.MenuItemFactory
import com.norvivex.flex.ptt100.R
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * Feature that offers the "go to user profile" action and owns the [UserProfileInteractor].
 */
class UserProfileFeature : ItemSource, KoinComponent {

    /**
     * Resolved on first use rather than at construction, so the component holder must be ready by
     * the time an action is built.
     */
    private val userRepository by lazy { AppComponentHolder.getComponent(UserManager::class.java) }
    /**
     * Koin resolves these on first access; a missing definition fails then, not when the feature
     * is created.
     */
    private val schemaUseCase by inject<DefaultProfileSchemaProvider>()
    private val gatewayHelper by inject<EmergencyController>()

    lateinit var userProfileInteractor: UserProfileInteractor

    override fun initialize(ctx: Context) {
        // Throws a NullPointerException if the holder instance has not been set before initialize.
        val settings = AppComponentHolder.instance!!.getComponent(SettingsStore::class.java)
        val serverId = settings.getServerId()
        // The current user id and server id are captured once here, so later changes do not reach
        // the existing interactor.
        userProfileInteractor = UserProfileInteractor(
            gatewayHelper,
            schemaUseCase,
            this::getGoToProfileAction,
            userRepository.getCurrentUser().userId,
            serverId
        )
    }

    /**
     * Delegates to the interactor's stop, which unregisters its listener, stops its presenter and
     * view model, and clears its subscriptions.
     */
    override fun dispose2() = userProfileInteractor.stop()

    /**
     * Builds the navigation item for the profile screen, passing the user's id and name as
     * fragment arguments.
     */
    fun getGoToProfileAction(userId: Int): IAction {
        val action = ItemDetails(
            UserProfileFragment::class.java.name,
            Bundle().apply {
                putInt("extraUserId", userId)
                // An unknown user id stores a null name, because the safe call yields null.
                putString("extraUserName", userRepository.getUserById(userId)?.name)
            },
            true,
            false
        )
        return MenuItemFactory.createItemFull(
            R.string.userprofile_title,
            R.drawable.ic_users_inactive,
            9,
            true,
            action,
            UserProfileFeature::class.java,
            NavigationAction.NO_OP
        )
    }

    override fun getState2(): ClientRegistry? = null

    override fun <T : Any> getTypedItems(params: T): List<FeatureView<T>> = mutableListOf()

    override fun getItemsFor(target: Any?): List<IAction> {
        // A null target or any other type gives an empty list; a UserProfile2 gives exactly one
        // action, for its own user id.
        val userTarget = target as? UserProfile2 ?: return mutableListOf()

        return mutableListOf(getGoToProfileAction(userTarget.userId))
    }

    override fun getDefaultItem(): IAction? = null

    /**
     * The three profile lifecycle events this feature declares as its children.
     */
    override fun getChildren(): Collection<Event> = listOf(
        Event.USER_PROFILE_CREATED,
        Event.USER_PROFILE_UPDATED,
        Event.USER_PROFILE_DELETED
    )

    override fun isAvailable(context: Context): Boolean = true

    fun getInteractor(): UserProfileContract = userProfileInteractor
}
