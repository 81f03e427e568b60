package app.core;

import it.l_2;

/**
 * Source of Integer values, each looked up by a long key.
 */
public interface ValueSource {
    l_2<Integer> observeValue(long key);
}
