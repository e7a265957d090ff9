/*
 * Stand-in for the store's in-app billing service (the market app's billing service, bound and
 * sent Bundles, answering by broadcasts). It takes the app's requests and answers them the way
 * the store would, on the main thread after the call returns:
 * CHECK_BILLING_SUPPORTED -> supported; REQUEST_PURCHASE -> a buy page, then RESULT_USER_CANCELED
 * (nothing paid); RESTORE_TRANSACTIONS -> RESULT_OK with no orders.
 * Test hooks, set only by a test's own call: setTestSupported(false) answers "unsupported";
 * setTestPayer(key) makes purchases paid, and the order then arrives signed with that private key,
 * checked by the app's own verifier against the key given to setPublicKey.
 */
package com.quaratix.vending.billing;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;
import android.util.Base64;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.security.GeneralSecurityException;
import java.security.PrivateKey;
import java.security.Signature;
import java.util.HashMap;

import app.game.BillingConstants.ResponseCode;
import app.game.BillingSupport;
import app.game.BillingTask;
import app.game.CheckBillingSupported;
import app.game.Logger2;
import app.game.Product;
import app.game.PurchaseVerifier;
import app.game.Request;

public class BillingService {
	private static String publicKey;
	private static boolean supported = true;
	private static PrivateKey payer;
	private static long lastId;

	private final Handler handler = new Handler(Looper.getMainLooper());
	private final HashMap<Long, BillingTask> sent = new HashMap<Long, BillingTask>();
	private Activity activity;
	private Context context;

	public static void setPublicKey(String key) {
		publicKey = key;
	}

	/** Test hook: the store's answer to the support check. */
	public static void setTestSupported(boolean value) {
		supported = value;
	}

	/** Test hook: purchases are paid, their orders signed with this key; null for unpaid. */
	public static void setTestPayer(PrivateKey key) {
		payer = key;
	}

	public void attach(Activity activity) {
		this.activity = activity;
		context = activity.getApplicationContext();
	}

	public void detach() {
		activity = null;
	}

	public Context getContext() {
		return context;
	}

	public boolean isBillingSupported() {
		new CheckBillingSupported(this).run();
		return BillingSupport.isSupported();
	}

	public void restoreTransactions() {
		send(new Product(this));
	}

	public void requestPurchase(String sku, String payload) {
		send(new Request(this, sku, payload));
	}

	private void send(BillingTask task) {
		long id = task.run();
		if (id >= 0)
			sent.put(id, task);
	}

	/** The store's side of a request. */
	public Bundle sendBillingRequest(Bundle request) throws RemoteException {
		if (activity == null)
			throw new RemoteException("billing service not attached");
		String method = request.getString("BILLING_REQUEST");
		Bundle response = new Bundle();
		if ("CHECK_BILLING_SUPPORTED".equals(method)) {
			response.putInt("RESPONSE_CODE", (supported ? ResponseCode.RESULT_OK : ResponseCode.RESULT_BILLING_UNAVAILABLE).ordinal());
			return response;
		}
		final long id = ++lastId;
		response.putInt("RESPONSE_CODE", ResponseCode.RESULT_OK.ordinal());
		response.putLong("REQUEST_ID", id);
		ResponseCode answer = ResponseCode.RESULT_OK;
		if ("REQUEST_PURCHASE".equals(method)) {
			response.putParcelable("PURCHASE_INTENT", PendingIntent.getBroadcast(activity, 0,
					new Intent("com.android.vending.billing.BUY_PAGE"), PendingIntent.FLAG_IMMUTABLE));
			if (payer == null)
				answer = ResponseCode.RESULT_USER_CANCELED;
		}
		final ResponseCode code = answer;
		handler.post(new Runnable() {
			public void run() {
				BillingTask task = sent.remove(id);
				if (activity != null && task != null)
					task.responseCodeReceived(code);
			}
		});
		if ("REQUEST_PURCHASE".equals(method) && payer != null)
			deliverOrder(id, request.getString("ITEM_ID"), request.getString("DEVELOPER_PAYLOAD"), payer);
		return response;
	}

	/** After a paid purchase: the app asks for the order with a nonce and gets it signed. */
	private void deliverOrder(final long id, final String itemId, final String payload, final PrivateKey key) {
		// The store would first send a notification and wait for the app to ask for the order with
		// its own nonce; here a nonce is made and the signed order is verified at once, on the
		// main thread.
		handler.post(new Runnable() {
			public void run() {
				if (activity == null)
					return;
				try {
					JSONObject order = new JSONObject().put("orderId", "order." + id).put("productId", itemId)
							.put("purchaseTime", System.currentTimeMillis()).put("purchaseState", 0);
					if (payload != null)
						order.put("developerPayload", payload);
					String data = new JSONObject().put("nonce", PurchaseVerifier.generateNonce())
							.put("orders", new JSONArray().put(order)).toString();
					Signature sig = Signature.getInstance("SHA1withRSA");
					sig.initSign(key);
					sig.update(data.getBytes());
					PurchaseVerifier.purchaseStateChanged(activity, publicKey, data,
							Base64.encodeToString(sig.sign(), Base64.NO_WRAP));
				} catch (JSONException e) {
					Logger2.logException(e);
				} catch (GeneralSecurityException e) {
					Logger2.logException(e);
				}
			}
		});
	}
}
