/*
 * Lists the delivery states a message can hold, from NONE to CONFIRMED.
 */
package message

enum class MessageState {
    NONE, SENT_TO_SERVER, SENT_TO_RECEIVER, SEEN, READ, CONFIRMED
}
