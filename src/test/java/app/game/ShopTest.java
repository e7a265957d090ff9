/*
 * Opens the blade shop from the level failed screen and buys through billing service test hooks.
 * With no payer set, a purchase grants nothing. When payer installs a fresh RSA key, orders are
 * signed and accepted, which adds slices and returns to play. The @After method resets the static
 * billing state so each test starts unsupported-free and without a payer.
 */
package app.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.util.Base64;
import android.view.ViewGroup;

import com.quaratix.slicedown_36806890_paid.InAppPurchaseActivity;
import com.quaratix.vending.billing.BillingService;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.security.KeyPair;
import java.security.KeyPairGenerator;

/**
 * The blade shop, opened from the level failed screen's Get blade.
 */
public class ShopTest extends GameDriver {

	@After
	public void closeStore() {
		// Billing manager and service settings are static, so they are reset after each test to
		// keep one test's payer or support flag out of the next.
		BillingManager.release();
		BillingService.setTestSupported(true);
		BillingService.setTestPayer(null);
	}

	/** Fails level 3 out of blades, with the invites used up, and taps Get blade. */
	private ActivityController<InAppPurchaseActivity> openShop() {
		// Setting the invitation count to 3 means the failed screen's Get blade opens the shop
		// rather than offering an invite.
		activity.getSharedPreferences("sharedPreference", 0).edit().putInt("facebookInvitation", 3).commit();
		failOutOfBlades();
		tap(FailedDialogAssets.playButton);
		Intent started = shadowOf(activity).getNextStartedActivity();
		// Builds the shop from the exact intent the game started, so any extras it carries reach
		// the activity.
		ActivityController<InAppPurchaseActivity> shop = Robolectric.buildActivity(InAppPurchaseActivity.class, started).setup();
		idle();
		return shop;
	}

	private void buy(InAppPurchaseActivity shop, int button) throws InterruptedException {
		shop.findViewById(button).performClick();
		// Polls for up to 100 rounds of 10 ms, about a second. Each round idles the main looper so
		// posted results run, and polling stops early once the shop is finishing.
		for (int i = 0; i < 100 && !shop.isFinishing(); i++) {
			Thread.sleep(10);
			idle();
		}
	}

	@Test
	public void shopShowsThreeBladesGrantsNothingUnpaidAndBackCloses() throws Exception {
		InAppPurchaseActivity shop = openShop().get();
		ViewGroup layout = (ViewGroup) shop.findViewById(7).getParent();
		assertTrue(layout.getBackground() != null);
		assertEquals(3, layout.getChildCount());
		// No payer is set, so the click leaves the shop open and the saved slice count at 3.
		buy(shop, 7);
		assertFalse(shop.isFinishing());
		assertEquals(3, PrefsStore.getNumOfSlices(1, 3));
		shop.onBackPressed();
		assertTrue(shop.isFinishing());
	}

	@Test
	public void shopLeftAndReturnedToShowsAgainAndStillBuys() throws Exception {
		// Takes the shop through pause, stop, restart, start and resume before buying.
		InAppPurchaseActivity shop = openShop().pause().stop().restart().start().resume().get();
		idle();
		assertEquals(3, ((ViewGroup) shop.findViewById(7).getParent()).getChildCount());
		buy(shop, 9);
		assertFalse(shop.isFinishing());
		assertEquals(3, PrefsStore.getNumOfSlices(1, 3));
		// An unpaid buy still launches the store's purchase page through an intent sender.
		assertNotNull(shadowOf(shop).getLastIntentSenderRequest()); // the store's buy page
	}

	/** The store signs the orders that follow with a key of this test's own. */
	private void payer() throws Exception {
		// Each call makes a new RSA pair. The public half is registered in Base64 without line
		// breaks, and the private half signs the orders that follow.
		KeyPair keys = KeyPairGenerator.getInstance("RSA").generateKeyPair();
		BillingService.setPublicKey(Base64.encodeToString(keys.getPublic().getEncoded(), Base64.NO_WRAP));
		BillingService.setTestPayer(keys.getPrivate());
	}

	@Test
	public void signedPurchaseGrantsTheBladeAndReturnsToPlay() throws Exception {
		InAppPurchaseActivity shop = openShop().get();
		payer();
		buy(shop, 8);
		assertTrue(shop.isFinishing());
		// This button grants the mode's bonus blade, so slices go from 3 to 4, and play resumes
		// with 4.
		assertEquals(4, PrefsStore.getNumOfSlices(1, 3)); // the mode's bonus blade
		assertTrue(ShadowToast.showedToast("Blade sucessfully added."));
		assertTrue(screen() instanceof PlayScreen);
		assertEquals(4, GameState.remaining);
	}

	@Test
	public void levelBladeBoughtBesideAModeBonusAddsOne() throws Exception {
		InAppPurchaseActivity shop = openShop().get();
		// Raising the mode bonus first means the level blade's grant stacks on top of it: 3 + 1 +
		// 1 = 5.
		PrefsStore.incrementModeBonus(1);
		payer();
		buy(shop, 7);
		assertEquals(5, PrefsStore.getNumOfSlices(1, 3)); // three, the mode's bonus and the new one
		assertEquals(5, GameState.remaining);
	}

	@Test
	public void unsupportedBillingSaysOops() {
		// With billing reported as unsupported, opening the shop shows an alert titled "oops!".
		BillingService.setTestSupported(false);
		Robolectric.buildActivity(InAppPurchaseActivity.class).setup();
		idle();
		assertEquals("oops!", shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getTitle().toString());
	}
}
