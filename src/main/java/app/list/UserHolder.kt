/*
 * Holds one user profile and serves as the base for list holders.
 */
package app.list

import app.config.UserProfile2

open class UserHolder(
    val user: UserProfile2
)
