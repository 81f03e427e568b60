package app.hooks;

import io.reactivex.functions.Consumer;
import logging.Logger2;

/**
 * A side hook on a stream, chosen by kind. Kind 15 (ValviRoFeature) logs each changed count of
 * calls before the feature decides on a sensor check; any other kind only logs the value.
 */
public final class HookCallback implements Consumer {
    public final Object target;
    public final int kind;

    public HookCallback(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void accept(Object obj) {
        switch (kind) {
            case 15:
                Logger2.info("f", "callCount=" + obj);
                return;
            default:
                Logger2.info("HookCallback", "kind=" + kind + " value=" + obj);
        }
    }
}
