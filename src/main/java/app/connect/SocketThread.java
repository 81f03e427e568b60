/*
 * Runs a subclass's iterate step repeatedly on its own named thread until it is stopped,
 * interrupted or fails. Every exit path sets running to false and calls notifyAll on the shared
 * lock, so code waiting on that lock wakes when the loop ends. Protocol-buffer parse errors are
 * logged and the loop continues; other I/O errors and runtime errors end it.
 */
package app.connect;

import android.os.SystemClock;

import com.google.protobuf.InvalidProtocolBufferException;
import com.norvivex.flex.AppLog;

import logging.Logger2;

import java.io.IOException;

public abstract class SocketThread {
    /**
     * Set only for a RuntimeException raised while the loop was still running; one raised after
     * stop is not kept.
     */
    public RuntimeException lastError;
    /**
     * Milliseconds from elapsedRealtime, refreshed before each iterate call.
     */
    public long lastActivity = SystemClock.elapsedRealtime();
    public Runnable loop = new Runnable() {
        @Override
        public final void run() {
            try {
                try {
                    while (SocketThread.this.isRunning()) {
                        SocketThread.this.lastActivity = SystemClock.elapsedRealtime();
                        try {
                            SocketThread.this.iterate();
                        } catch (InvalidProtocolBufferException e) {
                            e.printStackTrace();
                            Logger2.error("ReconnectLoop", "StateReconnecting exception ->" + e.getMessage());
                        }
                    }
                    SocketThread.this.running = false;
                    synchronized (SocketThread.this.lock) {
                        SocketThread.this.lock.notifyAll();
                    }
                } catch (IOException e2) {
                    if (SocketThread.this.isRunning()) {
                        Logger2.warn("TCPNIMBUS", "io error-> " + e2);
                    }
                    SocketThread.this.running = false;
                    synchronized (SocketThread.this.lock) {
                        SocketThread.this.lock.notifyAll();
                    }
                } catch (RuntimeException e3) {
                    if (SocketThread.this.isRunning()) {
                        SocketThread.this.lastError = e3;
                    }
                    SocketThread.this.running = false;
                    synchronized (SocketThread.this.lock) {
                        SocketThread.this.lock.notifyAll();
                    }
                }
            } catch (Throwable th) {
                SocketThread.this.running = false;
                synchronized (SocketThread.this.lock) {
                    SocketThread.this.lock.notifyAll();
                    throw th;
                }
            }
        }
    };
    public final Object lock;
    public boolean running = true;
    public final Thread thread;

    public SocketThread(Object obj, String str) {
        this.lock = obj;
        // The thread is created but not started here; isRunning stays false until thread.start is
        // called.
        this.thread = new Thread(this.loop, str);
    }

    public abstract void iterate() throws IOException;

    public void stop() {
        this.running = false;
        // join waits for the loop to exit, so stop must not be called from the loop thread itself.
        this.thread.interrupt();
        try {
            this.thread.join();
        } catch (InterruptedException e) {
            Logger2.logException("NIMBUS", AppLog.formatLogMessage(this, "Socket thread join interrupted"), e);
        }
    }

    public boolean isRunning() {
        return this.running && this.thread.isAlive() && !this.thread.isInterrupted();
    }
}
