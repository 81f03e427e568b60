package selection2

/**
 * Reports a change to a row's check state, identified by list position.
 */
interface CheckListener {
    /**
     * Callback-обработчик событий выбора пунктов в списке
     * @param position порядковый номер пункта в списке
     * @param isChecked состояние флажка
     */
    fun onChecked(position: Int, isChecked: Boolean)
}
