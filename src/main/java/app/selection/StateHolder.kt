/*
 * Wraps a nullable UserProfile2, so an absent profile can be passed as a value.
 */
package app.selection

import app.config.UserProfile2

class StateHolder(val state: UserProfile2?)
