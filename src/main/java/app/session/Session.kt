package app.session

import app.config.UserProfile2
import app.users2.UserManager
import org.koin.core.component.KoinComponent
import org.koin.core.component.get

/**
 * The session's signed-in user, as the user manager knows it.
 */
object Session : KoinComponent {

    @JvmStatic
    fun current(): UserProfile2 = get<UserManager>().getCurrentUser()
}
