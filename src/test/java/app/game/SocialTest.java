/*
 * Drives the home, level clear and level failed screens through taps and dialogs and checks which
 * activities the game starts and with what extras. Share actions run through the Facebook share
 * activity; without a login each one falls back once, and then nothing more starts. The tests also
 * cover the like and rate dialogs shown on a relaunch and the ad log entries.
 */
package app.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.Toast;

import com.quaratix.gameframework.facebook.FacebookShare;
import com.quaratix.slicedown_36806890_paid.InAppPurchaseActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/**
 * Sharing, the Facebook actions, the home screen dialogs and the ad stand-in, from the game.
 */
public class SocialTest extends GameDriver {

	/** The activity the game started last, or null. */
	private Intent started() {
		// Each call consumes one started intent. null means none is left, which is what the
		// assertNull checks rely on.
		return shadowOf(activity).getNextStartedActivity();
	}

	/** Runs the Facebook share activity the game started, as Android would. */
	private FacebookShare.Action runShare() {
		Intent intent = started();
		Robolectric.buildActivity(FacebookShare.class, intent).setup();
		idle();
		// Returns the action the started share intent asked for, read from its "action" extra.
		return (FacebookShare.Action) intent.getSerializableExtra("action");
	}

	private int adRequests(String kind) {
		int n = 0;
		// Counts log messages under the ad tag whose text begins with the given kind.
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Chartboost"))
			if (item.msg.startsWith(kind))
				n++;
		return n;
	}

	/** Saved settings, then the app started again in a new process. */
	private void relaunch(String key, Object value) throws Exception {
		// Every relaunch also sets googlePlusFirstDialog to true. value must be an Integer or a
		// Boolean: any other object fails the Boolean cast with ClassCastException, and null fails
		// when it is unboxed.
		android.content.SharedPreferences.Editor prefs = activity.getSharedPreferences("sharedPreference", 0).edit();
		prefs.putBoolean("googlePlusFirstDialog", true);
		if (value instanceof Integer)
			prefs.putInt(key, (Integer) value);
		else
			prefs.putBoolean(key, (Boolean) value);
		prefs.commit();
		launch();
	}

	@Test
	public void shareOpensTheChooserWithTheStoreLink() {
		tap(FailedDialogAssets.popupFrame);
		// The chooser intent wraps the real ACTION_SEND intent in EXTRA_INTENT, and that inner
		// intent carries the store link in its text.
		Intent send = started().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains(
				"play.google.com/store/apps/details?id=com.quaratix.slicedown_36806890_paid"));
	}

	@Test
	public void facebookShareFallsBackToAnInviteOnceAndStops() {
		tap(FailedDialogAssets.loadingBg);
		// The feed post fails without a login, and the game falls back to an invite once; after
		// that nothing more is started.
		assertEquals(FacebookShare.Action.POST_FEED, runShare());
		assertEquals(FacebookShare.Action.INVITE_FRIENDS, runShare());
		assertNull(started());
	}

	@Test
	public void bragFallsBackToThePageOnceAndStops() {
		play(1, 1);
		swipe(630, 300, 630, 560);
		framesUntil(LevelClearScreen.class, 300);
		tap(FailedDialogAssets.starEmpty);
		assertEquals(FacebookShare.Action.POST_FEED, runShare());
		// A failed brag falls back to posting on the page once, not to an invite.
		assertEquals(FacebookShare.Action.POST_ON_PAGE, runShare());
		assertNull(started());
	}

	@Test
	public void inviteFromLevelFailedReportsTheErrorAndGrantsNoBlade() {
		failOutOfBlades();
		tap(FailedDialogAssets.starFull);
		assertEquals(FacebookShare.Action.INVITE_FRIENDS, runShare());
		assertEquals("An error occured. Please try again. ", ShadowToast.getTextOfLatestToast());
		// A failed invite shows the error toast and leaves the saved slices at 3.
		assertEquals(3, PrefsStore.getNumOfSlices(1, 3));
	}

	@Test
	public void likeDialogShowsOnceAndOpensThePage() throws Exception {
		// With isFirstLaunch true, the relaunch shows the like dialog. Accepting it starts a
		// LIKE_APP share and clears the flag.
		relaunch("isFirstLaunch", true);
		AlertDialog like = (AlertDialog) ShadowDialog.getLatestDialog();
		assertTrue(like instanceof MessageDialog);
		like.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		assertEquals(FacebookShare.Action.LIKE_APP, started().getSerializableExtra("action"));
		assertTrue(!PrefsStore.isFirstLaunch());
	}

	@Test
	public void rateDialogOpensTheStoreAndSavesReviewed() throws Exception {
		activity.getSharedPreferences("sharedPreference", 0).edit().putBoolean("isFirstLaunch", false).commit();
		relaunch("gameLaunch", 4); // the fifth start
		AlertDialog rate = (AlertDialog) ShadowDialog.getLatestDialog();
		assertTrue(rate instanceof PromptDialog);
		rate.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		// The positive button opens the store page through the market URI and records that the
		// game was reviewed.
		assertEquals("market://details?id=com.quaratix.slicedown_36806890_paid", started().getDataString());
		assertTrue(PrefsStore.isReviewed());
	}

	@Test
	public void moreAppsAndInterstitialsReachTheAdStandIn() {
		tap(FailedDialogAssets.levelBg);
		assertEquals(1, adRequests("showMoreApps"));
		for (int i = 0; i < 4; i++)
			new LevelClearScreen(activity).onUpdate(); // the first frame of four level clear screens
		assertEquals(1, adRequests("showInterstitial"));
	}

	@Test
	public void gameCompleteReturnsHomeAndBuyProOpensTheShop() {
		tap(FailedDialogAssets.sliceShadow);
		// Dialog 201 is the game complete dialog, and its positive button returns to the home
		// screen. Dialog 7's positive button starts the purchase activity.
		activity.showDialog(201);
		AlertDialog complete = (AlertDialog) ShadowDialog.getLatestDialog();
		complete.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		idle();
		assertTrue(screen() instanceof HomeScreen);
		activity.showDialog(7);
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		assertEquals(InAppPurchaseActivity.class.getName(), started().getComponent().getClassName());
	}
}
