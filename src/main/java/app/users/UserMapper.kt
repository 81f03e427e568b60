/*
 * Converts each user profile into a call user model with its id and name, keeping the list order.
 */
package app.users

import app.config.UserProfile2
import call.model.CallUserModel

class UserMapper {

    fun mapUsers(users: List<UserProfile2>): List<CallUserModel> {
        return users.map { user ->
            CallUserModel(user.userId, user.name)
        }
    }
}
