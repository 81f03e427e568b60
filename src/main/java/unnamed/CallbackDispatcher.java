package unnamed;

import java.util.Map;

import app.broadcast.BroadcastCallManager;
import app.indoor2.DeepMapPresenter;
import io.reactivex.functions.Consumer;

/**
 * Stream callbacks of SwitchDispatcher2 that act on a captured target, chosen by kind: 10 ends the
 * wait of a self-started broadcast call, 28 takes the merged download results of the deep map
 * level images.
 */
public final class CallbackDispatcher implements Consumer<Object> {
    public final Object target;
    public final int kind;

    public CallbackDispatcher(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void accept(Object value) {
        switch (kind) {
            case 10: {
                // The emitted value only marks that the delay is over.
                BroadcastCallManager manager = (BroadcastCallManager) target;
                manager.onCallTimeout();
                return;
            }
            default: {
                // Maps each file id to whether its download succeeded; one failed file shows the
                // download error.
                DeepMapPresenter presenter = (DeepMapPresenter) target;
                Map results = (Map) value;
                if (results.containsValue(Boolean.FALSE)) {
                    presenter.showDownloadError();
                }
                return;
            }
        }
    }
}
