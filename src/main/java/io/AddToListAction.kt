/*
 * Callback that appends each received string to the list it was given.
 */
package io

class AddToListAction(private val list: ArrayList<String>) : (String)->Unit{
    override fun invoke(p1: String) {
        list.add(p1)
    }

}
