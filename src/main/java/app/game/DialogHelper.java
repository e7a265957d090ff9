/*
 * Shows an alert dialog with the given title and message and a single OK button that closes it.
 */
package app.game;

import android.app.AlertDialog;
import android.content.Context;

public final class DialogHelper {

	public static void showDialog(Context context, String title, String message) {
		new AlertDialog.Builder(context).setTitle(title).setMessage(message)
				.setPositiveButton(android.R.string.ok, null).show();
	}
}
