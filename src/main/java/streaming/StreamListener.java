/*
 * Receives a numeric streaming status via onStatus and a completion signal via onDone.
 */
package streaming;

public interface StreamListener {
   void onDone();

   void onStatus(int status);
}
