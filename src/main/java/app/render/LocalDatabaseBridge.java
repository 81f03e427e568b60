/*
 * Declares a final subclass of c1.c that adds no members of its own.
 */
package app.render;

public final class LocalDatabaseBridge extends c1.c {
}
