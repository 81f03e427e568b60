package app.drawer2

/**
 * A feature that puts one item of its own into the navigation drawer.
 */
typealias DrawerFeature = SelectedChatSource
