/*
 * Turns a tap on a row of the status message dialog into a selection. The tapped StatusMessage is
 * read from the dialog's adapter and passed to the dialog's listener, and then the dialog is
 * dismissed.
 */
package statusmessage3;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import com.norvivex.flex.features.status_messages.presentation.status_message_selector.DialogStatusMessages;

import app.config.StatusMessage;

public final class StatusMessageItemClickListener implements AdapterView.OnItemClickListener {
    public final DialogStatusMessages dialog;

    @Override // android.widget.AdapterView.OnItemClickListener
    public final void onItemClick(AdapterView<?> parent, View view, int index, long id) {
        StatusMessage statusMessage;
        // Without a listener the click is ignored and the dialog stays open.
        if (this.dialog.listener != null) {
            ArrayAdapter<StatusMessage> adapter = (ArrayAdapter) this.dialog.adapter.getValue();
            // If the adapter value is null, the listener is told about a null message.
            if (adapter == null) {
                statusMessage = null;
            } else {
                statusMessage = adapter.getItem(index);
            }
            DialogStatusMessages.StatusMessageSelectionListener listener = this.dialog.listener;
            if (listener != null) {
                listener.onStatusMessageSelected(statusMessage);
            }
            this.dialog.dismiss();
        }
    }

    public StatusMessageItemClickListener(DialogStatusMessages dialog) {
        this.dialog = dialog;
    }
}
