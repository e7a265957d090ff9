package app.game;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.IntentSender;
import android.os.Handler;

import com.quaratix.vending.billing.BillingActivity;

/**
 * The billing screen's listener, registered with BillingSupport. Purchase results come in on a
 * worker thread and are passed on through the screen's Handler.
 */
public abstract class Inventory {
	private final Activity activity;
	private final Handler handler;

	public Inventory(Activity activity, Handler handler) {
		this.activity = activity;
		this.handler = handler;
	}

	public abstract void onSupportChecked(boolean supported);

	public abstract void onPurchaseStateChanged(BillingConstants.PurchaseState ps, String productId, int quantity,
			long purchaseTime, String developerPayload);

	public abstract void onProductResult(Product product, BillingConstants.ResponseCode code);

	public void setVisible(boolean visible) {
		Logger2.logDebug("visible " + visible);
	}

	/**
	 * Shows the store's buy page.
	 */
	public void sendIntent(PendingIntent buyPage, Intent intent) {
		try {
			// Zero flags mask, values and extra flags: the intent goes out unchanged.
			activity.startIntentSender(buyPage.getIntentSender(), intent, 0, 0, 0);
		} catch (IntentSender.SendIntentException e) {
			// A failure is only logged; the caller is not told.
			Logger2.logException(e);
		}
	}

	public void onPurchaseResult(final BillingConstants.PurchaseState state, final String productId,
			final int quantity, final long purchaseTime, final String developerPayload) {
		// Posted so the subclass handles the result on the handler's thread, not the billing
		// worker's.
		handler.post(new Runnable() {
			@Override
			public void run() {
				onPurchaseStateChanged(state, productId, quantity, purchaseTime, developerPayload);
			}
		});
	}

	public void onRequestResult(Request request, BillingConstants.ResponseCode code) {
		Logger2.logInfo(request.id + ": " + code);
	}

	/**
	 * The store has answered the restore request.
	 */
	public void onBillingReady() {
		((BillingActivity) activity).onTransactionsRestored();
	}
}
