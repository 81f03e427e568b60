/*
 * Wraps one int id, which stays fixed after construction.
 */
package app.model3;

public final class IntHolder {

	public final int id;

	public IntHolder(int id) { this.id = id; }

}
