package app.navigation

/**
 * Marks a screen fragment that takes Back itself while it is visible: the main screen's lone
 * worker status icon then acts as Back instead of opening the lone worker screen.
 */
interface BackPressHandler
