/*
 * Runs a small BillingActivity subclass that offers one managed product and records each purchase
 * state change it receives. The tests check four things: the one-time restore on first open, that
 * unsigned or badly signed orders grant nothing, that an order verified while the activity is
 * paused is still recorded, and which signatures and nonces the verifier rejects. Orders are JSON
 * strings built by order and signed with SHA1withRSA by sign.
 */
package com.quaratix.vending.billing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Handler;
import android.os.Looper;
import android.util.Base64;

import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.Signature;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.game.BillingConstants;
import app.game.BillingManager;
import app.game.GameDriver;
import app.game.Inventory;
import app.game.Product;
import app.game.ProductItem;
import app.game.PurchaseVerifier;

/** Billing as BillingActivity joins it, driven through a small shop with one product. */
@RunWith(RobolectricTestRunner.class)
public class BillingActivityTest {
	static final String SKU = "slice_down_per_level";

	public static class Shop extends BillingActivity {
		/**
		 * Each purchase state change is added as "STATE productId quantity", for example
		 * "PURCHASED slice_down_per_level 2".
		 */
		final List<String> purchases = new ArrayList<String>();

		@Override
		protected String getPublicKey() {
			return getString(com.quaratix.slicedown_36806890_paid.R.string.encryption_key);
		}

		@Override
		protected Inventory createInventory() {
			return new Inventory(this, new Handler()) {
				public void onSupportChecked(boolean supported) {
				}

				public void onPurchaseStateChanged(BillingConstants.PurchaseState ps, String productId, int quantity,
						long purchaseTime, String developerPayload) {
					// Purchase callbacks must arrive on the main looper; a call from any other
					// thread fails the test.
					assertEquals(Looper.getMainLooper(), Looper.myLooper());
					purchases.add(ps + " " + productId + " " + quantity);
				}

				public void onProductResult(Product product, BillingConstants.ResponseCode code) {
				}
			};
		}

		@Override
		protected void loadInventory() {
			// The one product starts AVAILABLE, and state later reads its record back.
			BillingManager.addProduct(new ProductItem(BillingConstants.PurchaseState.AVAILABLE,
					BillingConstants.ManagedType.MANAGED, SKU, "$0.99", "level", "blade"));
		}

		@Override
		protected void onSkusLoaded(List<String> skuList) {
		}
	}

	@After
	public void reset() throws Exception {
		// Releases the billing manager and resets its static state as if in a new process. It also
		// restores the service's support flag and clears the payer, so the next test starts clean.
		BillingManager.release();
		GameDriver.newProcess(BillingManager.class);
		BillingService.setTestSupported(true);
		BillingService.setTestPayer(null);
	}

	private static Shop open() {
		Shop shop = Robolectric.buildActivity(Shop.class).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		return shop;
	}

	private static boolean restored(Shop shop) {
		// The restore marks completion with "db_initialized" in preferences named after the
		// package, defaulting to false.
		return shop.getSharedPreferences(shop.getPackageName(), 0).getBoolean("db_initialized", false);
	}

	private static void awaitPurchase(Shop shop) throws InterruptedException {
		// Polls for up to 200 rounds of 10 ms, about two seconds, idling the main looper each
		// round. It stops as soon as one purchase has been recorded.
		for (int i = 0; i < 200 && shop.purchases.isEmpty(); i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	@Test
	public void supportedOpenRestoresOnce() {
		Shop shop = open();
		assertNull(ShadowDialog.getLatestDialog());
		// The first open on a supported service restores transactions and sets the flag. The
		// second open finds the flag and skips the restore toast.
		assertTrue(ShadowToast.showedToast("Restoring Transactions"));
		assertTrue(ShadowToast.showedToast("Transactions are restored successfully"));
		assertTrue(restored(shop));

		ShadowToast.reset();
		open();
		assertFalse(ShadowToast.showedToast("Restoring Transactions"));
	}

	@Test
	public void unpaidPurchaseGrantsNothing() throws Exception {
		Shop shop = open();
		// No payer is set, so the request produces no purchase callback, and the product stays
		// AVAILABLE.
		shop.billingService.requestPurchase(SKU, null);
		awaitPurchase(shop);
		assertTrue(shop.purchases.isEmpty());
		assertEquals(BillingConstants.PurchaseState.AVAILABLE, state());

		// a payer, but the shipped key is empty: the signed order is refused
		BillingService.setTestPayer(KeyPairGenerator.getInstance("RSA").generateKeyPair().getPrivate());
		shop.billingService.requestPurchase(SKU, null);
		awaitPurchase(shop);
		assertTrue(shop.purchases.isEmpty());
		assertTrue(BillingManager.getSkus().isEmpty());
	}

	@Test
	public void ordersAnsweredAfterReleaseAreRecorded() throws Exception {
		ActivityController<Shop> controller = Robolectric.buildActivity(Shop.class).setup();
		shadowOf(Looper.getMainLooper()).idle();
		KeyPair keys = KeyPairGenerator.getInstance("RSA").generateKeyPair();
		String key = Base64.encodeToString(keys.getPublic().getEncoded(), Base64.NO_WRAP);
		// Pausing releases the activity, so the order verified next arrives with no activity
		// bound.
		Shop shop = controller.pause().get(); // released: a restore's order arrives now
		String data = order(PurchaseVerifier.generateNonce());
		assertTrue(PurchaseVerifier.purchaseStateChanged(shop, key, data, sign(keys, data)));
		// The SKU list is filled off the main thread, so the loop only sleeps, for up to about two
		// seconds.
		for (int i = 0; i < 200 && BillingManager.getSkus().isEmpty(); i++)
			Thread.sleep(10);
		assertEquals(Arrays.asList(SKU), BillingManager.getSkus());

		controller.resume();
		BillingService.setPublicKey(key);
		BillingService.setTestPayer(keys.getPrivate());
		shop.billingService.requestPurchase(SKU, null);
		awaitPurchase(shop);
		// By now there are two orders for the SKU: the one verified while paused and the new one.
		// The reported quantity is 2.
		assertEquals(Arrays.asList("PURCHASED " + SKU + " 2"), shop.purchases);
		assertEquals(BillingConstants.PurchaseState.PURCHASED, state());
	}

	@Test
	public void verifierRejectsBadSignatureAndUnknownOrUsedNonce() throws Exception {
		Shop shop = open();
		KeyPair keys = KeyPairGenerator.getInstance("RSA").generateKeyPair();
		String key = Base64.encodeToString(keys.getPublic().getEncoded(), Base64.NO_WRAP);
		String data = order(PurchaseVerifier.generateNonce());
		String other = order(PurchaseVerifier.generateNonce());

		// Rejected, in order: a signature over other data, an empty signature, an empty key, and a
		// nonce the verifier never generated. The valid order is then accepted once, and a replay
		// of the same nonce is rejected.
		assertFalse(PurchaseVerifier.purchaseStateChanged(shop, key, data, sign(keys, other)));
		assertFalse(PurchaseVerifier.purchaseStateChanged(shop, key, data, ""));
		assertFalse(PurchaseVerifier.purchaseStateChanged(shop, "", data, sign(keys, data)));
		assertFalse(PurchaseVerifier.purchaseStateChanged(shop, key, order(42L), sign(keys, order(42L))));
		assertTrue(PurchaseVerifier.purchaseStateChanged(shop, key, data, sign(keys, data)));
		assertFalse(PurchaseVerifier.purchaseStateChanged(shop, key, data, sign(keys, data)));
		awaitPurchase(shop);
		// Only the one accepted order reaches the inventory.
		assertEquals(1, shop.purchases.size());
	}

	private static BillingConstants.PurchaseState state() throws Exception {
		// Reads ProductItem's private state field by reflection from the manager's record for the
		// SKU.
		java.lang.reflect.Field field = ProductItem.class.getDeclaredField("state");
		field.setAccessible(true);
		return (BillingConstants.PurchaseState) field.get(BillingManager.getRecord(SKU));
	}

	private static String order(long nonce) {
		// For example, order(42) gives a nonce of 42 and one order with orderId "o42" for the SKU,
		// purchaseTime 1 and purchaseState 0.
		return "{\"nonce\":" + nonce + ",\"orders\":[{\"orderId\":\"o" + nonce + "\",\"productId\":\"" + SKU
				+ "\",\"purchaseTime\":1,\"purchaseState\":0}]}";
	}

	private static String sign(KeyPair keys, String data) throws Exception {
		Signature sig = Signature.getInstance("SHA1withRSA");
		sig.initSign(keys.getPrivate());
		// getBytes uses the platform default charset, and the verifier has to see the same bytes;
		// the signature is returned in Base64 without line breaks.
		sig.update(data.getBytes());
		return Base64.encodeToString(sig.sign(), Base64.NO_WRAP);
	}
}
