package transform

import payload.Payload

/**
 * Turns a payload, possibly null, into the value its consumer expects.
 */
fun interface PayloadTransformer {
    fun transform(payload: Payload?): Any?
}
