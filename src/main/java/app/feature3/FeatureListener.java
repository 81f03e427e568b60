package app.feature3;

import ptt3.TextSource;

/**
 * Host of the action items: the activity a fragment hands chosen actions, calls and menu updates
 * to.
 */
public interface FeatureListener {

    void onStateChanged(ActionItem action);

    void onCall(TextSource source);

    void onUpdate(MenuVisibility visibility);

    boolean isActive();
}
