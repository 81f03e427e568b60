package app.notify2;

/**
 * Completion callback of a sent notification: NotificationSender keeps it under the notification's
 * sequence id and calls onComplete once the server echoes that id back.
 */
public interface ResponseCallback {
    void onComplete();
}
