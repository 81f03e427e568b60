package refresh

interface Refresher {

    fun refresh()
}
