package app.input3;

import android.os.Bundle;

/**
 * Receives content that an input method commits to an editor.
 */
public interface CommitContentListener {
    /**
     * @return true when the content was accepted
     */
    boolean onCommitContent(InputContentCompat contentCompat, int flags, Bundle bundle);
}
