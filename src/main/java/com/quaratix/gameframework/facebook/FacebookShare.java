package com.quaratix.gameframework.facebook;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.facebook.Session;
import com.facebook.model.GraphUser;

import app.game.LikePageDialog;
import app.game.ObjectStore;
import app.game.ResultCallback;
import app.game.ShareCallback;

/**
 * Carries out the Facebook action ShareHelper starts it for: a feed post, a page post, an invite or
 * a like of the page. The callbacks are static, since the intent carries only strings and flags.
 * Posts and invites start a login: one that completes tells the listener, one that fails reports
 * null to the action's callback. A like needs no login and opens the page in LikePageDialog.
 */
public class FacebookShare extends FragmentActivity {

	public enum Action {
		POST_FEED, POST_ON_PAGE, INVITE_FRIENDS, LIKE_APP
	}

	/**
	 * Told of the user once a login completes.
	 */
	public interface LoginListener {
		void onComplete(GraphUser user);
	}

	/** UserLoginDialog's "Continue": go on as the user already logged in. */
	public static final int CANCEL_RESULT = 0;

	/**
	 * Shared by every instance: the callback set last is the one told, including for an action
	 * already underway.
	 */
	public static ShareCallback shareCallback;
	private static ResultCallback inviteCallback;
	private static LoginListener listener;

	/** Set by UserLoginDialog's "Change User". */
	public boolean sessionCleared;

	public static void setShareCallback(ShareCallback callback) {
		shareCallback = callback;
	}

	public static void setInviteCallback(ResultCallback callback) {
		inviteCallback = callback;
	}

	public static void setListener(LoginListener callback) {
		listener = callback;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		carryOut();
	}

	private void carryOut() {
		// An intent without this extra gives null, which takes the login path and reports a failed
		// login to shareCallback.
		final Action action = (Action) getIntent().getSerializableExtra("action");
		if (action == Action.LIKE_APP) {
			// The dialog reports to shareCallback and finishes this activity when it closes.
			LikePageDialog.getInstance().showDialog(getSupportFragmentManager(), "LikePageDialog");
			return;
		}
		Session.openActiveSession(this, new Session.StatusCallback() {
			@Override
			public void call(GraphUser user) {
				// Without a login nothing can be posted: report the failure, the caller falls back.
				if (user != null) {
					if (listener != null) {
						listener.onComplete(user);
					}
				} else if (action == Action.INVITE_FRIENDS) {
					if (inviteCallback != null) {
						inviteCallback.onResult(null);
					}
				} else if (shareCallback != null) {
					shareCallback.onResult(null);
				}
				// Every login result ends the activity, so one launch serves one action.
				finish();
			}
		});
	}

	/**
	 * Any result starts the action again, with a fresh login attempt.
	 */
	public void onDialogResult(int result) {
		carryOut();
	}

	/**
	 * Forgets the stored login, so ShareHelper.isLoggedIn reports logged out.
	 */
	public void clearSession() {
		// Stores null under the key rather than removing it.
		ObjectStore.write(this, "facebook_access_token", null);
	}
}
