/*
 * Callback that receives one time value, as a long, on each tick.
 */
package app.dispatch9;

public interface TimeListener {
   void onTick(long time);
}
