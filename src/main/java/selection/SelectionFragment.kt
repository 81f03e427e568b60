package selection

interface SelectionFragment {

    val adapter: SelectionAdapter?

    interface SelectionAdapter {
        fun clearSelection()
    }
}
