package app.search;

import app.feature3.ItemProvider;

/**
 * Provider of the action items offered for a search result; adds no members of its own to
 * ItemProvider.
 */
public interface SearchActionProvider extends ItemProvider {

}
