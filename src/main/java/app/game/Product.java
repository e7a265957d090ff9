package app.game;

import android.os.Bundle;
import android.os.RemoteException;

import com.quaratix.vending.billing.BillingService;

/**
 * Asks the store to send again every order of the managed products this user owns. The orders
 * arrive signed, as after a purchase.
 */
public final class Product extends BillingTask {

	public Product(BillingService service) {
		super(service, -1);
	}

	@Override
	protected long runRequest() throws RemoteException {
		Bundle request = makeRequest("RESTORE_TRANSACTIONS");
		// A fresh nonce per request, so the signed response can be matched to it.
		request.putLong("NONCE", PurchaseVerifier.generateNonce());
		// Without a REQUEST_ID key, BillingConstants.defaultResult is returned.
		return sendRequest(request).getLong("REQUEST_ID", BillingConstants.defaultResult);
	}

	@Override
	public void responseCodeReceived(BillingConstants.ResponseCode responseCode) {
		BillingSupport.handleCallback(getContext(), this, responseCode);
	}
}
