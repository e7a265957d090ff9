package app.game;

import android.app.PendingIntent;
import android.content.Intent;
import android.os.Bundle;
import android.os.RemoteException;

import com.quaratix.vending.billing.BillingService;

/**
 * Asks the store to buy one product. The store answers with its buy page, shown through
 * BillingSupport, and later with the response code for the request.
 */
public final class Request extends BillingTask {
	public final String id;
	private final String developerPayload;

	public Request(BillingService service, String id, String developerPayload) {
		super(service, -1);
		this.id = id;
		this.developerPayload = developerPayload;
	}

	@Override
	protected long runRequest() throws RemoteException {
		Bundle request = makeRequest("REQUEST_PURCHASE");
		request.putString("ITEM_ID", id);
		// With no payload the key is left out of the bundle entirely.
		if (developerPayload != null)
			request.putString("DEVELOPER_PAYLOAD", developerPayload);
		Bundle response = sendRequest(request);
		PendingIntent buyPage = response.getParcelable("PURCHASE_INTENT");
		// Without a buy page nothing is shown, and defaultResult is returned instead of a request
		// id.
		if (buyPage == null) {
			Logger2.logError("no buy page for " + id);
			return BillingConstants.defaultResult;
		}
		// The buy page is started before the id is read. A response without "REQUEST_ID" also
		// yields defaultResult.
		BillingSupport.sendIntent(buyPage, new Intent());
		return response.getLong("REQUEST_ID", BillingConstants.defaultResult);
	}

	@Override
	public void responseCodeReceived(BillingConstants.ResponseCode responseCode) {
		BillingSupport.handleResult(getContext(), this, responseCode);
	}
}
