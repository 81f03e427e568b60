/*
 * Defers a talk-state change, passing the owner's onTalkStateChanged the two ints in the order the
 * constructor received them.
 */
package app.controller;

// Task to handle state change actions
public final class StateChangeTask implements Runnable {
    public final PttManager owner;
    public final int position;
    public final int sessionId;

    @Override
    public final void run() {
        PttManager manager = this.owner;
        // The field named position becomes the first argument and sessionId the second.
        int sessionId = this.position;
        int finalPosition = this.sessionId;
        manager.onTalkStateChanged(sessionId, finalPosition);
    }

    public StateChangeTask(PttManager pttManager, int i, int i2) {
        this.owner = pttManager;
        this.position = i;
        this.sessionId = i2;
    }
}
