/*
 * Callback contract for showing three pieces of call text and a call level, and for reporting
 * whether the listener is active.
 */
package call2;

public interface CallListener {
    void showInfo(String text, String text1, String text2);

    void showCallLevel(int level);

    boolean isActive();
}
