/*
 * Shows GooglePlusDialog in a bare FragmentActivity where sign-in cannot complete, and checks that
 * neither of its buttons confirms. Pressing the sign-in button leaves the dialog open, and
 * pressing the +1 button shows a toast mentioning g+.
 */
package app.game;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.plus.PlusOneButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class GooglePlusDialogTest {
	/**
	 * Only the dialog's listener sets this, so it stays false unless onConfirm is called.
	 */
	private boolean confirmed;

	@Test
	public void plusOneBeforeSignInAsksToSignInAndConfirmsNothing() {
		FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		GooglePlusDialog dialog = new GooglePlusDialog();
		dialog.setListener(new DialogListener() {
			@Override
			public void onConfirm() {
				confirmed = true;
			}
		});
		dialog.showDialog(activity.getSupportFragmentManager());
		// Runs the posted fragment transaction, so the dialog and its views exist before they are
		// looked up.
		shadowOf(Looper.getMainLooper()).idle();

		// Sign-in tries to resolve the failed connection; nothing signs in and the dialog stays.
		dialog.getDialog().findViewById(android.R.id.button1).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(dialog.getDialog().isShowing());

		// The +1 button is found by its type rather than by an id, by walking the dialog window's
		// view tree.
		find(dialog.getDialog().getWindow().getDecorView()).performClick();
		assertTrue(ShadowToast.getTextOfLatestToast().contains("g+"));
		assertFalse(confirmed);
		assertTrue(dialog.getDialog().isShowing());
	}

	/**
	 * Depth-first search that returns the first PlusOneButton under view, or null when the tree
	 * holds none.
	 */
	private static View find(View view) {
		if (view instanceof PlusOneButton) {
			return view;
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				View found = find(((ViewGroup) view).getChildAt(i));
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}
}
