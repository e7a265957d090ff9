/*
 * Starts the FacebookShare activity for four actions: a timeline post, a page post, a friend
 * invite and a page like. Each starter checks AppConfig.isAvailable, hands its callback to
 * FacebookShare, packs its arguments and an action code into intent extras, and launches the
 * activity through startShareActivity. isLoggedIn instead reads a token saved through ObjectStore.
 */
package app.game;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.quaratix.gameframework.facebook.FacebookShare;

import java.util.Calendar;

/**
 * Interface for sharing stuff on FB
 */
public final class ShareHelper {
	/**
	 * Posts given story on user's timeline
	 */
	public static void postFeed(final Context context, final String name, final String picture, final String link, final String caption, final String description, final boolean showNotifications, final ShareCallback callback) {
		// When this check fails the method returns quietly: no activity starts and the callback is
		// neither stored nor called.
		if (!AppConfig.isAvailable(context)) {
			return;
		}
		System.out.println("Facebook.postFeed()");
		FacebookShare.setShareCallback(callback);
		final Bundle params = new Bundle();
		// Bundle keeps a null value under its key, so a null argument still becomes an extra.
		params.putString("name", name);
		params.putString("picture", picture);
		params.putString("link", link);
		params.putString("caption", caption);
		params.putString("description", description);
		final Intent intent = AppConfig.createIntent(context, FacebookShare.class);
		intent.putExtras(params);
		intent.putExtra("action", FacebookShare.Action.POST_FEED);
		// The key is spelled show_Notifications in mixed case, and the code that reads it must use
		// exactly the same string.
		intent.putExtra("show_Notifications", showNotifications);
		startShareActivity(context, intent);
	}
	
	/**
	 * Posts given story on the named page
	 */
	public static void postToPage(final Context context, final String pageName, final String message, final String picture, final String link, final String name, final String caption, final String description, final boolean showNotifications, final ShareCallback callback) {
		if (!AppConfig.isAvailable(context)) {
			return;
		}
		FacebookShare.setShareCallback(callback);
		final Bundle params = new Bundle();
		params.putString("message", message);
		params.putString("picture", picture);
		params.putString("link", link);
		params.putString("name", name);
		params.putString("caption", caption);
		params.putString("description", description);
		final Intent intent = AppConfig.createIntent(context, FacebookShare.class);
		intent.putExtras(params);
		intent.putExtra("page_name", pageName);
		intent.putExtra("action", FacebookShare.Action.POST_ON_PAGE);
		intent.putExtra("show_Notifications", showNotifications);
		startShareActivity(context, intent);
	}
	
	public static void inviteFriends(final Context context, final String message, final ResultCallback callback) {
		if (!AppConfig.isAvailable(context)) {
			return;
		}
		// Invites register a ResultCallback through setInviteCallback, not a ShareCallback through
		// setShareCallback.
		FacebookShare.setInviteCallback(callback);
		final Bundle params = new Bundle();
		params.putString("message", message);
		final Intent intent = AppConfig.createIntent(context, FacebookShare.class);
		intent.putExtra("action", FacebookShare.Action.INVITE_FRIENDS);
		intent.putExtras(params);
		startShareActivity(context, intent);
	}
	
	public static void likeApp(final Context context, final String facebookPageUsername, final ShareCallback callback) {
		if (!AppConfig.isAvailable(context)) {
			return;
		}
		FacebookShare.setShareCallback(callback);
		final Intent intent = AppConfig.createIntent(context, FacebookShare.class);
		// Only the page username travels in the intent; LikePageDialog appends the value stored
		// under this key to a fixed site root.
		intent.putExtra("app_url_to_like", facebookPageUsername);
		intent.putExtra("action", FacebookShare.Action.LIKE_APP);
		startShareActivity(context, intent);
	}
	
	public static void setCallback(final FacebookShare.LoginListener callback) {
		FacebookShare.setListener(callback);
	}
	
	public static boolean isLoggedIn(final Context context) {
		final StoredAccessToken storedToken = (StoredAccessToken) ObjectStore.read(context, "facebook_access_token");
		// A missing token, or one whose expiration date is earlier than now, counts as logged out;
		// for example, a token that expired yesterday returns false.
		if (storedToken == null || storedToken.expirationDate.before(Calendar.getInstance().getTime())) {
			return false;
		}
		return true;
	}
	
	private static void startShareActivity(final Context context, final Intent intent) {
		// NEW_TASK lets a non-activity Context start the activity. CLEAR_TOP closes any activities
		// above an instance that already runs in the task.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
		context.startActivity(intent);
	}
	
}
