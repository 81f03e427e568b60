package app.panic;

import android.widget.Toast;

import com.norvivex.flex.ptt100.R;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

public final class PanicEmailErrorSubscriber implements ObservableOnSubscribe {
    public final EmailEmergencyHandler owner;

    public PanicEmailErrorSubscriber(EmailEmergencyHandler emailEmergencyHandler) {
        this.owner = emailEmergencyHandler;
    }

    @Override
    public final void subscribe(ObservableEmitter emitter) {
        // Shows a long toast, then completes the emitter so subscribers are not left waiting.
        Toast.makeText(this.owner.context, R.string.panic_call_email_wrong, Toast.LENGTH_LONG).show();
        emitter.onComplete();
    }
}
