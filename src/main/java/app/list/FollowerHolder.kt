/*
 * Base-class holder for a single user profile; the index parameter is not used.
 */
package app.list

import app.config.UserProfile2

class FollowerHolder(
    user: UserProfile2,
    indexOfLastFollowing: Int
) : UserHolder(user)
