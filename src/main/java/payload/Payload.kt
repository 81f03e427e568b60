package payload

/**
 * Data carried by a message, handed to a PayloadTransformer.
 */
interface Payload
