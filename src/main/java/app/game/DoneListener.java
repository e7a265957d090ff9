/*
 * One-method callback interface: onDone takes no arguments and returns nothing, so it only signals
 * completion.
 */
package app.game;

public interface DoneListener {
	void onDone();
}
