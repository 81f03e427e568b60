/*
 * A SelectionState variant that carries the UserProfile2 that was removed.
 */
package app.selection

import app.config.UserProfile2

class SelectionRemoved(val state: UserProfile2) : SelectionState()
