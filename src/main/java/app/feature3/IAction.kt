package app.feature3

/**
 * The name the shortcut screens use for an action item.
 */
typealias IAction = ActionItem
