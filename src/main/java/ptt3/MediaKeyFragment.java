/*
 * Adds a key hook to dialog fragments that rebroadcasts two key codes as media button intents and
 * reports every other key as unhandled.
 */
package ptt3;

import android.content.Intent;
import android.view.KeyEvent;

import androidx.fragment.app.DialogFragment;

import app.ui.BroadcastSenderKt;

public class MediaKeyFragment extends DialogFragment {
    public boolean handleMediaKey(int i, KeyEvent keyEvent) {
        // Only codes 189 and 190 reach the broadcast; any other code returns false so the caller
        // can handle it.
        if (i != 190) {
            switch (i) {
                case 189:
                    break;
                default:
                    return false;
            }
        }
        Intent intent = new Intent();
        intent.setAction("android.intent.action.MEDIA_BUTTON");
        intent.putExtra("android.intent.extra.KEY_EVENT", keyEvent);
        if (getContext() != null) {
            BroadcastSenderKt.sendSecure(getContext(), intent);
            return true;
        }
        // The key still counts as handled when there is no context and nothing was sent.
        return true;
    }

    public boolean handleOtherKey(int i, KeyEvent keyEvent) {
        return false;
    }
}
