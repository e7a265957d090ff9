package app.game;

/**
 * Told when the user confirms a dialog's action.
 */
public interface DialogListener {
	/**
	 * Takes no arguments; the listener gets nothing back about the dialog.
	 */
	void onConfirm();
}
