/*
 * Shows an alert titled with the app name, whose message and buttons depend on an integer kind:
 * 100 reports a failed level, 5 offers bragging, 7 offers the paid version, and 4 asks for a like.
 * The constructor builds everything through setupDialog. A single click listener handles both
 * buttons, dismissing first and then acting on the kind.
 */
package app.game;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.Html;
import android.view.Gravity;
import android.widget.TextView;

import com.quaratix.gameframework.impl.GameActivity;
import com.quaratix.slicedown_36806890_paid.InAppPurchaseActivity;
import com.quaratix.slicedown_36806890_paid.R;

public class MessageDialog extends AlertDialog implements
DialogInterface.OnClickListener {
	private int kind;
	private Context context;
	public MessageDialog(Context context, int kind) {
		super(context);
		this.context = context;
		this.kind = kind;
		setupDialog();
	}
	private void setupDialog() {
		setTitle(R.string.app_name);
		// For a kind with no case here, message stays null and only the negative button is added.
		CharSequence message = null;
		switch (kind) {
			case 100: { // level failed
				message = LevelFailedScreen.getBladeBlockedMessage();
				setButton(AlertDialog.BUTTON_POSITIVE, "好", this);
			} break;
			case 5: { // level cleared
				message = Html.fromHtml(HomeScreen.getClearedLevelText());
				setButton(AlertDialog.BUTTON_POSITIVE, "炫耀", this);
			} break;
			case 7: { // in-app purchase
				String msg = getContext().getResources().getString(R.string.inapp_dialog_msg);
				// The resource text is a format string; both arguments are filled with empty
				// strings before the result is parsed as HTML.
				message = Html.fromHtml(String.format(msg, "", ""));
				setButton(AlertDialog.BUTTON_POSITIVE, "购买专业版", this);
			} break;
			case 4: { // like on facebook
				String msg = getContext().getResources().getString(R.string.fb_dialog_msg);
				message = Html.fromHtml(String.format(msg, "", ""));
				setButton(AlertDialog.BUTTON_POSITIVE, "喜欢", this);
			} break;
		}
		// Kind 100 gets one button, so the failure message can only be acknowledged.
		if(kind != 100)
			setButton(AlertDialog.BUTTON_NEGATIVE, "稍后", this);

		setMessage(message);
	}
	@Override
	public void show() {
		// The message view exists only after the dialog has been shown, so this lookup must follow
		// super.show().
		super.show();
		TextView messageView = (TextView)findViewById(android.R.id.message);
		messageView.setGravity(Gravity.CENTER);
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dismiss();
		switch(which) {
			case AlertDialog.BUTTON_POSITIVE:
				performPositiveAction();
				break;
			case BUTTON_NEGATIVE:
				// For kind 5, declining still saves clearedLevels and attempts through PrefsStore.
				switch(kind){
					case 5:{
						PrefsStore.saveBragedLevel(HomeScreen.clearedLevels);
						PrefsStore.saveBragWorld(HomeScreen.attempts);
					} break;
				}
				break;
		}
	}
	private void performPositiveAction() {
			// Kind 100 has no case, so its only button just dismisses.
			switch(kind) {
				case 4:
					openFacebook();
					break;
				case 5:
					shareBrag();
					break;
				// Requires the dialog's context to be a GameActivity; any other context fails this
				// cast.
				case 7:
						((GameActivity)context).startActivity(new Intent(context, InAppPurchaseActivity.class));
					break;
			}
	}
	private void shareBrag() {
		Assets.shareHomeScreenBrag();
	}
	private void openFacebook() {
		ShareHelper.likeApp(getContext(), "examplestudio", null);
	}
	@Override
	public void onBackPressed() {
		// Back closes without going through onClick, so the kind 5 save is skipped.
		dismiss();
	}
}
