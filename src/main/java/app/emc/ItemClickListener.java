/*
 * Forwards an item click in the order status dialog to its feature loader, wrapping the clicked
 * position in a SubmitStatusAction.
 */
package app.emc;

import android.view.View;
import android.widget.AdapterView;

import uu.k_2;

public final class ItemClickListener implements AdapterView.OnItemClickListener {
    public final OrderStatusDialog dialog;

    public ItemClickListener(OrderStatusDialog orderStatusDialog) {
        this.dialog = orderStatusDialog;
    }

    @Override
    public final void onItemClick(AdapterView parent, View itemView, int i, long j) {
        OrderStatusDialog dialog = this.dialog;
        int defaultValue = OrderStatusDialog.DEFAULT_VALUE;
        k_2.f(dialog, "this$0");
        // Only the position is passed on; the clicked view and row id are not used.
        dialog.featureLoader.withFeature(new SubmitStatusAction(dialog, i));
    }
}
