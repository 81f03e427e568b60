/*
 * Contract for the map-side controller that the presenter creates per loaded style and attaches.
 */
package app.bravibex

interface LevelController {
    fun attach()
    fun selectLevel(level: Int)
    fun setVisible(visible: Boolean)
}
