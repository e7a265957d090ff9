/*
 * Static hub between billing code and a single UI listener: register stores the listener, and each
 * notifier forwards store results to it, doing nothing when none is set. requestAsync sends a
 * request on a new thread and delivers its result while holding the class lock, which register and
 * unregister also hold.
 */
package app.game;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

public class BillingSupport {
	public static synchronized void register(Inventory listener) {
		Logger2.logCaller();
		BillingSupport.listener = listener;
	}

	/*
	 * Clears the previously-set UI listener, if any.
	 */
	public static synchronized void unregister(Inventory listener) {
		Logger2.logCaller();
		BillingSupport.listener = null;
	}

	/**
	 * Records the store's answer to the support check, for isSupported, and tells the listener.
	 */
	public static void setSupported(boolean value) {
		Logger2.logCaller();
		// supported is false until this runs, so isSupported reports false before the store
		// answers.
		supported = value;
		if (listener != null)
			listener.onSupportChecked(value);
	}

	public static boolean isSupported() {
		return supported;
	}

	public static void setVisible(boolean value) {
		Logger2.logCaller();
		if (listener != null)
			listener.setVisible(value);
	}

	public static void sendIntent(PendingIntent contextCall, Intent intent) {
		Logger2.logCaller();
		if (listener == null) {
			Logger2.logDebug("UI is not running");
			return;
		}

		listener.sendIntent(contextCall, intent);
	}

	public static void requestAsync(final Context context,
			final BillingConstants.PurchaseState state, final String subscriptionIds, final String token,
			final long nonce, final String developerPayload) {
		Logger2.logCaller();
		
			// The request runs off the caller's thread, so onPurchaseResult is called on this
			// worker thread.
			new Thread(new Runnable() {
				@Override
				public void run() {
			
			final int responseCode   =  BillingManager.sendRequest(token, subscriptionIds, state, nonce,
					developerPayload);

			synchronized (BillingSupport.class) {
				if (listener == null) {
					// With no listener at the time the request finishes, the result is dropped.
					return;
				}

				listener.onPurchaseResult(state,  subscriptionIds, responseCode, nonce,
						developerPayload);
			}
		}
			}).start();
	}

	public static void handleResult(final Context context, final Request request,
			final BillingConstants.ResponseCode responseCode) {
		Logger2.logCaller();

		// Any non-OK code returns the record to AVAILABLE; only RESULT_OK marks it PENDING.
		if (responseCode != BillingConstants.ResponseCode.RESULT_OK) {
			BillingManager.getRecord(request.id).setState(BillingConstants.PurchaseState.AVAILABLE);
		} else {
			BillingManager.getRecord(request.id).setState(BillingConstants.PurchaseState.PENDING);
		}

		if (listener != null) {
			listener.onRequestResult(request, responseCode);
		}
	}

	public static void handleCallback(final Context context, final Product product,
			final BillingConstants.ResponseCode responseCode) {
		Logger2.logCaller();
		if (listener != null) {
			// onBillingReady fires only for RESULT_OK, while onProductResult is called for every
			// code.
			if (responseCode == BillingConstants.ResponseCode.RESULT_OK)
				listener.onBillingReady();
			listener.onProductResult(product, responseCode);
		}
	}

	private static Inventory listener;
	private static boolean supported;
}
