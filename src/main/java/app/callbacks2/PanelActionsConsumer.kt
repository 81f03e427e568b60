package app.callbacks2

import app.feature3.ActionItem
import feature.FeatureContainerOut
import io.reactivex.functions.Consumer

/**
 * The bottom panel's share of the feature changes (ShortcutsViewModel's, SwitchDispatcher2 kind 6,
 * keeps what lies past it): a feature's default item is pinned while the feature is enabled and
 * not hidden and the item is neither always shown nor hidden itself; the panel gets the first four
 * pinned items in drawer order. The live data is set only when that list changes.
 */
class PanelActionsConsumer(private val viewModel: CountViewModel) : Consumer<FeatureContainerOut> {
    override fun accept(container: FeatureContainerOut) {
        val item = container.instance.getDefaultItem() ?: return
        if (container.enabled && !container.hide && !item.isAlwaysShown() && !item.isHidden()) {
            viewModel.pinnedActions.add(item)
        } else {
            viewModel.pinnedActions.remove(item)
        }
        val first = viewModel.pinnedActions.sortedWith(ActionItem.ORDER_COMPARATOR).take(4)
        if (viewModel.actionsLiveData.value != first) {
            viewModel.actionsLiveData.value = first
        }
    }
}
