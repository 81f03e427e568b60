package app.drawer

import app.feature3.ActionItem

/**
 * What the main drawer shows: the action item of the current screen, or null before one is
 * chosen.
 */
data class MainDrawerState(@JvmField var currentAction: ActionItem? = null)
