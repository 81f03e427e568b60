/*
 * On every touch of the view, stores the current time in the owner's lastUpdateTime. It returns
 * false, so the touch is not consumed and the view's other touch handling still runs.
 */
package app.touch;

import android.view.MotionEvent;
import android.view.View;

public final class TouchTimestampListener implements View.OnTouchListener {
  public final MapFollowController owner;

  @Override // android.view.View.OnTouchListener
  public final boolean onTouch(View v, MotionEvent event) {
    owner.lastUpdateTime = System.currentTimeMillis();
    return false;
  }

  public TouchTimestampListener(MapFollowController owner2) {
    owner = owner2;
  }
}
