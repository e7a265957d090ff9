/*
 * Calls the share helper's like, post and invite entry points, then runs the FacebookShare
 * activity each one starts, as Android would. Results come back through callbacks into two fields
 * that start at the sentinel "none". That sentinel tells "no call yet" apart from an empty or null
 * result.
 */
package com.quaratix.gameframework.facebook;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.game.AppResources;
import app.game.LikePageDialog;
import app.game.ResultCallback;
import app.game.ShareCallback;
import app.game.ShareHelper;

@RunWith(RobolectricTestRunner.class)
public class FacebookShareTest {
	private final Application app = RuntimeEnvironment.getApplication();
	/**
	 * Starts at "none" so a callback that passes null or "" can be told apart from no callback at
	 * all.
	 */
	private Object shareResult = "none";
	private Object inviteResult = "none";

	private final ShareCallback shareCallback = new ShareCallback() {
		@Override
		public void onResult(String id) {
			shareResult = id;
		}
	};

	/** Runs the share activity ShareHelper started, as Android would. */
	private FacebookShare runStarted() {
		FacebookShare share = Robolectric.buildActivity(FacebookShare.class,
				shadowOf(app).getNextStartedActivity()).setup().get();
		// Idling the main looper lets the activity's posted work run before the test inspects it.
		shadowOf(Looper.getMainLooper()).idle();
		return share;
	}

	@Test
	public void likeOpensThePageAndCloseReportsAndFinishes() {
		ShareHelper.likeApp(app, "examplestudio", shareCallback);
		FacebookShare share = runStarted();

		View page = LikePageDialog.getInstance().getView();
		WebView webView = (WebView) page.findViewById(AppResources.Ids.web_view_dialog_like_page);
		// The web view loads the Facebook page whose name was passed to likeApp.
		assertEquals("https://www.facebook.com/examplestudio", shadowOf(webView).getLastLoadedUrl());
		// Until the page is closed, the callback has not been called.
		assertEquals("none", shareResult);

		page.findViewById(AppResources.Ids.bt_close_dialog_like_page).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// Closing the page reports an empty id and finishes the share activity.
		assertEquals("", shareResult);
		assertTrue(share.isFinishing());
	}

	@Test
	public void likeOpensTheNamedPage() {
		ShareHelper.likeApp(app, "otherpage", shareCallback);
		runStarted();
		WebView webView = (WebView) LikePageDialog.getInstance().getView().findViewById(AppResources.Ids.web_view_dialog_like_page);
		assertEquals("https://www.facebook.com/otherpage", shadowOf(webView).getLastLoadedUrl());
	}

	@Test
	public void postsAndInvitesReportFailureWithoutLogin() {
		ShareHelper.postFeed(app, "name", "picture", "link", "caption", "description", true, shareCallback);
		assertTrue(runStarted().isFinishing());
		// Without a login, a feed post finishes at once and reports null.
		assertNull(shareResult);

		ShareHelper.inviteFriends(app, "msg", new ResultCallback() {
			@Override
			public void onResult(Bundle values) {
				inviteResult = values;
			}
		});
		assertTrue(runStarted().isFinishing());
		// An invite without a login also finishes and hands the callback a null Bundle.
		assertNull(inviteResult);
	}
}
