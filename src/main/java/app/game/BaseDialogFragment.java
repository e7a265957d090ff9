package app.game;

import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;

/**
 * Base of the game's dialog fragments; shows the dialog on the given fragment manager.
 */
public class BaseDialogFragment extends DialogFragment {

	/**
	 * Delegates to show, which adds this fragment under the tag.
	 */
	public void showDialog(FragmentManager manager, String tag) {
		show(manager, tag);
	}
}
