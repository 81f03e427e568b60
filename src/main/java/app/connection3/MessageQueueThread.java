/*
 * Worker that sends queued protobuf messages through a connection client, in queue order, on its
 * own thread. run takes the oldest pair under the queue's lock and either sends it, or fails its
 * callback when client is null or the builder is incomplete. When the queue is empty, run waits on
 * it. stop ends the loop with the flag and an interrupt, waits for the thread, and then fails and
 * drops every message still queued. Here client and thread are changed only under the queue's
 * monitor.
 */
package app.connection3;

import android.util.Pair;

import com.google.protobuf.MessageLite;

import app.connect.ConnectionState;
import app.connect.MessageType;

import java.util.ArrayList;

public final class MessageQueueThread implements Runnable {

    public final class QueuedMessage {
        public MessageType messageType;
        public MessageLite.Builder builder;
    }

    /**
     * Each entry pairs a message with an optional callback, which is passed to send or told of
     * failures.
     */
    public final ArrayList<Pair<QueuedMessage, ConnectionCallback>> queue = new ArrayList<>(10);
    public ConnectionState client;
    public Thread thread;
    /**
     * Volatile, so the loop sees a stop request without taking the lock.
     */
    public volatile boolean stopped;

    public final void stop() {
        // Set before the interrupt, so the loop's next check exits instead of taking another
        // message.
        stopped = true;
        Thread thread = this.thread;
        if (thread != null) {
            thread.interrupt();
            try {
                // join waits for run to return, so no send is still running when the leftover
                // callbacks are failed. If the caller is interrupted, that wait ends early.
                thread.join();
            } catch (InterruptedException ignored) {
            }
        }
        synchronized (queue) {
            this.thread = null;
            this.client = null;
            // Fail every message that was still waiting to be sent.
            if (!this.queue.isEmpty()) {
                // A single exception instance is shared by every failed callback.
                IllegalStateException exception = new IllegalStateException("Thread stopped!");
                for (Pair<QueuedMessage, ConnectionCallback> pair : queue) {
                    ConnectionCallback callback = pair.second;
                    if (callback != null) {
                        callback.onError(exception);
                    }
                }
                this.queue.clear();
            }
        }
    }

    @Override
    public final void run() {
        ConnectionCallback connectionCallback = null;
        try {
            while (!stopped) {
                synchronized (queue) {
                    if (!queue.isEmpty()) {
                        // Taking index 0 sends messages in the order they were queued.
                        Pair<QueuedMessage, ConnectionCallback> pair = queue.remove(0);
                        QueuedMessage queuedMessage = pair.first;
                        ConnectionCallback callback = pair.second;
                        try {
                            // The send runs while the queue lock is held, so stop's cleanup cannot
                            // interleave with it.
                            if (client != null && queuedMessage.builder.isInitialized()) {
                                client.send(queuedMessage.messageType, queuedMessage.builder, callback);
                            } else if (callback != null) {
                                callback.onError(new IllegalStateException("Send error: client is null or message builder is not initialized"));
                            }
                        } finally {
                            // Remembers the callback of the last message taken. An interrupt
                            // before the next wait is reported to that callback.
                            connectionCallback = callback;
                        }
                    } else {
                        // Cleared before waiting, so an interrupt that ends the wait is reported
                        // to no callback. wait also releases the lock, which lets other threads
                        // queue messages.
                        connectionCallback = null;
                        queue.wait();
                    }
                }
            }
        } catch (InterruptedException e) {
            if (connectionCallback != null) {
                connectionCallback.onError(e);
            }
        }
    }
}
