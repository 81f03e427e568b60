package app.actions2;

/**
 * RxHandler.complete calls onComplete on any listener it receives.
 */
public interface ErrorListener
{
    void onStart();

    void onError(final Exception error);

    void onCancel();

    void onRetry();

    void onComplete();
}
