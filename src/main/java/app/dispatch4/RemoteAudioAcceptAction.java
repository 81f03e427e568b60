/*
 * Rx consumer that answers an incoming remote audio request: once it receives the
 * RemoteAudioFeature, it closes the incoming-accept dialog and reports the captured request id,
 * enabled flag and mode to the feature.
 */
package app.dispatch4;

import com.norvivex.flex.features.remote_audio.RemoteAudioIncomingAcceptDialog;
import com.norvivex.flex.service.api.NorvivexApiReceiver;

import app.remoteaudio.RemoteAudioFeature;
import io.reactivex.functions.Consumer;
import uu.Intrinsics;

public final class RemoteAudioAcceptAction implements Consumer {

    public final int requestId;
    public final boolean mode;
    public final boolean enabled;

    public RemoteAudioAcceptAction(int requestId, boolean mode, boolean enabled) {
        this.requestId = requestId;
        this.mode = mode;
        this.enabled = enabled;
    }

    @Override
    public final void accept(Object object) {
        int id = this.requestId;
        boolean modeValue = this.mode;
        boolean enabledValue = this.enabled;
        RemoteAudioFeature remoteAudioFeature = (RemoteAudioFeature) object;
        NorvivexApiReceiver.IntentExtrasWriter intentExtrasWriter = NorvivexApiReceiver.extrasWriter;
        Intrinsics.f(remoteAudioFeature, "remoteAudioFeature");
        // The dialog is removed before the result is reported, so the prompt is closed first.
        remoteAudioFeature.getDialogManager().removeDialog(RemoteAudioIncomingAcceptDialog.class);
        // Mode is sent as a code, true as 1 and false as 2; enabled goes second and the mode code
        // third.
        remoteAudioFeature.onIncomingRequestResult(id, enabledValue, modeValue ? 1 : 2);
    }
}
