/*
 * Receives a supplier that is called to get the selected index.
 */
package cellitem

interface IndexSelectionListener {

    fun setOnIndexSelected(selected: () -> Int)

}
