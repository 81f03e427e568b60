/*
 * Declares a final CallbackAdapter subclass that adds no members of its own.
 */
package app.base2;

import adapter.CallbackAdapter;

public final class DefaultCallbackAdapter
        extends CallbackAdapter {
}
