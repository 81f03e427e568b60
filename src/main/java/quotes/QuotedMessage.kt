package quotes

import app.config.Message2

/**
 * A chat message offered for quoting.
 */
class QuotedMessage(val message: Message2)
