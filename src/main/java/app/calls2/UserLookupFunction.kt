package app.calls2

import app.config.UserProfile2
import app.users2.UserManager

/**
 * Adapts UserManager.getUserById to a plain function; an unknown id gives null.
 */
class UserLookupFunction(receiver: UserManager) : (Int) -> UserProfile2? by receiver::getUserById
