/*
 * Shows a sign-in prompt for a PlusClient and reports the first connection that follows. start
 * registers this object for the client's connection callbacks before it shows the dialog. The
 * positive button asks PlusClientManager to resolve the connection. onConnected then unregisters
 * and tells the callback, so each start reports at most one connection.
 */
package app.game;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;

import com.google.android.gms.common.GooglePlayServicesClient;
import com.google.android.gms.plus.PlusClient;
import com.quaratix.slicedown_36806890_paid.R;

/**
 * The first-start Google+ prompt: asks the user to sign in and tells the callback once the client
 * connects.
 */
public class GoogleLoginTask implements DialogInterface.OnClickListener, GooglePlayServicesClient.ConnectionCallbacks {
	private Activity activity;
	private PlusClient plusClient;
	private ConnectionCallback callback;

	public GoogleLoginTask(Activity activity, PlusClient plusClient, ConnectionCallback callback) {
		this.activity = activity;
		this.plusClient = plusClient;
		this.callback = callback;
	}

	public void start() {
		plusClient.registerConnectionCallbacks(this);
		new AlertDialog.Builder(activity)
				.setTitle(R.string.app_name)
				.setMessage("登录你的g+帐户。这只是一个识别过程。我们不会检索你的任何个人信息。")
				.setPositiveButton("登录", this)
				.setNegativeButton("稍后", this)
				.show();
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Only the positive button acts; the negative one just closes the dialog, and the
		// callbacks stay registered until a connection happens.
		if (which == DialogInterface.BUTTON_POSITIVE) {
			PlusClientManager.getInstance(activity).resolveConnection();
		}
	}

	@Override
	public void onConnected(Bundle connectionHint) {
		// Unregistering first keeps later reconnections of the same client from reaching the
		// callback again.
		plusClient.unregisterConnectionCallbacks(this);
		callback.onConnected();
	}

	@Override
	public void onDisconnected() {
	}
}
