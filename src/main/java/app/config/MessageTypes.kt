package app.config

/**
 * A text message's priority as the server codes it: 1 normal, 2 emergency.
 */
typealias PriorityType = Int

/**
 * A text message's content type as Message2.contentType holds it: 1 text, 2 voice, 3 file.
 */
typealias MessageType = Int
