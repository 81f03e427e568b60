package app.feature3;

import java.util.List;

import app.config.UserProfile2;

/**
 * A list of users offered to the features' menus: the users it holds and the kind of call it
 * selects them for. The features build their actions from the call type and start the call with
 * the items.
 */
public interface FeatureContainer {
    List<UserProfile2> getItems();

    CallType getCallType();
}
