package app.core;

import it.l_2;

/**
 * Source of a Boolean state, read through observeState.
 */
public interface StateSource {
    l_2<Boolean> observeState();
}
