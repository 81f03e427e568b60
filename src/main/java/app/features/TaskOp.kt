package app.features

import app.drawer2.SelectedChatSource

/**
 * A feature that puts one item of its own into the navigation drawer, under the name some
 * features use.
 */
typealias TaskOp = SelectedChatSource
