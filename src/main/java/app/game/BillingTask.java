package app.game;

import android.content.Context;
import android.os.Bundle;
import android.os.RemoteException;

import com.quaratix.vending.billing.BillingService;

/**
 * One request to the store's billing service. runRequest sends it and returns the store's request
 * id; the store later answers that id with a response code.
 */
public abstract class BillingTask {
	protected final BillingService service;
	protected final int startId;

	public BillingTask(BillingService service, int startId) {
		this.service = service;
		this.startId = startId;
	}

	/**
	 * Sends the request. Returns the store's request id, or defaultResult when it could not be sent.
	 */
	public long run() {
		try {
			return runRequest();
		} catch (RemoteException e) {
			Logger2.logWarningWithCause("billing service unreachable", e);
			// A RemoteException is logged and not rethrown, so callers only see defaultResult.
			return BillingConstants.defaultResult;
		}
	}

	/**
	 * The store's response code for this request.
	 */
	public void responseCodeReceived(BillingConstants.ResponseCode responseCode) {
		Logger2.logInfo(getClass().getSimpleName() + " " + responseCode);
	}

	protected Bundle makeRequest(String method) {
		// Keys common to every request: the method name, API version 1 and the calling package.
		Bundle request = new Bundle();
		request.putString("BILLING_REQUEST", method);
		request.putInt("API_VERSION", 1);
		request.putString("PACKAGE_NAME", getContext().getPackageName());
		return request;
	}

	protected Bundle sendRequest(Bundle request) throws RemoteException {
		// RemoteException propagates up to run, which converts it.
		return service.sendBillingRequest(request);
	}

	protected Context getContext() {
		return service.getContext();
	}

	/**
	 * Returns the store's request id. A RemoteException thrown here becomes defaultResult in run.
	 */
	protected abstract long runRequest() throws RemoteException;
}
