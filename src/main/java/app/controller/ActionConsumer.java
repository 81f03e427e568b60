package app.controller;

import io.reactivex.functions.Consumer;

public final class ActionConsumer implements Consumer {
    public final int mode;
    public final PttManager owner;

    /**
     * The argument given to f is ignored, and behaviour depends only on the mode fixed here.
     */
    public ActionConsumer(PttManager pttManager, int mode) {
        this.mode = mode;
        this.owner = pttManager;
    }

    // Mode 0 updates the audio manager, any other mode runs the call timeout task.
    @Override
    public final void accept(Object obj) {
        switch (mode) {
            case 0:
                owner.audioManager.postPttEvent(1);
                break;
            default:
                owner.callTimeoutTask.run();
                break;
        }
    }
}
