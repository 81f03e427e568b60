/*
 * Adds no members of its own to LwpItemSource.
 */
package elrolio

class EmptyItemSource: LwpItemSource {

}
