package app.selection

import app.config.UserProfile2

/**
 * The profile of a listed user changed; a null state is ignored by the handlers.
 */
class SelectionUpdated(@JvmField val state: UserProfile2?) : SelectionState()
